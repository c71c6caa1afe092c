package com.garsavik.user.utils;

import com.garsavik.user.BuildConfig;

public class AppUtils {
    /** True in a debug build. */
    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }
}
