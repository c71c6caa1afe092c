/*
 * Tells whether a package is installed by asking the PackageManager for its info and treating
 * NameNotFoundException as absent. isInstallAvilible only delegates to checkApkExist.
 */
package com.garsavik.user.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {
    /** True when the app with this package name is installed. */
    public static boolean checkApkExist(Context context, String packageName) {
        try {
            // Flags 0 asks only for basic info, because only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstallAvilible(Context context, String packageName) {
        return checkApkExist(context, packageName);
    }
}
