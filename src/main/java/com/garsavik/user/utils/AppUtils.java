package com.garsavik.user.utils;

import android.content.Context;

/**
 * App checks of the pay screens.
 */
public class AppUtils {
    /** True when the WeChat app is installed. */
    public static boolean isWeixinAvilible(Context context) {
        return PackageUtils.checkApkExist(context, "com.tencent.mm");
    }
}
