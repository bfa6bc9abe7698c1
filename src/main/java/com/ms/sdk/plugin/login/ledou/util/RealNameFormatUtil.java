package com.ms.sdk.plugin.login.ledou.util;

public class RealNameFormatUtil {

    /**
     * The name with all but its last character hidden, e.g. **明; empty text as it is.
     */
    public static String format(String realName) {
        if (realName == null || realName.isEmpty()) {
            return realName;
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 1; i < realName.length(); i++) {
            masked.append('*');
        }
        return masked.append(realName.charAt(realName.length() - 1)).toString();
    }
}
