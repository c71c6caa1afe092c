/*
 * Three routes end in saveToken, which stores the token and user profile and restarts MainActivity
 * as a fresh task: a phone number with SMS code, a WeChat code of an already bound account, or a
 * WeChat code that first needs a number. The openid field links the last two: wechatLogin sets it
 * for an unbound account, and login then calls bindWechat instead of registerUser. Each reply's
 * status is checked before its data is used, and a refused or failed request only shows a toast.
 */
package com.garsavik.user.ui.login;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.RegexUtils;
import com.garsavik.user.MainActivity;
import com.garsavik.user.R;
import com.garsavik.user.databinding.ActivityLoginBinding;
import com.garsavik.user.entity.BindWechatEntity;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.entity.UserInfoEntity;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.DeviceRepository;
import com.garsavik.user.utils.StringUtil;
import com.garsavik.user.utils.ToastUtil;
import com.garsavik.user.utils.UserConfigStore;
import com.google.gson.JsonObject;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * Phone-code login, opened by MainActivity's login gate when one-click login can't be used, from
 * GeTuiLoginAc's link, and by WXEntryActivity with WeChat's auth code ("wx_code"): a WeChat account
 * not yet bound to a number is bound to the one logged in here.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding, BaseViewModel> {

    public DeviceRepository loginRepository;

    /** The WeChat account to bind at login; null for a plain phone-code login. */
    public String openid;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        loginRepository = new DeviceRepository();
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.tvGetCode.setOnClickListener(v -> sendCode());
        binding.btnLogin.setOnClickListener(v -> login());
        // Without "wx_code" the screen is a plain phone-code login; with it, the code is exchanged
        // at once.
        String wxCode = getIntent().getStringExtra("wx_code");
        if (wxCode != null) {
            wechatLogin(wxCode);
        }
    }

    /** The entered number, or null after saying what is wrong with it. */
    private String checkedPhone() {
        String phone = binding.etPhone.getText().toString().trim();
        // Emptiness is checked first so blank input gets its own message instead of the format
        // one.
        if (phone.isEmpty()) {
            ToastUtil.showShort("请输入手机号");
            return null;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtil.showShort("请输入正确的手机号");
            return null;
        }
        return phone;
    }

    private void sendCode() {
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        loginRepository.sendSmsCode(phone, new CallbackWrapper<>(new ResultCallback<ResultObBean>() {
            @Override
            public void onSuccess(ResultObBean resultObBean) {
                if (resultObBean.getStatus()) {
                    ToastUtil.showShort("验证码已发送");
                    // Focus moves to the code field so the SMS code can be typed next.
                    binding.etCode.requestFocus();
                } else {
                    ToastUtil.showShort(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtil.showShort(errorMsg);
            }
        }, this));
    }

    /**
     * Both fields are checked locally first, so an empty or malformed entry never reaches the
     * server.
     */
    private void login() {
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        String code = binding.etCode.getText().toString().trim();
        if (code.isEmpty()) {
            ToastUtil.showShort("请输入验证码");
            return;
        }
        // One wrapper serves both requests, so a bind and a plain login finish the same way;
        // either reply's data must hold a string "token".
        CallbackWrapper<ResultObBean<JsonObject>> wrapper = new CallbackWrapper<>(new ResultCallback<ResultObBean<JsonObject>>() {
            @Override
            public void onSuccess(ResultObBean<JsonObject> resultObBean) {
                if (resultObBean.getStatus()) {
                    saveToken(resultObBean.getData().get("token").getAsString());
                } else {
                    ToastUtil.showShort(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtil.showShort(errorMsg);
            }
        }, this);
        // openid is non-null once wechatLogin met an unbound WeChat account, and this branch binds
        // that account to the number.
        if (openid == null) {
            loginRepository.registerUser(phone, code, wrapper);
        } else {
            loginRepository.bindWechat(phone, openid, code, wrapper);
        }
    }

    /** A bound WeChat account logs in at once; another one is bound at the next login here. */
    private void wechatLogin(String code) {
        loginRepository.wechatLogin(code, new CallbackWrapper<>(new ResultCallback<ResultObBean<BindWechatEntity>>() {
            @Override
            public void onSuccess(ResultObBean<BindWechatEntity> resultObBean) {
                if (!resultObBean.getStatus()) {
                    ToastUtil.showShort(resultObBean.getStatusMessage());
                } else if (resultObBean.getData().isBlinded()) {
                    // A bound account's token comes in resultValue, not in data as in the
                    // phone-code reply.
                    saveToken(resultObBean.getResultValue());
                } else {
                    // Kept for the next login call; nothing is sent until a number and code are
                    // entered.
                    openid = resultObBean.getData().getOpenid();
                    ToastUtil.showShort("请绑定手机号");
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtil.showShort(errorMsg);
            }
        }, this));
    }

    /** Stores the session token, then the user's info, and returns to MainActivity logged in. */
    private void saveToken(String token) {
        // The token is written before the profile request, so a failing profile request still
        // leaves it stored while this screen stays open.
        UserConfigStore.getInstance().putString("token", token);
        loginRepository.getUserInfo(new CallbackWrapper<>(new ResultCallback<ResultObBean<UserInfoEntity>>() {
            @Override
            public void onSuccess(ResultObBean<UserInfoEntity> resultObBean) {
                if (resultObBean.getStatus()) {
                    UserInfoEntity user = resultObBean.getData();
                    UserConfigStore.getInstance().putString("userId", user.getUserId());
                    UserConfigStore.getInstance().putString("Phone", user.getMobile());
                    UserConfigStore.getInstance().putString("user_name", user.getUserName());
                    UserConfigStore.getInstance().putString("taobaoRelationId", user.getTaobaoRelationId());
                    UserConfigStore.getInstance().putInt("pddPromstatus", user.getPddPromstatus());
                    StringUtil.bindAlias(user.getUserId());
                    ToastUtil.showLong("登录成功");
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK finishes every activity of the task, this screen
                    // included, so MainActivity starts alone and Back doesn't return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    ToastUtil.showLong(resultObBean.getStatusMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtil.showLong(errorMsg);
            }
        }, this));
    }
}
