package com.ms.sdk.plugin.login.ledou.util;

import android.app.Dialog;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * System bars and display cutouts for the full-screen dialogs.
 */
public class DialogSetFullScreenUtils {

    public interface AdaptCutoutCallback {
        /**
         * @param cutoutSize the cutout's width at one side, 0 without one
         */
        void complete(int cutoutSize);
    }

    /**
     * Hides status and navigation bars, immersive.
     */
    public static void setFullScreen(Dialog dialog) {
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Keeps a light status bar and hides the navigation bar.
     */
    public static void hideNavigation(Dialog dialog) {
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Lets the dialog draw into the cutout and pads the view by the cutout's width on both sides,
     * then tells the callback that width.
     */
    public static void adaptCutout(Dialog dialog, final View view, final AdaptCutoutCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            dialog.getWindow().setAttributes(params);
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                int size = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowInsets insets = view.getRootWindowInsets();
                    DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                    if (cutout != null) {
                        size = Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight());
                    }
                }
                view.setPadding(size, view.getPaddingTop(), size, view.getPaddingBottom());
                callback.complete(size);
            }
        });
    }
}
