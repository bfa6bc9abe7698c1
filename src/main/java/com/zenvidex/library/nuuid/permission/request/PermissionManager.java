/*
 * Keeps one pending continuation in a process-wide singleton. request stores the continuation and
 * asks the activity for the permissions. The activity must pass its onRequestPermissionsResult on
 * to this class, which then runs the continuation once, whether the permissions were granted or
 * denied.
 */
package com.zenvidex.library.nuuid.permission.request;

import android.app.Activity;

/**
 * Asks the player for permissions and goes on once the activity hears the answer, whatever it is.
 */
public class PermissionManager {

    public static final int REQUEST_CODE = 0x7a1d;

    /**
     * Holds only one continuation: a second request made before the answer replaces the first,
     * which then never runs.
     */
    private Runnable pending;

    private static class SingleTonFifthInner {
        private static final PermissionManager SINGLETON = new PermissionManager();
    }

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return SingleTonFifthInner.SINGLETON;
    }

    public void request(Activity activity, String[] permissions, Runnable onAnswered) {
        pending = onAnswered;
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        // Cleared before running, so a repeated result does nothing and a request made inside the
        // continuation is not wiped.
        Runnable onAnswered = pending;
        pending = null;
        onAnswered.run();
    }
}
