package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the MiPush client (its push service is not available here): hands out one
 * registration id per process, which a run can read back.
 */
public class MiPushClient {

    private static String regId;

    public static synchronized String getRegId(Context context) {
        if (regId == null) {
            regId = UUID.randomUUID().toString();
        }
        return regId;
    }
}
