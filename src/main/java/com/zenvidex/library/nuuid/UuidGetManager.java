/*
 * A lazily built singleton whose Builder collects a game id, a permission flag and a callback.
 * inject records the activity as the current injection, then runs the id lookup through
 * UuidWrapper. When asked, and storage access is missing, the lookup is first handed to
 * PermissionManager with the permission request. When the lookup completes, the injection mark is
 * cleared only if it still belongs to that activity, and then the result is delivered.
 */
package com.zenvidex.library.nuuid;

import android.Manifest;
import android.app.Activity;

import com.zenvidex.library.nuuid.permission.request.PermissionManager;
import com.zenvidex.library.nuuid.permission.request.PermissionUtil;
import com.zenvidex.library.nuuid.wrapper.ITaskState;
import com.zenvidex.library.nuuid.wrapper.UuidResult;
import com.zenvidex.library.nuuid.wrapper.UuidWrapper;

import java.lang.ref.WeakReference;

/**
 * Gets the device id into an activity: asks for storage first when told to, then reads or makes
 * the id through UuidWrapper.
 */
public class UuidGetManager {

    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * A weak reference, so the singleton doesn't keep a finished activity alive.
     */
    private WeakReference<Activity> injected;

    /**
     * Holder class: the singleton is created on the first getInstance, and class initialization
     * makes that creation thread-safe.
     */
    private static class SingleTonFifthInner {
        private static final UuidGetManager SINGLETON = new UuidGetManager();
    }

    private UuidGetManager() {
    }

    public static UuidGetManager getInstance() {
        return SingleTonFifthInner.SINGLETON;
    }

    /**
     * Whether an injection into this activity still waits for its id.
     */
    public boolean isinject(Activity activity) {
        // False once the activity has been collected, or when another activity was injected after
        // it.
        return activity != null && injected != null && injected.get() == activity;
    }

    public Builder build() {
        return new Builder();
    }

    public class Builder {
        private String gameId;
        private boolean applyPermission;
        private UuidCallback callback;

        public Builder gameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder applyPermission(boolean applyPermission) {
            this.applyPermission = applyPermission;
            return this;
        }

        public Builder uuidCallBack(UuidCallback callback) {
            this.callback = callback;
            return this;
        }

        public void inject(final Activity activity) {
            // The manager tracks one injection; a newer inject replaces the earlier one.
            injected = new WeakReference<>(activity);
            final ITaskState taskState = new ITaskState() {
                @Override
                public void complete(UuidResult result) {
                    // An older lookup that finishes after a newer inject leaves the newer mark in
                    // place.
                    if (isinject(activity)) injected = null;
                    result.deliver();
                }
            };
            Runnable lookup = new Runnable() {
                @Override
                public void run() {
                    // The application context is passed, so the lookup doesn't hold the activity;
                    // gameId and callback may still be null if never set.
                    UuidWrapper.getNudid(activity.getApplicationContext(), gameId, callback, taskState);
                }
            };
            // If either storage permission is missing, the lookup goes to PermissionManager with
            // the request. Otherwise it runs now, on the calling thread.
            if (applyPermission && !(PermissionUtil.checkPermission(activity, STORAGE[0])
                    && PermissionUtil.checkPermission(activity, STORAGE[1]))) {
                PermissionManager.getInstance().request(activity, STORAGE, lookup);
            } else {
                lookup.run();
            }
        }
    }
}
