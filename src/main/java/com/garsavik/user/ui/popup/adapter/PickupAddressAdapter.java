/*
 * Binds PickupAddressEntity rows into item_select_pickup with name and address. The icon is drawn
 * from the entity's select flag on each bind, so a changed flag shows only after the row is
 * rebound. The select button is registered for child clicks, so the owner's child-click listener
 * receives the tap.
 */
package com.garsavik.user.ui.popup.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;
import com.garsavik.user.entity.PickupAddressEntity;

import java.util.List;

/**
 * The estate's pickup points, one choosable row each.
 */
public class PickupAddressAdapter extends BaseQuickAdapter<PickupAddressEntity, BaseViewHolder> {

    public PickupAddressAdapter(List<PickupAddressEntity> data) {
        super(R.layout.item_select_pickup, data);
        addChildClickViewIds(R.id.btn_select_pickup);
    }

    @Override
    protected void convert(BaseViewHolder holder, PickupAddressEntity item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_address, item.getAddress());
        holder.setImageResource(R.id.iv_select, item.isSelect() ? R.mipmap.ic_jia : R.mipmap.ic_jian_gray);
    }
}
