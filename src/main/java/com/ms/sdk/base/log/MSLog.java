/*
 * Wraps android.util.Log so that every level writes only while a static switch is on;
 * setLogSwitchState flips it. Each two-argument call forwards with a null Throwable, and each
 * message passes through String.valueOf, so a null message logs as the text null.
 */
package com.ms.sdk.base.log;

import android.util.Log;

/**
 * The SDK's log; silent until the environment switches it on.
 */
public class MSLog {

    /**
     * False by default, which keeps the log silent until switched on.
     */
    private static boolean logSwitchState;

    public static void setLogSwitchState(boolean isOpen) {
        logSwitchState = isOpen;
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (logSwitchState) Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (logSwitchState) Log.i(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (logSwitchState) Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (logSwitchState) Log.e(tag, String.valueOf(msg), tr);
    }
}
