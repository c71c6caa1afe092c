/*
 * Settings screen that shows the cache size and a version label, clears caches, opens the about
 * page and two web documents in EasyWebActivity, and ends the session either by logging out or by
 * cancelling the account. Both session-ending paths open a confirmation popup first. They then
 * start a server request through DeviceRepository, log out of AlibcLogin, call
 * StringUtil.unbindAlias with the stored userId, clear the SPUtils store, and restart MainActivity
 * in a cleared task. None of the local steps depend on the server result, which reaches o_2.j only
 * on failure.
 */
package com.garsavik.user.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.blankj.utilcode.util.SPUtils;
import com.just.agentweb.AgentWebConfig;
import com.garsavik.user.MainActivity;
import com.garsavik.user.R;
import com.garsavik.user.databinding.AcSettingBinding;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.api.DeviceRepository;
import com.garsavik.user.ui.webview.EasyWebActivity;
import com.garsavik.user.utils.AppUtils;
import com.garsavik.user.utils.DataCleanManager;
import com.garsavik.user.utils.StringUtil;
import com.lxj.xpopup.XPopup;

import g.k.c.o_2;

import com.blankj.utilcode.util.ToastUtils;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class SettingAc extends BaseActivity<AcSettingBinding, BaseViewModel> {
    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.ac_setting;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        binding.toolbar.setNavigationOnClickListener(this::closePage);
        try {
            // getTotalCacheSize can throw; if it does, the trace is printed, the label keeps its
            // layout text, and the rest of setup still runs.
            binding.tvCacheSize.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.btnClearCache.setOnClickListener(this::clearCache);
        binding.btnAboutUs.setOnClickListener(this::openAboutUs);
        binding.btnUserAgreement.setOnClickListener(this::openUserAgreement);
        binding.btnPrivacyPolicy.setOnClickListener(this::openPrivacyPolicy);
        binding.btnTest.setOnClickListener(view -> {
        });
        // AppUtils.isDebug decides both the version label and whether the test button is shown;
        // the version strings are fixed literals and are not read from the package.
        if (AppUtils.isDebug()) {
            binding.tvVersion.setText("V1.0.0-DEBUG");
            binding.btnTest.setVisibility(View.VISIBLE);
        } else {
            binding.btnTest.setVisibility(View.GONE);
            binding.tvVersion.setText("V1.0.0");
        }
        binding.btnCancelAccount.setOnClickListener(this::showLogoutDialog);
        binding.btnExitLogin.setOnClickListener(this::showExitLoginDialog);
    }

    private void closePage(View view) {
        finish();
    }

    /*
     * 清空缓存
     */
    private void clearCache(View view) {
        try {
            // If clearing throws, the trace is printed and the steps below still run, so the label
            // reads 0KB and the toast appears either way.
            DataCleanManager.clearAllCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.tvCacheSize.setText("0KB");
        // The AgentWeb disk cache is cleared separately from the caches handled by
        // DataCleanManager.
        AgentWebConfig.clearDiskCache(this);
        ToastUtils.showShort("缓存已清空");
    }

    private void openAboutUs(View view) {
        startActivity(AboutUsAc.class);
    }

    private void openUserAgreement(View view) {
        Intent intent = new Intent();
        // The page address and toolbar title travel as the url and title extras on this explicit
        // intent.
        intent.putExtra("url", "https://docs.example/user-privacy.html");
        intent.putExtra("title", "用户协议");
        intent.setClass(this, EasyWebActivity.class);
        startActivity(intent);
    }

    private void openPrivacyPolicy(View view) {
        Intent intent = new Intent();
        intent.putExtra("url", "https://docs.example/privacy.html");
        intent.putExtra("title", "隐私政策");
        intent.setClass(this, EasyWebActivity.class);
        startActivity(intent);
    }

    // Confirmation dialog before cancelling the account
    private void showLogoutDialog(View view) {
        final XPopup.Builder dialogBuilder = new XPopup.Builder(SettingAc.this);
        // Outside touches and drag are turned off, so the dialog closes only through its buttons;
        // the cancel listener is null, and the false flag keeps the cancel button shown in the
        // layout_dialog layout.
        dialogBuilder.dismissOnTouchOutside(false);
        dialogBuilder.enableDrag(false);
        dialogBuilder.asConfirm("是否确定注销", "", "取消", "确认",
                        this::logout, null, false, R.layout.layout_dialog)
                .show();
    }

    /**
     * Runs the same steps as exitLogin, but asks the server to cancel the account.
     */
    private void logout() {
        // The cancel-account request is started before the stored userId is read and the store is
        // cleared below.
        requestLogout(true);
        logoutAlibc();
        // userId has to be read here, before the next line empties the SPUtils store.
        StringUtil.unbindAlias(SPUtils.getInstance().getString("userId"));
        SPUtils.getInstance().clear();
        SPUtils.getInstance().clear();
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so back cannot
        // return to screens from the ended session; finish then closes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }

    // Confirmation dialog before logging out
    private void showExitLoginDialog(View view) {
        final XPopup.Builder dialogBuilder = new XPopup.Builder(SettingAc.this);
        dialogBuilder.dismissOnTouchOutside(false);
        dialogBuilder.enableDrag(false);
        dialogBuilder.asConfirm("是否确定退出登录", "", "取消", "确认",
                        this::exitLogin, null, false, R.layout.layout_dialog)
                .show();
    }

    private void exitLogin() {
        // This runs the same sequence as logout, except that requestLogout(false) selects the
        // plain logout call.
        requestLogout(false);
        logoutAlibc();
        StringUtil.unbindAlias(SPUtils.getInstance().getString("userId"));
        SPUtils.getInstance().clear();
        SPUtils.getInstance().clear();
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Static and uses no activity state. Both callback methods are empty, so the outcome is never
     * reported and callers carry on regardless.
     */
    public static void logoutAlibc() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        AlibcLogin.getInstance().isLogin();
        alibcLogin.logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    // Tells the server that the user logged out, or cancelled the account; only errors are shown
    public final void requestLogout(boolean cancelAccount) {

        DeviceRepository repository = new DeviceRepository();
        // A new repository and wrapper are built on each call, and the one wrapper serves either
        // endpoint. The wrapper also receives this activity and two false flags, whose meaning is
        // defined by CallbackWrapper.
        CallbackWrapper callbackWrapper = new CallbackWrapper<>(
                new ResultCallback<ResultObBean>() {
                    @Override
                    public void onSuccess(ResultObBean resultDTO) {
                        // A response whose status is false counts as a failure and its status
                        // message goes to o_2.j; a true status shows nothing.
                        if (!resultDTO.getStatus()) {
                            o_2.j(resultDTO.getStatusMessage());
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        o_2.j(msg);
                    }

                }, this, false, false);
        // true comes from the account-cancel dialog path and false from exitLogin.
        if (cancelAccount) {
            repository.cancelAccount(callbackWrapper);
        } else {
            repository.logout(callbackWrapper);
        }
    }

}
