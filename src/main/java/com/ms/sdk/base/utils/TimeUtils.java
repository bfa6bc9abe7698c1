/*
 * Gives the current time as epoch milliseconds or as local date text.
 */
package com.ms.sdk.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time.
 */
public class TimeUtils {

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getNowString() {
        // A new formatter on each call, since SimpleDateFormat keeps state and is not thread-safe;
        // the device's time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
