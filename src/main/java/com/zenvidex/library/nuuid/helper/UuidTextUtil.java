/*
 * Treats null, empty and whitespace-only strings alike as empty.
 */
package com.zenvidex.library.nuuid.helper;

public class UuidTextUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
