package com.garsavik.user.utils;

import android.content.Context;

import com.garsavik.user.BuildConfig;

/**
 * App checks of the pay and settings screens.
 */
public class AppUtils {
    /** True when the WeChat app is installed. */
    public static boolean isWeixinAvilible(Context context) {
        return PackageUtils.checkApkExist(context, "com.tencent.mm");
    }

    /** True in a debug build. */
    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }
}
