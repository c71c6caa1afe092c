package com.garsavik.user.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The names shown to the user for permissions: 相机, 定位, 蓝牙, 存储, else the permission's own name.
 */
public class PermissionLabels {

    public static String getDeniedLabels(Context context, List<String> permissions) {
        return joinLabels(context, toPermissionNames(context, permissions));
    }

    /** One name per kind, in the order asked. */
    public static List<String> toPermissionNames(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name = label(permission);
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    public static String joinLabels(Context context, List<String> names) {
        return String.join("、", names);
    }

    private static String label(String permission) {
        if (permission.endsWith(".CAMERA")) {
            return "相机";
        }
        if (permission.contains("LOCATION")) {
            return "定位";
        }
        if (permission.contains("BLUETOOTH")) {
            return "蓝牙";
        }
        if (permission.contains("STORAGE")) {
            return "存储";
        }
        return permission.substring(permission.lastIndexOf('.') + 1);
    }
}
