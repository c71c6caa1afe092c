/*
 * Binds an order form. Four parts come from included subtrees, each wrapped in its own nested
 * binding: a title bar, a bottom pay bar, a quantity stepper and a delivery-time picker. The
 * layout also has address, pickup, weight and coupon rows with their texts, a notice text, an
 * order-note input and an image list. Every lookup happens once, in the constructor.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavik.user.R;

public class AcTakeAwayBinding extends ViewDataBinding {
    public final BaseLayoutToolbarBinding titleBar;
    public final BottomPaySubmitBinding bottomBar;
    public final ItemNumBinding quantityView;
    public final LayoutMainTimeBinding deliveryView;
    public final View layoutAddress;
    public final View layoutPickup;
    public final View layoutWeight;
    public final View layoutCoupon;
    public final TextView tvCommunityName;
    public final TextView tvReceiveAddress;
    public final TextView tvPickupAddress;
    public final TextView tvWeight;
    public final TextView tvCouponNum;
    public final TextView tvPayMoney;
    public final TextView tvNotice;
    public final EditText etOrderDesc;
    public final RecyclerView rvImages;

    public AcTakeAwayBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.titleBar = new BaseLayoutToolbarBinding(component, root.findViewById(R.id.title_bar));
        // Each nested binding takes the included view as its root. For example, the bottom bar
        // searches for tv_pay_money and tv_submit only inside bottom_bar.
        this.bottomBar = new BottomPaySubmitBinding(component, root.findViewById(R.id.bottom_bar));
        this.quantityView = new ItemNumBinding(component, root.findViewById(R.id.quantity_view));
        this.deliveryView = new LayoutMainTimeBinding(component, root.findViewById(R.id.delivery_view));
        this.layoutAddress = root.findViewById(R.id.layout_address);
        this.layoutPickup = root.findViewById(R.id.layout_pickup);
        this.layoutWeight = root.findViewById(R.id.layout_weight);
        this.layoutCoupon = root.findViewById(R.id.layout_coupon);
        this.tvCommunityName = root.findViewById(R.id.tv_community_name);
        this.tvReceiveAddress = root.findViewById(R.id.tv_receive_address);
        this.tvPickupAddress = root.findViewById(R.id.tv_pickup_address);
        this.tvWeight = root.findViewById(R.id.tv_weight);
        this.tvCouponNum = root.findViewById(R.id.tv_coupon_num);
        // This field reads tv_total_money, not tv_pay_money. It is a different view from
        // bottomBar.tvPayMoney, which the nested binding finds inside bottom_bar.
        this.tvPayMoney = root.findViewById(R.id.tv_total_money);
        this.tvNotice = root.findViewById(R.id.tv_notice);
        this.etOrderDesc = root.findViewById(R.id.et_order_desc);
        this.rvImages = root.findViewById(R.id.rv_images);
    }
}
