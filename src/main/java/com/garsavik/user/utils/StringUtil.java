/*
 * Binds or unbinds a user id as this device's push alias, through the push SDK's PushManager and
 * the application context.
 */
package com.garsavik.user.utils;

import com.garsavik.user.base.BaseApplication;
import com.igexin.sdk.PushManager;

public class StringUtil {
    /** Pushes for this user reach this device. */
    public static void bindAlias(String userId) {
        PushManager.getInstance().bindAlias(BaseApplication.getmContext(), userId);
    }

    public static void unbindAlias(String userId) {
        PushManager.getInstance().unBindAlias(BaseApplication.getmContext(), userId, true);
    }
}
