/*
 * Runs a one-click phone-number login screen through GYManager.eAccountLogin, with WeChat and a
 * separate phone-login screen as alternatives. startOneClickLogin hands the layout's number,
 * slogan, button, checkbox and privacy views to the SDK, and the SDK callback pulls a gyuid and
 * token out of its JSON message. verifyGyuidToken sends those to the server, passes the returned
 * value to AuthManager, and stores the resulting token. fetchUserInfo then saves the profile in
 * UserConfigStore and opens MainActivity. Failures along this chain show a toast and call
 * stopLoading, and some of them restart startOneClickLogin; the progressDialog field is shared by
 * showDialog and dismissDialog.
 */
package com.garsavik.user.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.g.gysdk.EloginActivityParam;
import com.g.gysdk.GYManager;
import com.g.gysdk.GYResponse;
import com.g.gysdk.GyCallBack;
import com.g.gysdk.GyPreloginResult;
import com.g.gysdk.cta.AuthPageListener;
import com.garsavik.user.MainActivity;
import com.garsavik.user.R;
import com.garsavik.user.entity.ResultObBean;
import com.garsavik.user.entity.UserInfoEntity;
import com.garsavik.user.ui.webview.EasyWebActivity;
import com.garsavik.user.utils.StringUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.garsavik.user.utils.ToastUtil;
import com.garsavik.user.databinding.ActivityLoginFullscreenBinding;
import com.garsavik.user.http.CallbackWrapper;
import com.garsavik.user.http.ResultCallback;
import com.garsavik.user.http.repository.AuthManager;
import com.garsavik.user.http.api.DeviceRepository;
import com.garsavik.user.utils.LoadingDialog;
import com.garsavik.user.utils.UserConfigStore;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the host activity handed to the SDK through EloginActivityParam.setActivity; its
 * AuthPageListener methods have empty bodies.
 */
public class GeTuiLoginAc extends BaseActivity<ActivityLoginFullscreenBinding, BaseViewModel> implements AuthPageListener {

    /**
     * Created in initData; verifyGyuidToken and fetchUserInfo dereference it, so neither may run
     * before initData.
     */
    public DeviceRepository loginRepository;

    /**
     * Null whenever no dialog is showing; it is read and written only inside runnables posted with
     * runOnUiThread.
     */
    public LoadingDialog progressDialog;

    /**
     * Set, together with token, from a successful SDK response just before verifyGyuidToken runs,
     * so both hold the most recent attempt's values.
     */
    public String gyuid;
    public String token;

    public Toolbar toolbar;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login_fullscreen;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(false);
        immersionBar.statusBarColor(R.color.colorLoginBar);
        immersionBar.titleBar(binding.titleBar).init();

        // The title bar's navigation clears the task and opens MainActivity, while the toolbar's
        // navigation below only finishes this activity.
        binding.titleBar.setNavigationOnClickListener(this::navigateToMain);

        loginRepository = new DeviceRepository();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(this::onBackClick);

        // startOneClickLogin is called last because it looks up views in the layout that
        // initContentView supplied.
        new AuthManager();

