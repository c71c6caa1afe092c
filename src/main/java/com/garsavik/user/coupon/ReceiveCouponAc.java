/*
 * Shows how many coupons were received, read from the ArtificialGetCouponEntity passed in the
 * detail extra, and offers a button that opens CouponMainAc; the toolbar's navigation button
 * finishes the screen.
 */
package com.garsavik.user.coupon;

import android.os.Bundle;
import android.view.View;

import com.garsavik.user.R;
import com.garsavik.user.entity.ArtificialGetCouponEntity;

import com.garsavik.user.databinding.AcReceiveCouponBinding;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class ReceiveCouponAc extends BaseActivity<AcReceiveCouponBinding, BaseViewModel> {
    public ArtificialGetCouponEntity couponEntity;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_receive_coupon;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void initData() {
        binding.titleBar.toolbar.setNavigationOnClickListener(v -> onBackClick(v));
        if (getIntent() != null) {
            couponEntity = (ArtificialGetCouponEntity) getIntent().getSerializableExtra("detail");
            // Appending "" turns the count into text, so the CharSequence overload of setText is
            // used whatever numeric type getNum returns.
            binding.tvCouponNum.setText(couponEntity.getNum() + "");
        }
        binding.btnViewCoupons.setOnClickListener(v -> openCouponList(v));
    }

    private void openCouponList(View v) {
        startActivity(CouponMainAc.class);
    }
}
