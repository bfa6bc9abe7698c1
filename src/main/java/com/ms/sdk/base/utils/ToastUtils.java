/*
 * Each show call queues a Runnable on the main looper, which builds the toast with the application
 * context.
 */
package com.ms.sdk.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts, shown on the main thread from any thread.
 */
public class ToastUtils {

    /**
     * Bound to the main looper when the class loads, so posted toasts run there and not on the
     * caller's thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        // The string is looked up on the calling thread; an unknown id throws here, before
        // anything is posted.
        show(ApplicationCache.get().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Null text is shown as the word null instead of failing.
                Toast.makeText(ApplicationCache.get(), text == null ? "null" : text, duration).show();
            }
        });
    }
}
