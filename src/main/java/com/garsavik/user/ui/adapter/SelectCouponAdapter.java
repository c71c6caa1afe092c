package com.garsavik.user.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavik.user.R;
import com.garsavik.user.coupon.CouponListFragment;
import com.garsavik.user.entity.CouponDetailEntity;

import java.util.List;

/**
 * The usable coupons of the choose-coupons screen: amount, where it comes from, validity, and a
 * check mark that follows isSelect. Taps on the mark or the body go to the screen.
 */
public class SelectCouponAdapter extends BaseQuickAdapter<CouponDetailEntity, BaseViewHolder> {

    public SelectCouponAdapter(List<CouponDetailEntity> data) {
        super(R.layout.item_coupon, data);
        addChildClickViewIds(R.id.ic1, R.id.llBody);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponDetailEntity item) {
        CouponListFragment.bindCoupon(holder, item);
        holder.setVisible(R.id.ic1, true);
        holder.setImageResource(R.id.ic1, item.isSelect() ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
    }
}
