/*
 * Finds an order-detail layout's views once, and when its view model is set, copies the order into
 * the text views. setVariable accepts variable 1, casts it to OrderDetailViewModel and registers a
 * callback on its orderInfoLiveData field. Each later change calls show, which fills the texts,
 * mostly through labelled so that a missing value shows as an empty string rather than a bare
 * label.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavik.user.R;
import com.garsavik.user.entity.OrderInfoEntity;
import com.garsavik.user.ui.order.OrderDetailViewModel;

public class AcOrderDetailBinding extends ViewDataBinding {
    public final BaseLayoutToolbarBinding toolbarLayout;
    public final View llContent;
    public final View tvCopy;
    public final TextView tvCopyContent;
    public final RecyclerView rvProgress;
    public final View btnCall;
    public final RecyclerView rvPickup;
    public final RecyclerView rvImages;
    public final View llReplacementDetail;
    public final View tvPay;
    public final TextView tvExpand;
    public final TextView tvReplacementDetail;
    public final View llCancelled;
    public final View llHandlerInfo;
    public final View llProgress;
    public final View llPay;
    public final View llReplacementUnpaid;
    public final View llPickupCode;
    public final View llPickupAddress;
    public final View llPickupInfo;
    public final View llItemInfo;
    public final View llOrderDesc;
    public final TextView tvReceiveAddressLabel;
    public final TextView tvReceiveAddress;
    public final TextView tvPickupAddress;
    public final TextView tvPickupAddressLabel;
    public final TextView tvOrderCancelDesc;
    public final TextView tvOrderCancelDate;
    public final TextView tvHandleOrderUser;
    public final TextView tvHandleOrderMobile;
    public final TextView tvPickupOrderDate;
    public final TextView tvWeightDesc;
    public final TextView tvQuantity;
    public final TextView tvOrderDesc;
    public final TextView tvOrderDate;
    public final TextView tvOrderMoney;
    public final TextView tvCouponMoney;
    public final TextView tvPayMoney;

    public AcOrderDetailBinding(DataBindingComponent component, View root) {
        // With 0 local fields the data-binding runtime tracks no observables here; the order is
        // watched instead through the callback that setVariable adds.
        super(component, root, 0);
        this.toolbarLayout = new BaseLayoutToolbarBinding(component, root.findViewById(R.id.toolbar_layout));
        this.llContent = root.findViewById(R.id.ll_content);
        this.tvCopy = root.findViewById(R.id.tv_copy);
        this.tvCopyContent = root.findViewById(R.id.tv_copy_content);
        this.rvProgress = root.findViewById(R.id.rv_progress);
        this.btnCall = root.findViewById(R.id.btn_call);
        this.rvPickup = root.findViewById(R.id.rv_pickup);
        this.rvImages = root.findViewById(R.id.rv_images);
        this.llReplacementDetail = root.findViewById(R.id.ll_replacement_detail);
        this.tvPay = root.findViewById(R.id.tv_pay);
        this.tvExpand = root.findViewById(R.id.tv_expand);
        this.tvReplacementDetail = root.findViewById(R.id.tv_replacement_detail);
        this.llCancelled = root.findViewById(R.id.ll_cancelled);
        this.llHandlerInfo = root.findViewById(R.id.ll_handler_info);
        this.llProgress = root.findViewById(R.id.ll_progress);
        this.llPay = root.findViewById(R.id.ll_pay);
        this.llReplacementUnpaid = root.findViewById(R.id.ll_replacement_unpaid);
        this.llPickupCode = root.findViewById(R.id.ll_pickup_code);
        this.llPickupAddress = root.findViewById(R.id.ll_pickup_address);
        this.llPickupInfo = root.findViewById(R.id.ll_pickup_info);
        this.llItemInfo = root.findViewById(R.id.ll_item_info);
        this.llOrderDesc = root.findViewById(R.id.ll_order_desc);
        this.tvReceiveAddressLabel = root.findViewById(R.id.tv_receive_address_label);
        this.tvReceiveAddress = root.findViewById(R.id.tv_receive_address);
        this.tvPickupAddress = root.findViewById(R.id.tv_pickup_address);
        this.tvPickupAddressLabel = root.findViewById(R.id.tv_pickup_address_label);
        this.tvOrderCancelDesc = root.findViewById(R.id.tv_order_cancel_desc);
        this.tvOrderCancelDate = root.findViewById(R.id.tv_order_cancel_date);
        this.tvHandleOrderUser = root.findViewById(R.id.tv_handle_order_user);
        this.tvHandleOrderMobile = root.findViewById(R.id.tv_handle_order_mobile);
        this.tvPickupOrderDate = root.findViewById(R.id.tv_pickup_order_date);
        this.tvWeightDesc = root.findViewById(R.id.tv_weight_desc);
        this.tvQuantity = root.findViewById(R.id.tv_quantity);
        this.tvOrderDesc = root.findViewById(R.id.tv_order_desc);
        this.tvOrderDate = root.findViewById(R.id.tv_order_date);
        this.tvOrderMoney = root.findViewById(R.id.tv_order_money);
        this.tvCouponMoney = root.findViewById(R.id.tv_coupon_money);
        this.tvPayMoney = root.findViewById(R.id.tv_pay_money);
    }

    /** Variable 1 is the screen's view model (its initVariableId): the texts follow the order it holds. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id gets false, which tells the caller that the variable does not belong to
        // this binding.
        if (variableId != 1) {
            return false;
        }
        // A variable 1 that is not an OrderDetailViewModel throws ClassCastException. Nothing is
        // shown at once, since the callback fires only when the field is next set.
        follow(((OrderDetailViewModel) variable).orderInfoLiveData, this::show);
        return true;
    }

    /** Shows the order each time the field is set. */
    static void follow(ObservableField<OrderInfoEntity> order, Consumer<OrderInfoEntity> show) {
        order.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Reads the field's current value rather than using sender or propertyId, so show
                // always receives the whole order.
                show.accept(order.get());
            }
        });
    }

    /**
     * Only text views are filled here; the sections' visibility and the lists are left as they
     * are.
     */
    private void show(OrderInfoEntity order) {
        // A field set to null leaves the previous texts on screen instead of blanking them.
        if (order == null) {
            return;
        }
        tvOrderCancelDesc.setText(order.getOrderCancelDesc());
        tvOrderCancelDate.setText(labelled("取消时间：", order.getOrderCancelDate()));
        // Handler name, mobile and the two descriptions are set as is, without a label, and
        // TextView shows a null as empty text.
        tvHandleOrderUser.setText(order.getHandleOrderUser());
        tvHandleOrderMobile.setText(order.getHandleOrderMobile());
        tvPickupOrderDate.setText(labelled("取件时间：", order.getPickupOrderDate()));
        // The unit is added before labelling, and only when a weight exists: a weight of 3 becomes
        // 重量：3公斤, while null stays null and labelled returns an empty string.
        tvWeightDesc.setText(labelled("重量：", order.getWeightDesc() == null ? null : order.getWeightDesc() + "公斤"));
        tvQuantity.setText(labelled("件数：", order.getQuantity()));
        tvOrderDesc.setText(order.getOrderDesc());
        tvOrderDate.setText(labelled("下单时间：", order.getOrderDate()));
        // The ￥ sign is part of the label, so an amount of 12.5 shows as 订单金额：￥12.5 and a null
        // amount shows nothing, not a lone sign.
        tvOrderMoney.setText(labelled("订单金额：￥", order.getOrderMoney()));
        tvCouponMoney.setText(labelled("优惠金额：￥", order.getCouponMoney()));
        tvPayMoney.setText(labelled("实付金额：￥", order.getPayMoney()));
    }

    /** The label and the value, or nothing when there is no value. */
    static String labelled(String label, Object value) {
        // Only null is dropped: a quantity of 0 still shows as 件数：0, and any other object is shown
        // through its toString.
        return value == null ? "" : label + value;
    }
}
