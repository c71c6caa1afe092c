/*
 * On launch the stored privacy flag decides between going straight on and showing an agreement
 * popup that outside taps and Back cannot dismiss, whose agree action stores the flag. goMain
 * starts MainActivity, then asks HttpRepository for an advertisement and stacks
 * HomeAdvertisementAc above it only when the reply succeeds with a non-empty value; the splash
 * finishes however the request ends.
 */
package com.garsavik.user.ui.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.garsavik.user.MainActivity;
import com.garsavik.user.R;
import com.garsavik.user.databinding.AcSplashBinding;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.repository.HttpRepository;
import com.garsavik.user.ui.home.HomeAdvertisementAc;
import com.garsavik.user.ui.popup.UserPrivacyPopup;
import com.lxj.xpopup.XPopup;

import com.blankj.utilcode.util.SPUtils;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * The launcher: asks for the privacy agreement on first run, then opens MainActivity, with the
 * advertisement over it when the server has one.
 */
public class SplashAc extends BaseActivity<AcSplashBinding, BaseViewModel> {

    /**
     * Used as a lambda target below, so onAgree must stay its only abstract method and the popup's
     * interface may add none.
     */
    public interface AgreeCallback extends UserPrivacyPopup.ClickInterface {
        void onAgree();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.ac_splash;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        // Comparing against the "1" literal also treats a missing flag as not agreed.
        if ("1".equals(SPUtils.getInstance().getString("privacyAgreed"))) {
            goMain();
        } else {
            new XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                    .asCustom(new UserPrivacyPopup(this, (AgreeCallback) () -> {
                        // The flag is saved before leaving, so the popup isn't shown on the next
                        // launch.
                        SPUtils.getInstance().put("privacyAgreed", "1");
                        goMain();
                    })).show();
        }
    }

    public final void goMain() {
        startActivity(MainActivity.class);
        new HttpRepository().getAdvertisement(new CallbackWrapper<>(new ResultCallback<ResultObBean>() {
            @Override
            public void onSuccess(ResultObBean resultObBean) {
                if (resultObBean.getStatus() && !TextUtils.isEmpty(resultObBean.getResultValue())) {
                    startActivity(HomeAdvertisementAc.class);
                }
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                finish();
            }
        }, this));
    }
}
