/*
 * Binds a list of image URL strings to cells of item_image_preview. Each cell's iv_image_preview
 * view gets its string as content description, and the constructor's list is the adapter's data.
 */
package com.garsavik.user.ui.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;

import java.util.List;

/**
 * A grid of order photos, one image URL each.
 */
public class ImagePreviewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImagePreviewAdapter(List<String> data) {
        super(R.layout.item_image_preview, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.getView(R.id.iv_image_preview).setContentDescription(item);
    }
}
