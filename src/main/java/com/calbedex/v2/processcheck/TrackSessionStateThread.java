package com.calbedex.v2.processcheck;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Watches whether the app's process is in the foreground, checking every few seconds for as long
 * as the process lives. Going to the background tells the listener the player logged out, coming
 * back that the player logged in again. The process counts as foreground when the check starts.
 */
public class TrackSessionStateThread implements Runnable {

    private static final long CHECK_INTERVAL = 3000;

    private final Context context;
    private final TrackSessionStateListener listener;

    public TrackSessionStateThread(Context context, TrackSessionStateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean foreground = true;
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(CHECK_INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            boolean now = info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            if (now != foreground) {
                foreground = now;
                if (now) {
                    listener.onPlayerLogin(context);
                } else {
                    listener.onPlayerLogout(context);
                }
            }
        }
    }

    public interface TrackSessionStateListener {
        void onPlayerLogin(Context context);

        void onPlayerLogout(Context context);
    }
}
