/*
 * Static key-value store over one private SharedPreferences file. init must run before any other
 * method, since every call goes through sPreferences. Each write commits synchronously, and each
 * read falls back to a fixed default when the key is missing.
 */
package com.ms.sdk.plugin.payment.ledou.utilities.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ms.sdk.plugin.payment.ledou.utilities.internal.ProguardInteface;

public class BasicConfig implements ProguardInteface {
    private final static String FILE_NAME = "dgc_pay_basic_config";

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // commit blocks until the value is written, and its boolean result is ignored; the other
        // writers and remove behave the same way.
        sPreferences.edit().putString(key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).commit();
    }

    public static void putInt(String key, int value) {
        sPreferences.edit().putInt(key, value).commit();
    }

    public static void putFloat(String key, float value) {
        sPreferences.edit().putFloat(key, value).commit();
    }

    public static void putLong(String key, long value) {
        sPreferences.edit().putLong(key, value).commit();
    }

    public static String getString(String key) {
        return sPreferences.getString(key, null);
    }

    public static boolean getBoolean(String key) {
        return sPreferences.getBoolean(key, false);
    }

    public static int getInt(String key) {
        // A missing key reads as -1, so a stored -1 can't be told apart from an absent key;
        // getFloat and getLong share this default.
        return sPreferences.getInt(key, -1);
    }

    public static float getFloat(String key) {
        return sPreferences.getFloat(key, -1);
    }

    public static long getLong(String key) {
        return sPreferences.getLong(key, -1);
    }

    public static void remove(String key) {
        sPreferences.edit().remove(key).commit();
    }
}
