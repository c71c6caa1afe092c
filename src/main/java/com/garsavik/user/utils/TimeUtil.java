package com.garsavik.user.utils;

import java.util.Date;

/**
 * Time helpers.
 */
public class TimeUtil {

    /** The current time in milliseconds, as text (the appTimestamp header). */
    public static String getTimetamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** True when now lies between start and end, both included. */
    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        return !nowTime.before(startTime) && !nowTime.after(endTime);
    }

    /** True once now is past the end time. */
    public static boolean isAfterDate(Date nowTime, Date endTime) {
        return nowTime.after(endTime);
    }
}
