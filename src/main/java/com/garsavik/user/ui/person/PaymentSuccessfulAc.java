/*
 * Shows the payment result screen. The toolbar back arrow and the done button both set RESULT_OK
 * and close it, so the caller gets the same result from either one.
 */
package com.garsavik.user.ui.person;

import android.os.Bundle;
import android.view.View;

import com.garsavik.user.R;
import com.garsavik.user.databinding.AcPaymentSuccessfulBinding;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class PaymentSuccessfulAc extends BaseActivity<AcPaymentSuccessfulBinding, BaseViewModel> {
    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_payment_successful;
    }

    @Override
    public void initData() {
        binding.titleBar.tvTitle.setText("支付结果");
        binding.titleBar.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.doneButton.setOnClickListener(this::onDoneClick);
    }

    /**
     * Going back also reports RESULT_OK, not RESULT_CANCELED, so leaving by the arrow counts the
     * same as pressing done.
     */
    private void onBackClick(View view) {
        setResult(RESULT_OK);
        finish();
    }

    private void onDoneClick(View view) {
        setResult(RESULT_OK);
        finish();
    }
}
