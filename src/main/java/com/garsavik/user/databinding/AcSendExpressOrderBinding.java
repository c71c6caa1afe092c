/*
 * Binds an order-detail layout with a title bar, an image RecyclerView, status, pay-date and
 * pay-type texts, a pay section and a pay button. Every reference is looked up once from the root
 * in the constructor.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavik.user.R;

public class AcSendExpressOrderBinding extends ViewDataBinding {
    public final BaseLayoutToolbarBinding titleBar;
    public final RecyclerView rvImages;
    public final TextView tvStatus;
    public final TextView tvPayDate;
    public final TextView tvPayType;
    public final View payLayout;
    public final View btnPay;

    public AcSendExpressOrderBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.titleBar = new BaseLayoutToolbarBinding(component, root.findViewById(R.id.title_bar));
        this.rvImages = root.findViewById(R.id.rv_images);
        this.tvStatus = root.findViewById(R.id.tv_status);
        // The pay date and pay type are TextViews that can take text; payLayout and btnPay are
        // plain Views, used only as whole views.
        this.tvPayDate = root.findViewById(R.id.tv_pay_date);
        this.tvPayType = root.findViewById(R.id.tv_pay_type);
        this.payLayout = root.findViewById(R.id.pay_layout);
        this.btnPay = root.findViewById(R.id.btn_pay);
    }
}
