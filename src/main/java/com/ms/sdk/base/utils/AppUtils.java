package com.ms.sdk.base.utils;

import android.content.pm.PackageInfo;

/**
 * About the host app.
 */
public class AppUtils {

    /**
     * The app's version code, or -1 when the package can't be read.
     */
    public static int getAppVersionCode() {
        try {
            PackageInfo info = ApplicationCache.get().getPackageManager()
                    .getPackageInfo(ApplicationCache.get().getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }
}
