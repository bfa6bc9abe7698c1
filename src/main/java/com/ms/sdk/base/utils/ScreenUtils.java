/*
 * Answers the display's size and orientation from the application's resources, read fresh on each
 * call.
 */
package com.ms.sdk.base.utils;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * About the screen.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * An undefined orientation makes both this and isPortrait return false.
     */
    public static boolean isLandscape() {
        return ApplicationCache.get().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait() {
        return ApplicationCache.get().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Width and height follow the current orientation, so they swap on rotation.
     */
    private static DisplayMetrics metrics() {
        return ApplicationCache.get().getResources().getDisplayMetrics();
    }
}
