/*
 * Reads the status bar height in pixels from the framework's own dimension, or returns 0 when the
 * device defines none.
 */
package com.ms.sdk.base.utils;

import android.content.res.Resources;

/**
 * About the system bars.
 */
public class BarUtils {

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
