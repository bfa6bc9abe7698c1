/*
 * Returns the device's Android ID through the cached Application, turning null into an empty
 * string.
 */
package com.ms.sdk.base.utils;

import android.provider.Settings;

/**
 * About the device.
 */
public class DeviceUtils {

    public static String getAndroidID() {
        String id = Settings.Secure.getString(ApplicationCache.get().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
