package com.garsavik.user.utils;

/**
 * Text formats for display.
 */
public class StringUtils {

    /** An 11-digit phone number as "138 0013 8000"; anything else as it is, null as "". */
    public static String mobilePhone(String mobile) {
        if (mobile == null) {
            return "";
        }
        if (mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7);
    }
}
