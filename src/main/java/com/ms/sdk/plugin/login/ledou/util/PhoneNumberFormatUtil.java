package com.ms.sdk.plugin.login.ledou.util;

import java.util.regex.Pattern;

public class PhoneNumberFormatUtil {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /**
     * An 11-digit mobile number starting with 1.
     */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * The number with its fourth to seventh digits hidden, e.g. 138****5678; shorter text as it is.
     */
    public static String format(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
