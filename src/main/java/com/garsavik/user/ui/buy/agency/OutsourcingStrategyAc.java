/*
 * Shows a static screen built from the ac_out_sourcing_strategy layout; initData sets the title
 * bar text and makes the toolbar's navigation icon close the activity, with no view model logic
 * behind it.
 */
package com.garsavik.user.ui.buy.agency;

import android.os.Bundle;
import android.view.View;

import com.garsavik.user.R;
import com.garsavik.user.databinding.AcOutSourcingStrategyBinding;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class OutsourcingStrategyAc extends BaseActivity<AcOutSourcingStrategyBinding,BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_out_sourcing_strategy;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        binding.titleBar.tvTitle.setText("代买攻略");
        // The method reference sends navigation clicks to finishOnNavBack, which ignores the view
        // and only finishes.
        binding.titleBar.toolbar.setNavigationOnClickListener(this::finishOnNavBack);

    }

    private void finishOnNavBack(View view) {
        finish();
    }
}
