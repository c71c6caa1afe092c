// Stand-in for GeTui's one-click login SDK (com.g.gysdk.GYManager): the SIM's number comes from the setting GYManager.PHONE_PROPERTY.
package com.g.gysdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public class GYManager {
    /** System property holding the phone number the carrier would report; empty or unset means no number. */
    public static final String PHONE_PROPERTY = "gysdk.phone";
    /** One-click token handed over for a phone number; the server stand-in accepts it. */
    public static final String TOKEN_PREFIX = "gy:";

    private static final GYManager INSTANCE = new GYManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String preLoginPhone;
    private boolean loading;

    public static GYManager getInstance() {
        return INSTANCE;
    }

    private static String phone() {
        return System.getProperty(PHONE_PROPERTY, "");
    }

    public boolean isPreLoginResultValid() {
        return !TextUtils.isEmpty(preLoginPhone) && preLoginPhone.equals(phone());
    }

    public GyPreloginResult getPreLoginResult() {
        return new GyPreloginResult(isPreLoginResultValid());
    }

    public void ePreLogin(int timeout, final GyCallBack callBack) {
        final String phone = phone();
        handler.post(() -> {
            if (TextUtils.isEmpty(phone)) {
                preLoginPhone = null;
                callBack.onFailed(new GYResponse(false, null, error("no phone number")));
            } else {
                preLoginPhone = phone;
                callBack.onSuccess(new GYResponse(true, null, "{\"number\":\"" + mask(phone) + "\"}"));
            }
        });
    }

    /** Shows the masked number, and logs in when the login button is tapped with the privacy box ticked. */
    public void eAccountLogin(final EloginActivityParam param, int timeout, final GyCallBack callBack) {
        final String phone = phone();
        loading = false;
        if (TextUtils.isEmpty(phone)) {
            handler.post(() -> callBack.onFailed(new GYResponse(false, null, error("no phone number"))));
            return;
        }
        preLoginPhone = phone;
        if (param.numberTextview != null) {
            param.numberTextview.setText(mask(phone));
        }
        if (param.sloganTextview != null) {
            param.sloganTextview.setText("认证服务由运营商提供");
        }
        if (param.loginButton != null) {
            param.loginButton.setOnClickListener(v -> onLoginClick(param, callBack, phone, v));
        }
    }

    private void onLoginClick(EloginActivityParam param, GyCallBack callBack, String phone, View v) {
        if (loading) {
            return;
        }
        if (param.privacyCheckbox != null && !param.privacyCheckbox.isChecked()) {
            if (param.uiErrorListener != null) {
                param.uiErrorListener.onError("隐私协议未打勾");
            }
            return;
        }
        if (param.loginOnClickListener != null) {
            try {
                param.loginOnClickListener.onClick(v);
            } catch (IllegalStateException vetoed) {
                return;
            }
        }
        loading = true;
        handler.post(() -> {
            try {
                JSONObject data = new JSONObject();
                data.put("token", TOKEN_PREFIX + phone);
                data.put("expiredTime", System.currentTimeMillis() + 10 * 60 * 1000L);
                callBack.onSuccess(new GYResponse(true, "gyuid-" + phone, new JSONObject().put("data", data).toString()));
            } catch (JSONException e) {
                callBack.onFailed(new GYResponse(false, null, error(e.getMessage())));
            }
        });
    }

    public void stopLoading() {
        loading = false;
    }

    private static String mask(String phone) {
        if (phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String error(String msg) {
        try {
            return new JSONObject().put("errorCode", "-1").put("msg", msg).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
