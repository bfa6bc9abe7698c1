package com.ms.sdk.plugin.login.ledou.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtil {

    /**
     * A time in milliseconds, given as text, as "yyyy-MM-dd HH:mm"; "" when it is no number.
     */
    public static String millis2String(String millis) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
