package com.garsavik.user.utils;

import com.blankj.utilcode.util.ToastUtils;

/**
 * These are thin wrappers over blankj's ToastUtils: show and showShort both give a short toast,
 * and showLong gives a long one.
 */
public class ToastUtil {
    public static void show(String text) {
        ToastUtils.showShort(text);
    }

    public static void showShort(String text) {
        ToastUtils.showShort(text);
    }

    public static void showLong(String text) {
        ToastUtils.showLong(text);
    }
}
