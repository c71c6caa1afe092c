/*
 * Binds an order screen that shows an order's extra fee. The constructor looks up the title bar,
 * image list, status and payment views. setVariable then takes the screen's view model. It hands
 * that model's order LiveData to AcOrderDetailBinding.follow together with show, so the fee
 * description, amount and pay-type texts are refreshed from each order that show receives.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavik.user.R;
import com.garsavik.user.entity.OrderInfoEntity;
import com.garsavik.user.ui.order.ReplacementViewModel;

public class AcReplacementOrderBinding extends ViewDataBinding {
    public final BaseLayoutToolbarBinding titleBar;
    public final RecyclerView rvImages;
    public final TextView tvStatus;
    public final View paidInfoLayout;
    public final View paidTimeLayout;
    public final View payLayout;
    public final TextView tvPayDate;
    public final View btnPay;
    public final TextView tvReplacementDesc;
    public final TextView tvReplacementMoney;
    public final TextView tvReplacementPayType;

    public AcReplacementOrderBinding(DataBindingComponent component, View root) {
        // The 0 tells ViewDataBinding there are no observable fields to track. Updates come only
        // through the follow call in setVariable.
        super(component, root, 0);
        this.titleBar = new BaseLayoutToolbarBinding(component, root.findViewById(R.id.title_bar));
        this.rvImages = root.findViewById(R.id.rv_images);
        this.tvStatus = root.findViewById(R.id.tv_status);
        this.paidInfoLayout = root.findViewById(R.id.paid_info_layout);
        this.paidTimeLayout = root.findViewById(R.id.paid_time_layout);
        this.payLayout = root.findViewById(R.id.pay_layout);
        this.tvPayDate = root.findViewById(R.id.tv_pay_date);
        this.btnPay = root.findViewById(R.id.btn_pay);
        this.tvReplacementDesc = root.findViewById(R.id.tv_replacement_desc);
        this.tvReplacementMoney = root.findViewById(R.id.tv_replacement_money);
        this.tvReplacementPayType = root.findViewById(R.id.tv_replacement_pay_type);
    }

    /** Variable 1 is the screen's view model (its initVariableId): the texts follow the order whose fee it shows. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, which tells the data-binding framework that this binding did
        // not take the variable.
        if (variableId != 1) {
            return false;
        }
        // The cast expects a ReplacementViewModel; any other object fails here with a
        // ClassCastException. The return of true is reached only after follow has been called.
        AcOrderDetailBinding.follow(((ReplacementViewModel) variable).orderInfoLiveData, this::show);
        return true;
    }

    /**
     * Fills only the three fee texts; the status, pay date and layout fields are left to other
     * code.
     */
    private void show(OrderInfoEntity order) {
        // A null order returns at once, so the texts keep whatever they showed before.
        if (order == null) {
            return;
        }
        tvReplacementDesc.setText(order.getReplacementDesc());
        // AcOrderDetailBinding.labelled receives a label prefix and the order's fee amount, and
        // its result becomes the shown text.
        tvReplacementMoney.setText(AcOrderDetailBinding.labelled("补单金额：￥", order.getReplacementMoney()));
        // Pay types as the app sends them: 0 Alipay, 1 WeChat Pay.
        tvReplacementPayType.setText(order.getReplacementPayType() == 0 ? "支付宝支付" : "微信支付");
    }
}
