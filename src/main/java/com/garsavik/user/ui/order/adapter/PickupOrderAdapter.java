/*
 * Binds PickupOrderEntity rows into item_pickup_order, showing each row's address and codes as
 * stored on the entity. The row has no click handling of its own.
 */
package com.garsavik.user.ui.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;
import com.garsavik.user.entity.PickupOrderEntity;

import java.util.List;

/**
 * The pickup points of an order with their pickup codes.
 */
public class PickupOrderAdapter extends BaseQuickAdapter<PickupOrderEntity, BaseViewHolder> {

    public PickupOrderAdapter(List<PickupOrderEntity> data, boolean editable) {
        super(R.layout.item_pickup_order, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PickupOrderEntity item) {
        holder.setText(R.id.tv_pickup_order_address, item.getPaddress());
        holder.setText(R.id.tv_pickup_order_codes, item.getPcodes());
    }
}
