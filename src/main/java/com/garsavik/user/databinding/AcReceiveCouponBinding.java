/*
 * Binds a layout with a title bar, a coupon-count text and a button. All three are found under the
 * root once, at construction.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavik.user.R;

public class AcReceiveCouponBinding extends ViewDataBinding {
    public final BaseLayoutToolbarBinding titleBar;
    public final TextView tvCouponNum;
    public final View btnViewCoupons;

    public AcReceiveCouponBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.titleBar = new BaseLayoutToolbarBinding(component, root.findViewById(R.id.title_bar));
        // A TextView, so callers can set the count text straight through this field;
        // btnViewCoupons is only a View.
        this.tvCouponNum = root.findViewById(R.id.tv_coupon_num);
        this.btnViewCoupons = root.findViewById(R.id.btn_view_coupons);
    }
}
