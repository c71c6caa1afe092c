package com.garsavik.user.ui.adapter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * The photo tiles of an order: each picked picture with a delete button, and an empty LocalMedia
 * as the add tile. Taps on the picture and on the delete button go to the screen.
 */
public class ConsignmentImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public ConsignmentImageAdapter(List<LocalMedia> data) {
        super(R.layout.item_consignment_image, data);
        addChildClickViewIds(R.id.item_image, R.id.item_delete);
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalMedia item) {
        String path = item.getRealPath();
        ImageView image = holder.getView(R.id.item_image);
        if (TextUtils.isEmpty(path)) {
            image.setImageResource(android.R.drawable.ic_input_add);
        } else {
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        holder.setGone(R.id.item_delete, TextUtils.isEmpty(path));
    }
}
