/*
 * Binds an order screen's views, all found by id once in the constructor. Four included layouts,
 * for the title, the bottom pay bar, a delivery-time row and a quantity stepper, are each wrapped
 * in their own binding. The rest are tappable rows for the coupon, the address, adding a pickup,
 * the weight and the pickup list, plus a pickup RecyclerView and the texts for expanding, weight,
 * coupon count, price, community, receive address and the service description.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavik.user.R;

public class AcExpressDeliveryBinding extends ViewDataBinding {
    public final BaseLayoutToolbarBinding includeTitle;
    public final BottomPaySubmitBinding includeBottom;
    public final LayoutMainTimeBinding includeDeliveryTime;
    public final ItemNumBinding includeQuantity;
    public final View llCoupon;
    public final View llAddress;
    public final View llAddPickup;
    public final View llWeight;
    public final View llPickupList;
    public final RecyclerView rvPickup;
    public final TextView tvExpand;
    public final TextView tvWeight;
    public final TextView tvCouponCount;
    public final TextView tvPrice;
    public final TextView tvCommunityName;
    public final TextView tvReceiveAddress;
    public final TextView tvServiceDesc;

    public AcExpressDeliveryBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Included layouts are found by the include tag's id and passed on whole to their own
        // binding classes, so their inner views are reached through them.
        this.includeTitle = new BaseLayoutToolbarBinding(component, root.findViewById(R.id.include_title));
        this.includeBottom = new BottomPaySubmitBinding(component, root.findViewById(R.id.include_bottom));
        this.includeDeliveryTime = new LayoutMainTimeBinding(component, root.findViewById(R.id.include_delivery_time));
        this.includeQuantity = new ItemNumBinding(component, root.findViewById(R.id.include_quantity));
        // The ll fields are typed as plain View, so callers can use them for click handling and
        // visibility but not read their children from here.
        this.llCoupon = root.findViewById(R.id.ll_coupon);
        this.llAddress = root.findViewById(R.id.ll_address);
        this.llAddPickup = root.findViewById(R.id.ll_add_pickup);
        this.llWeight = root.findViewById(R.id.ll_weight);
        this.llPickupList = root.findViewById(R.id.ll_pickup_list);
        this.rvPickup = root.findViewById(R.id.rv_pickup);
        this.tvExpand = root.findViewById(R.id.tv_expand);
        this.tvWeight = root.findViewById(R.id.tv_weight);
        this.tvCouponCount = root.findViewById(R.id.tv_coupon_count);
        this.tvPrice = root.findViewById(R.id.tv_price);
        this.tvCommunityName = root.findViewById(R.id.tv_community_name);
        this.tvReceiveAddress = root.findViewById(R.id.tv_receive_address);
        this.tvServiceDesc = root.findViewById(R.id.tv_service_desc);
    }
}
