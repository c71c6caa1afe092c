/*
 * Bottom popup that shows an amount to pay and lets the user pick a payment method from a radio
 * group. When confirm is pressed, it reports the choice as an int code to PayOrderSelectListener
 * and then dismisses. selectedPayType starts at 0, so confirming without touching the group
 * reports code 0.
 */
package com.garsavik.user.ui.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.garsavik.user.R;

public class PayOrderPopup extends BottomPopupView {
    public PayOrderSelectListener selectListener;
    public ImageView closeButton;
    public RadioGroup payTypeGroup;
    public TextView confirmButton;
    public int selectedPayType;
    public TextView priceText;
    public String payPrice;

    public PayOrderPopup(Context context, String payPrice, PayOrderSelectListener onSelectInterface) {
        super(context);
        this.selectListener = onSelectInterface;
        this.payPrice = payPrice;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        priceText = findViewById(R.id.tv_pay_price);
        payTypeGroup = findViewById(R.id.pay_types);
        confirmButton = findViewById(R.id.btn_confirm);
        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this::onCloseClick);
        // A null or empty price shows as 0.00; any other text is shown as given, with no number
        // formatting.
        priceText.setText(TextUtils.isEmpty(payPrice) ? "0.00" : payPrice);
        payTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Here the checked id equals checkedId. Any id other than the two cases leaves the
                // previous code unchanged.
                int select = group.getCheckedRadioButtonId();
                // 0: Alipay, 1: WeChat Pay
                switch (select) {
                    case R.id.alipay:
                        selectedPayType = 0;
                        break;
                    case R.id.wx_pay:
                        selectedPayType = 1;
                        break;
                }

            }
        });
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }
    private void onConfirmClick(View view) {
       // The listener is called before dismiss, so it runs while the popup is still showing.
       selectListener.onPaySelected(selectedPayType);
        dismiss();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_pay_order_sure;
    }

    /**
     * Receives the pay-type code on confirm, using the same 0 and 1 values set in the radio
     * listener.
     */
    public interface PayOrderSelectListener{
        void onPaySelected(int paytype);
    }
}
