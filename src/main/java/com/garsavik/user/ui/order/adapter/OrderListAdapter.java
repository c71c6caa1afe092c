/*
 * Binds OrderInfoEntity rows into item_order for the paged order list. Implementing LoadMoreModule
 * is what gives the adapter the load-more module that OrderListFragment uses. The status label is
 * derived from the refund flag, the pay type and the order status.
 */
package com.garsavik.user.ui.order.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;
import com.garsavik.user.entity.OrderInfoEntity;

import java.util.List;

/**
 * One errand order in the order list: its type, status, code and amount.
 */
public class OrderListAdapter extends BaseQuickAdapter<OrderInfoEntity, BaseViewHolder> implements LoadMoreModule {

    public OrderListAdapter(List<OrderInfoEntity> data) {
        super(R.layout.item_order, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderInfoEntity item) {
        holder.setText(R.id.tv_order_type, item.getOrderType());
        holder.setText(R.id.tv_order_status, statusText(item));
        holder.setText(R.id.tv_order_code, item.getOrderCode());
        // The amount is prefixed with the yuan sign as it comes, without reformatting.
        holder.setText(R.id.tv_order_money, "￥" + item.getPayMoney());
    }

    /**
     * Checks run in priority order: refund first, then unpaid, then status. Status 0 with a pay
     * type gives "待接单", and status 0 with an empty pay type gives "待支付". Status -1 gives "已取消"
     * whatever the pay type, and any status other than -1, 0, 1 or 2 falls to "已完成".
     */
    private static String statusText(OrderInfoEntity item) {
        if (item.getIsRefund() == 1) {
            return "已退款";
        }
        // An order carries its pay type once it is paid.
        if (item.getOrderStatus() != -1 && TextUtils.isEmpty(item.getPayType())) {
            return "待支付";
        }
        switch (item.getOrderStatus()) {
            case -1:
                return "已取消";
            case 0:
                return "待接单";
            case 1:
            case 2:
                return "服务中";
            default:
                return "已完成";
        }
    }
}
