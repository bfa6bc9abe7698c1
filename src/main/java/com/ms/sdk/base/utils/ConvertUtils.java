/*
 * Converts between dp and px using the system display density, rounding to the nearest whole
 * pixel.
 */
package com.ms.sdk.base.utils;

import android.content.res.Resources;

/**
 * Unit conversions on the device's screen density.
 */
public class ConvertUtils {

    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // At density 2.75, 10 dp gives 27.5 plus 0.5, which truncates to 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(float pxValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
