package com.garsavik.user.utils;

/**
 * Time helpers.
 */
public class TimeUtil {

    /** The current time in milliseconds, as text (the appTimestamp header). */
    public static String getTimetamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
