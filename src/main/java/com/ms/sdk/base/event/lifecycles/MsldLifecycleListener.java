/*
 * A single process-wide dispatcher: components call register once, and each forwarded callback
 * reaches them in turn through the matching method. It implements the interface it dispatches, so
 * it can be handed wherever one IMsldLifecycles is expected. A listener that throws stops the
 * loop, and the listeners after it miss that callback.
 */
package com.ms.sdk.base.event.lifecycles;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fans each lifecycle hook out to every registered IMsldLifecycles, in registration order.
 */
public class MsldLifecycleListener implements IMsldLifecycles {

    /**
     * Copy-on-write means each loop walks a snapshot. A component registered during a callback is
     * first called at the next callback, and registering from another thread cannot break a
     * running loop.
     */
    private final List<IMsldLifecycles> lifecycles = new CopyOnWriteArrayList<>();

    /**
     * Holder class: the JVM creates SINGLETON on the first get call, once and thread-safely,
     * without locking.
     */
    private static class SingleTonFifthInner {
        private static final MsldLifecycleListener SINGLETON = new MsldLifecycleListener();
    }

    /**
     * Private, so get is the only way to obtain the dispatcher.
     */
    private MsldLifecycleListener() {
    }

    public static MsldLifecycleListener get() {
        return SingleTonFifthInner.SINGLETON;
    }

    public void register(IMsldLifecycles lifecycle) {
        // Null is ignored and a duplicate, judged by equals, is skipped. For example, registering
        // A, B, A leaves [A, B], and callbacks reach A then B.
        if (lifecycle != null && !lifecycles.contains(lifecycle)) {
            lifecycles.add(lifecycle);
        }
    }

    @Override
    public void appAttachBaseContext(Application app, Context base) {
        // Every hook below is the same loop: it forwards its arguments unchanged to each
        // registered component in order and returns once all have run.
        for (IMsldLifecycles l : lifecycles) l.appAttachBaseContext(app, base);
    }

    @Override
    public void appOnCreate(Application app) {
        for (IMsldLifecycles l : lifecycles) l.appOnCreate(app);
    }

    @Override
    public void appOnLowMemory(Application app) {
        for (IMsldLifecycles l : lifecycles) l.appOnLowMemory(app);
    }

    @Override
    public void appOnTrimMemory(Application app, int level) {
        for (IMsldLifecycles l : lifecycles) l.appOnTrimMemory(app, level);
    }

    @Override
    public void appOnConfigurationChanged(Application app, Configuration newConfig) {
        for (IMsldLifecycles l : lifecycles) l.appOnConfigurationChanged(app, newConfig);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        for (IMsldLifecycles l : lifecycles) l.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        for (IMsldLifecycles l : lifecycles) l.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        for (IMsldLifecycles l : lifecycles) l.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        for (IMsldLifecycles l : lifecycles) l.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        for (IMsldLifecycles l : lifecycles) l.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        for (IMsldLifecycles l : lifecycles) l.onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        for (IMsldLifecycles l : lifecycles) l.onRestart(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (IMsldLifecycles l : lifecycles) l.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent newIntent) {
        for (IMsldLifecycles l : lifecycles) l.onNewIntent(activity, newIntent);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        for (IMsldLifecycles l : lifecycles) l.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (IMsldLifecycles l : lifecycles) l.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
