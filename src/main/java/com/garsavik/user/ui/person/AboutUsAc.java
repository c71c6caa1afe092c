/*
 * Shows the app's version name from BuildConfig, prefixed with "V", under a title bar whose back
 * arrow finishes the activity. Layout inflation and binding come from the mvvmhabit BaseActivity.
 */
package com.garsavik.user.ui.person;

import android.os.Bundle;

import com.garsavik.user.BuildConfig;
import com.garsavik.user.R;
import com.garsavik.user.databinding.AcAboutUsBinding;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * About us: the app's name and version.
 */
public class AboutUsAc extends BaseActivity<AcAboutUsBinding, BaseViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_about_us;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        binding.titleBar.toolbar.setNavigationOnClickListener(view -> finish());
        binding.titleBar.tvTitle.setText("关于我们");
        binding.tvVersion.setText("V" + BuildConfig.VERSION_NAME);
    }
}
