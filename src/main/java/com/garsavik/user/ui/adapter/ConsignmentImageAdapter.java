package com.garsavik.user.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;
import com.garsavik.user.helper.RxUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * The photo grid of an order: each picked photo with its delete mark (iv_upload), and an entry
 * with no path as the "add a photo" tile. Both views are item child clicks.
 */
public class ConsignmentImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public ConsignmentImageAdapter(ArrayList<LocalMedia> data) {
        super(R.layout.item_image, data);
        addChildClickViewIds(R.id.iv_picture, R.id.iv_upload);
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalMedia item) {
        ImageView picture = holder.getView(R.id.iv_picture);
        boolean empty = TextUtils.isEmpty(item.getPath());
        holder.setGone(R.id.iv_upload, empty);
        if (empty) {
            picture.setImageResource(android.R.drawable.ic_input_add);
        } else {
            RxUtils.getImageEngine().loadGridImage(getContext(), item.getAvailablePath(), picture);
        }
    }
}
