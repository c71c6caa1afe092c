// Stand-in for Alibaba Baichuan's Taobao sign-in (com.alibaba.baichuan.trade.biz.login.AlibcLogin): signs in when the Taobao app is installed.
package com.alibaba.baichuan.trade.biz.login;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean login;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * This succeeds only when the Taobao app is installed, and it passes an empty openId and nick,
     * unlike the SDK, which signs a user in.
     */
    public void showLogin(final AlibcLoginCallback callback) {
        handler.post(() -> {
            try {
                Utils.getApp().getPackageManager().getPackageInfo("com.taobao.taobao", 0);
            } catch (PackageManager.NameNotFoundException e) {
                callback.onFailure(-1, "请先安装手机淘宝");
                return;
            }
            login = true;
            callback.onSuccess(0, "", "");
        });
    }

    public void logout(final AlibcLoginCallback callback) {
        handler.post(() -> {
            login = false;
            callback.onSuccess(0, "", "");
        });
    }
}
