package com.ms.sdk.base.utils;

import android.app.Application;

/**
 * The host's Application, set once the app starts.
 */
public class ApplicationCache {

    private static Application sApplication;

    public static void set(Application application) {
        sApplication = application;
    }

    public static Application get() {
        return sApplication;
    }
}
