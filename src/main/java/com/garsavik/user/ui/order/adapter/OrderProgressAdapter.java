/*
 * Binds OrderProgressEntity steps into item_order_progress. A done step's title is dark and others
 * are grey, and the operate view shows only for done steps. The operate view is registered for
 * child clicks, so the owner's child-click listener receives its taps.
 */
package com.garsavik.user.ui.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;
import com.garsavik.user.entity.OrderProgressEntity;

import java.util.List;

/**
 * The progress steps of an order; a done step's operate text opens its detail.
 */
public class OrderProgressAdapter extends BaseQuickAdapter<OrderProgressEntity, BaseViewHolder> {

    public OrderProgressAdapter(List<OrderProgressEntity> data) {
        super(R.layout.item_order_progress, data);
        addChildClickViewIds(R.id.tv_progress_item_operate);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderProgressEntity item) {
        holder.setText(R.id.tv_progress_item_title, item.getTitle());
        holder.setTextColor(R.id.tv_progress_item_title, item.isDone() ? 0xFF30303C : 0xFF999999);
        holder.setGone(R.id.tv_progress_item_operate, !item.isDone());
    }
}
