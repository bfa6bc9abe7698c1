package com.ms.sdk.plugin.login.ledou.util;

import android.text.TextUtils;

public class CheckNullUtil {

    /**
     * The value, or an IllegalArgumentException with the message when it is null or empty.
     */
    public static String checkNotEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
