/*
 * Fills each order row with the platform name looked up by the order's source index, the goods
 * title, and the paid amount after a yuan sign.
 */
package com.garsavik.user.ui.buy;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;
import com.garsavik.user.entity.MallOrderEntity;

import java.util.List;

/**
 * One shopping order: its platform, goods title and amount paid.
 */
public class MallOrderAdapter extends BaseQuickAdapter<MallOrderEntity, BaseViewHolder> {
    private static final String[] PLATFORMS = {"淘宝", "京东", "拼多多"};

    public MallOrderAdapter(List<MallOrderEntity> data) {
        super(R.layout.item_mall_order, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MallOrderEntity item) {
        // getItemFrom must be 0, 1 or 2, the indexes of PLATFORMS; any other value throws.
        holder.setText(R.id.tv_order_platform, PLATFORMS[item.getItemFrom()]);
        holder.setText(R.id.tv_order_title, item.getItemTitle());
        holder.setText(R.id.tv_order_amount, "¥" + item.getPayAmount());
    }
}
