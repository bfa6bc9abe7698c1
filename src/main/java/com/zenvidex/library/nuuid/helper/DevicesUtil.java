package com.zenvidex.library.nuuid.helper;

import android.content.Context;

import java.util.UUID;

/**
 * Makes a new id for this device when none is stored.
 */
public class DevicesUtil {
    public static String getUuidForDevices(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
