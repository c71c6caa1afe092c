package com.garsavik.user.ui.buy.agency.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;
import com.garsavik.user.entity.StoreDetailEntity;
import com.garsavik.user.utils.ImageLoadUtil;

import java.util.List;

/**
 * The estate's stores: the first photo, name, address, and "暂停营业" on a closed store. A tap on
 * the photo is an item child click (im_store).
 */
public class StoreAdapter extends BaseQuickAdapter<StoreDetailEntity, BaseViewHolder> {

    public StoreAdapter(List<StoreDetailEntity> data) {
        super(R.layout.item_store, data);
        addChildClickViewIds(R.id.im_store);
    }

    @Override
    protected void convert(BaseViewHolder holder, StoreDetailEntity item) {
        holder.setText(R.id.tv_shop_name, item.getShopName());
        holder.setText(R.id.tv_shop_address, item.getShopAddress());
        holder.setText(R.id.tv_shop_status, item.getShopStatus() == 0 ? "" : "暂停营业");
        if (!TextUtils.isEmpty(item.getShopImageUrl())) {
            ImageLoadUtil.loadImage(getContext(), item.getShopImageUrl().split(";")[0], holder.getView(R.id.im_store));
        }
    }
}
