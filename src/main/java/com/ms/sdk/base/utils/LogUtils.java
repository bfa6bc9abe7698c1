/*
 * Concatenates any number of parts into one error-level line, written whatever the MSLog switch
 * says.
 */
package com.ms.sdk.base.utils;

import android.util.Log;

/**
 * Logs that are always written.
 */
public class LogUtils {

    public static void eTag(String tag, Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            sb.append(content);
        }
        Log.e(tag, sb.toString());
    }
}
