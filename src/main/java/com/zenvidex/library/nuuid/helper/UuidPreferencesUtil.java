/*
 * Reads and writes strings in one private shared-preferences file named by NAME, looking the file
 * up again from the context on each call.
 */
package com.zenvidex.library.nuuid.helper;

import android.content.Context;

/**
 * The id's own preferences file.
 */
public class UuidPreferencesUtil {
    private static final String NAME = "nuuid";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply saves asynchronously, so a later read sees the value at once but this call does
        // not wait for the disk.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
