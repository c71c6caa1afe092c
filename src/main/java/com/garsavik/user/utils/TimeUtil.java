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

    /** True while the end time is still ahead of now. */
    public static boolean isAfterDate(Date nowTime, Date endTime) {
        return endTime.after(nowTime);
    }
}
