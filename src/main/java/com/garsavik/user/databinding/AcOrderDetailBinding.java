package com.garsavik.user.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavik.user.R;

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

    public AcOrderDetailBinding(DataBindingComponent component, View root) {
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
    }
}
