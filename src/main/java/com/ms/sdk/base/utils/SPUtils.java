/*
 * Reads and writes string and long values in one private preferences file of the application,
 * named by the caller; every write is applied asynchronously.
 */
package com.ms.sdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, by name.
 */
public class SPUtils {

    /**
     * Android caches SharedPreferences per file name within the process, so separate instances for
     * one name share the same data.
     */
    private final SharedPreferences sp;

    private SPUtils(String spName) {
        sp = ApplicationCache.get().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String spName) {
        return new SPUtils(spName);
    }

    public void put(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, giving no result to
        // the caller.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
