/*
 * Logs a message at info level, with a null message written as "null".
 */
package com.zenvidex.library.nuuid.helper;

import android.util.Log;

public class ULog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
