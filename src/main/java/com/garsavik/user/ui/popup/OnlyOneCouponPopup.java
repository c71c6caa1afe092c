/*
 * Centered XPopup that shows auto coupons in a vertical list through CouponAdapter, using the
 * layout_one_coupon_select layout. Its close button dismisses it, and its entry icon opens
 * CouponMainAc and then dismisses it. The coupon list and context come from the constructor, and
 * the views are bound in onCreate once the layout is inflated.
 */
package com.garsavik.user.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.garsavik.user.R;
import com.garsavik.user.coupon.CouponMainAc;
import com.garsavik.user.entity.AutoCouponEntity;

import app.client.core.ui.popup.adapter.CouponAdapter;

import java.util.List;

public class OnlyOneCouponPopup extends CenterPopupView {
    public List<AutoCouponEntity> coupons;
    public RecyclerView recyclerView;

    public CouponAdapter couponAdapter;
    public Context context;
    public ImageButton closeButton;
    public ImageView couponEntryIcon;

    public OnlyOneCouponPopup(Context context, List<AutoCouponEntity> coupons) {
        super(context);
        this.coupons = coupons;
        // The stored context is the one later used to start CouponMainAc.
        this.context=context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_one_coupon_select;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        couponEntryIcon=findViewById(R.id.coupon_entry_icon);
        closeButton=findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this::onCloseClick);
        couponEntryIcon.setOnClickListener(this::onCouponClick);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the constructor's list as it is, including null.
        couponAdapter = new CouponAdapter(coupons);
        recyclerView.setAdapter(couponAdapter);
    }

    private void onCloseClick(View view) {
        dismiss();
    }
    private void onCouponClick(View view) {
        Intent intent = new Intent();
        intent.setClass(context, CouponMainAc.class);
        // The activity is started before dismiss, so the popup closes as the coupon page opens.
        context.startActivity(intent);
        dismiss();
    }
}
