package com.ms.sdk.base.utils;

import android.content.Intent;
import android.net.Uri;

/**
 * Telephone actions.
 */
public class PhoneUtils {

    /**
     * Opens the dialer with the number filled in.
     */
    public static void dial(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationCache.get().startActivity(intent);
    }
}
