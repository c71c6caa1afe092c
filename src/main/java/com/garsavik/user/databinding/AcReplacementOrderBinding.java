package com.garsavik.user.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavik.user.R;

public class AcReplacementOrderBinding extends ViewDataBinding {
    public final BaseLayoutToolbarBinding titleBar;
    public final RecyclerView rvImages;
    public final TextView tvStatus;
    public final View paidInfoLayout;
    public final View paidTimeLayout;
    public final View payLayout;
    public final TextView tvPayDate;
    public final View btnPay;

    public AcReplacementOrderBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.titleBar = new BaseLayoutToolbarBinding(component, root.findViewById(R.id.title_bar));
        this.rvImages = root.findViewById(R.id.rv_images);
        this.tvStatus = root.findViewById(R.id.tv_status);
        this.paidInfoLayout = root.findViewById(R.id.paid_info_layout);
        this.paidTimeLayout = root.findViewById(R.id.paid_time_layout);
        this.payLayout = root.findViewById(R.id.pay_layout);
        this.tvPayDate = root.findViewById(R.id.tv_pay_date);
        this.btnPay = root.findViewById(R.id.btn_pay);
    }
}
