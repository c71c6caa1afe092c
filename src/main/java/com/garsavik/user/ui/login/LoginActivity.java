package com.garsavik.user.ui.login;

import android.os.Bundle;

import com.garsavik.user.R;
import com.garsavik.user.databinding.ActivityLoginBinding;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * Phone-code login, opened by MainActivity's login gate when one-click login can't be used.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding, BaseViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public int initVariableId() {
        return 1;
    }
}
