package com.garsavik.user.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;
import com.garsavik.user.utils.ImageLoadUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * The order's photos in a grid; an entry without a path is the add tile, which has no delete button.
 */
public class ConsignmentImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public ConsignmentImageAdapter(List<LocalMedia> data) {
        super(R.layout.item_order_image, data);
        addChildClickViewIds(R.id.iv_media_image, R.id.iv_image_delete);
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalMedia item) {
        boolean addTile = TextUtils.isEmpty(item.getPath());
        holder.setGone(R.id.iv_image_delete, addTile);
        if (addTile) {
            holder.setImageResource(R.id.iv_media_image, R.mipmap.ic_num_add);
        } else {
            ImageLoadUtil.loadImage(getContext(), item.getPath(), holder.getView(R.id.iv_media_image));
        }
    }
}
