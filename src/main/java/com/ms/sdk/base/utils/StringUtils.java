package com.ms.sdk.base.utils;

/**
 * String helpers.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * The string, or "" for null.
     */
    public static String getVaildString(String s) {
        return s == null ? "" : s;
    }

    /**
     * Bytes from hex text, two digits a byte; an empty array for empty text. A character that is no
     * hex digit reads as -1, so text that is not hex gives bytes that are no image, not an error.
     */
    public static byte[] toByteArray(String hexString) {
        if (isEmpty(hexString)) {
            return new byte[0];
        }
        hexString = hexString.toLowerCase();
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (Character.digit(hexString.charAt(2 * i), 16) << 4 | Character.digit(hexString.charAt(2 * i + 1), 16));
        }
        return bytes;
    }
}