        startOneClickLogin();
    }

    private void navigateToMain(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity below, so Back from
        // MainActivity cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Can run more than once, from initData, from handleLoginError and from an AuthManager
     * failure; each call rebinds the click listeners and starts a new eAccountLogin with 5000
     * passed as given.
     */
    public void startOneClickLogin() {
        LinearLayout ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        LinearLayout ll_phone_login = (LinearLayout) findViewById(R.id.ll_phone_login);
        TextView number = (TextView) findViewById(R.id.number);
        TextView slogan = (TextView) findViewById(R.id.slogan);
        View loginBtn = findViewById(R.id.login_btn);
        CheckBox privacyCheckBox = (CheckBox) findViewById(R.id.privacy_checkbox);
        TextView privacyTextView = (TextView) findViewById(R.id.privacy_tv);
        // Relies on GYManager.getPreLoginResult already holding a result, because setPrivacyText
        // reads the privacy name and URL from it.
        setPrivacyText(privacyTextView);

        EloginActivityParam eloginActivityParam = new EloginActivityParam()
                .setActivity(this)
                .setNumberTextview(number)
                .setSloganTextview(slogan)
                .setLoginButton(loginBtn)
                .setPrivacyCheckbox(privacyCheckBox)
                .setPrivacyTextview(privacyTextView)
                .setUiErrorListener(this::handleLoginError)
                .setLoginOnClickListener(v -> onLoginClick(privacyCheckBox, v));

        ll_weixin.setOnClickListener(v -> onWechatLoginClick(privacyCheckBox, v));

        ll_phone_login.setOnClickListener(v -> onPhoneLoginClick(v));
        GYManager.getInstance().eAccountLogin(eloginActivityParam, 5000, new GyCallBack() {
            @Override
            public void onSuccess(GYResponse gyResponse) {
                // Dismisses the dialog opened by showDialog() on every success callback, before the
                // response is checked.
                dismissDialog();
                // A success callback can still carry a failed response; that branch shows the SDK
                // message and stops the SDK's loading state.
                if (gyResponse.isSuccess()) {
                    try {
                        gyuid = gyResponse.getGyuid();
                        // Expects the message to be a JSON object with a "data" object that holds
                        // "token" and "expiredTime". A missing key throws JSONException, which the
                        // catch turns into a toast.
                        JSONObject data = new JSONObject(gyResponse.getMsg()).getJSONObject("data");
                        token = data.getString("token");
                        // read but not kept; fails when the field is missing
                        data.getLong("expiredTime");
                        verifyGyuidToken(gyuid, token);
                    } catch (Exception e) {
                        ToastUtil.showShort(e.getMessage());
                        GYManager.getInstance().stopLoading();
                    }
                } else {
                    ToastUtil.showShort(gyResponse.getMsg());
                    GYManager.getInstance().stopLoading();
                }
            }

            @Override
            public void onFailed(GYResponse gyResponse) {
                try {
                    // The error code is parsed and dropped, and parse errors are swallowed, so the
                    // dismissal and stopLoading below run whatever the message contains.
                    new JSONObject(gyResponse.getMsg()).getString("errorCode");
                } catch (Exception ignored) {
                }
                dismissDialog();
                GYManager.getInstance().stopLoading();
            }
        });
    }

    /**
     * Dismisses the spinner started by onLoginClick first. The SDK's error text is then matched
     * exactly for the unchecked-consent case and by prefix for the UI-rule case, which also
     * restarts the flow; any other text is shown unchanged.
     */
    private void handleLoginError(String error) {
        dismissDialog();
        if (error.equals("隐私协议未打勾")) {
            ToastUtil.showShort("请先仔细阅读协议并勾选，然后再点击登录");
        } else if (error.startsWith("UI不合规不能登录")) {
            ToastUtil.showShort("请勿频繁登录");
            startOneClickLogin();
        } else {
            ToastUtil.showShort(error);
        }
    }

    private void onLoginClick(CheckBox privacyCheckBox, View v) {
        if (!privacyCheckBox.isChecked()) {
            ToastUtil.showShort("请先仔细阅读协议并勾选，然后再点击登录");
            // The toast alone does not stop the flow; the throw is what keeps showDialog() from running.
            throw new IllegalStateException("请先仔细阅读协议并勾选，然后再点击登录");
        }
        showDialog();
    }

    /**
     * Applies the same consent gate as onLoginClick but returns quietly instead of throwing. When
     * consent is given, it starts WeChat authorization and ends the SDK's loading state.
     */
    private void onWechatLoginClick(CheckBox privacyCheckBox, View view) {
        if (!privacyCheckBox.isChecked()) {
            ToastUtil.showShort("请先仔细阅读协议并勾选，然后再点击登录");
        } else {
            loginWithWechat();
            GYManager.getInstance().stopLoading();
        }
    }

    private void onPhoneLoginClick(View view) {
        // Uses the BaseActivity helper that takes a class and opens the separate phone-login
        // screen.
        startActivity(LoginActivity.class);
        GYManager.getInstance().stopLoading();
    }

    @Override
    public void showDialog() {

        // Posting to the UI thread lets SDK callbacks on other threads call this method. The
        // dialog is built lazily, so repeated calls reuse one instance until dismissDialog clears
        // it.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (progressDialog == null)
                    progressDialog = new LoadingDialog(GeTuiLoginAc.this);
                progressDialog.show();
            }
        });

    }

    @Override
    public void dismissDialog() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    // Clearing the field means the next showDialog() builds a new dialog rather than
                    // reusing a dismissed one.
                    progressDialog = null;
                }

            }
        });

    }

    /**
     * Builds the consent line from four appended pieces. The first link takes its name and URL
     * from the SDK prelogin result; the other two use fixed URLs.
     */
    public final void setPrivacyText(TextView textView) {
        textView.setLineSpacing(8F, 1F);
        // Without LinkMovementMethod the ClickableSpans would draw but never receive clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        GyPreloginResult preLoginResult = GYManager.getInstance().getPreLoginResult();
        // Clearing the text first stops repeated startOneClickLogin calls from appending the links
        // again.
        textView.setText("");
        textView.append("已阅读并同意 ");
        textView.append(createLinkSpan("《" + preLoginResult.getPrivacyName() + "》", preLoginResult.getPrivacyUrl()));
        textView.append("和");
        String protocol = "https://protocol.app.example/UserAgreement.html";
        textView.append(createLinkSpan(" 用户协议、", protocol));
        textView.append(" ");
        String securityPolicy = "https://protocol.app.example/Privacy.html";
        textView.append(createLinkSpan(" 隐私政策 ", securityPolicy));
    }

    /**
     * Covers the whole prefix with one span; for "《X》" the span runs from 0 to 3. A click opens
     * EasyWebActivity on the given url.
     */
    public final SpannableString createLinkSpan(String prefix, final String url) {
        SpannableString spannableString = new SpannableString(prefix);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                EasyWebActivity.startWithUrl(GeTuiLoginAc.this, url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                try {
                    // 设置文本颜色
                    ds.setColor(Color.parseColor("#3288F4"));
                    // 设置下划线
                    ds.setUnderlineText(false);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        };
        spannableString.setSpan(clickableSpan, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * These AuthPageListener callbacks are empty; the flow in this class runs through the click
     * and error listeners set on EloginActivityParam.
     */
    @Override
    public void onLoginButtonClick() {
    }

    @Override
    public void onAuthActivityCreate(Activity activity) {
    }

    @Override
    public void onAuthWebActivityCreate(Activity activity) {
    }

    @Override
    public void onPrivacyClick(String privacyName, String privacyUrl) {
    }

    @Override
    public void onPrivacyCheckBoxClick(boolean checked) {
    }

    /**
     * Sends the SDK's gyuid and token to the server. Three outcomes follow: a non-empty result
     * value continues to AuthManager, an empty value or false status shows a toast, and a network
     * error shows its message. The non-continuing outcomes call stopLoading.
     */
    public final void verifyGyuidToken(String gyuid, String token) {
        loginRepository.verifyOneClickLogin(gyuid, token, new CallbackWrapper<>(new ResultCallback<ResultObBean>() {
            @Override
            public void onSuccess(ResultObBean resultObBean) {
                if (resultObBean.getStatus()){

                    // If StringUtils.isEmpty is false the value goes to AuthManager login type 3; otherwise the
                    // phone-number failure toast is shown.
                    if (!StringUtils.isEmpty(resultObBean.getResultValue())){
                        AuthManager.getInstance().login(3, resultObBean.getResultValue(), "", new AuthManager
                                .AuthListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String use_token) {
                                try {
                                    // use_token is a JSON string whose "token" is stored before
                                    // fetchUserInfo is called.
                                    JSONObject obj = new JSONObject(use_token);
                                    UserConfigStore.getInstance().putString("token", obj.getString("token"));
                                    fetchUserInfo();
                                    GYManager.getInstance().stopLoading();
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }

                            @Override
                            public void onFinish() {
                            }

                            @Override
                            public void onFailure() {
                                GYManager.getInstance().stopLoading();
                                startOneClickLogin();
                            }
                        });
                    }else{
                        ToastUtil.showShort("手机号获取失败");
                        GYManager.getInstance().stopLoading();
                    }

                }else {
                    ToastUtil.showShort(resultObBean.getStatusMessage());
                    GYManager.getInstance().stopLoading();
                }
            }


            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtil.showShort(errorMsg);
                GYManager.getInstance().stopLoading();
            }
        }, this, false, false));

    }

    /**
     * Runs only after AuthManager has succeeded. On a true status it stores userId, Phone,
     * user_name, taobaoRelationId and pddPromstatus, binds the user id as an alias, and opens
     * MainActivity; otherwise it shows the status message.
     */
    public final void fetchUserInfo() {

        loginRepository.getUserInfo(new CallbackWrapper<>(new ResultCallback<ResultObBean<UserInfoEntity>>() {
            @Override
            public void onSuccess(ResultObBean<UserInfoEntity> resultObBean) {

                if (resultObBean.getStatus()){
                    UserConfigStore.getInstance().putString("userId", resultObBean.getData().getUserId());
                    UserConfigStore.getInstance().putString("Phone", resultObBean.getData().getMobile());
                    UserConfigStore.getInstance().putString("user_name", resultObBean.getData().getUserName());
                    UserConfigStore.getInstance().putString("taobaoRelationId", resultObBean.getData().getTaobaoRelationId());
                    UserConfigStore.getInstance().putInt("pddPromstatus", resultObBean.getData().getPddPromstatus());
                    // The alias is the same userId that was just stored.
                    StringUtil.bindAlias(resultObBean.getData().getUserId());

                    ToastUtil.showLong("登录成功");


                    Intent intent = new Intent();
                    // Clearing the task removes this screen and any login screens beneath it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setClass(GeTuiLoginAc.this, MainActivity.class);
                    startActivity(intent);


                }else {
                    ToastUtil.showLong(resultObBean.getStatusMessage());
                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
               ToastUtil.showLong(errorMsg);
            }
        }, this));

    }

    /**
     * Reads the app id from resources, registers it, and sends an authorization request only if
     * WeChat is installed; the authorization result is not handled in this class.
     */
    public final void loginWithWechat() {
        String wx_app_id = getString(R.string.wx_app_id);
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, wx_app_id, true);
        msgApi.registerApp(wx_app_id);
        boolean isInstall = msgApi.isWXAppInstalled();
        if (isInstall) {
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks the user to authorize access to their profile, and the state
            // string is returned with the response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            msgApi.sendReq(req);
        } else {
            ToastUtil.showShort("您尚未安装微信");
        }
    }
}
