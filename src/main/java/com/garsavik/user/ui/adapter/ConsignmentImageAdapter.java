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
 * The photo grid of an order: each picked photo with its delete mark, and an empty LocalMedia as
 * the add tile. Taps on a tile or a delete mark go to the screen.
 */
public class ConsignmentImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public ConsignmentImageAdapter(ArrayList<LocalMedia> data) {
        super(R.layout.item_consignment_image, data);
        addChildClickViewIds(R.id.cl_image, R.id.iv_delete);
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalMedia item) {
        String path = item.getAvailablePath();
        holder.setGone(R.id.iv_delete, TextUtils.isEmpty(path));
        if (TextUtils.isEmpty(path)) {
            holder.setImageResource(R.id.iv_image, R.mipmap.ic_jia);
        } else {
            RxUtils.getImageEngine().loadGridImage(getContext(), path, (ImageView) holder.getView(R.id.iv_image));
        }
    }
}
