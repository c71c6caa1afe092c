package com.garsavik.user.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The names that a permission request shows for permissions: 定位 for the location ones, 相机,
 * 蓝牙, and the permission's own name for the rest.
 */
public final class PermissionLabels {

    public static List<String> toPermissionNames(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name;
            if (permission.contains("LOCATION")) {
                name = "定位";
            } else if (permission.endsWith(".CAMERA")) {
                name = "相机";
            } else if (permission.contains("BLUETOOTH")) {
                name = "蓝牙";
            } else {
                name = permission.substring(permission.lastIndexOf('.') + 1);
            }
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    public static String joinLabels(Context context, List<String> names) {
        return String.join("、", names);
    }

    public static String getDeniedLabels(Context context, List<String> deniedPermissions) {
        return joinLabels(context, toPermissionNames(context, deniedPermissions));
    }
}
