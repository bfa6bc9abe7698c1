/*
 * Static entry points the host calls from its own Application and Activity callbacks; each passes
 * its arguments unchanged to the shared MsldLifecycleListener from get(), which does the fan-out.
 * Nothing here filters, reorders or checks for null, so the host's calls decide what listeners see
 * and in what order, and a hook the host never calls never reaches them.
 */
package com.ms.sdk.core.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;

/**
 * Hands the host's lifecycle hooks to everyone registered with MsldLifecycleListener.
 */
public class LifecyclesDispatcher {

    public static void appOnCreate(Application application) {
        MsldLifecycleListener.get().appOnCreate(application);
    }

    /**
     * Android runs attachBaseContext before onCreate, so this call comes before appOnCreate when
     * the host wires both.
     */
    public static void appAttachBaseContext(Application application, Context base) {
        MsldLifecycleListener.get().appAttachBaseContext(application, base);
    }

    public static void appOnLowMemory(Application application) {
        MsldLifecycleListener.get().appOnLowMemory(application);
    }

    /**
     * level is one of the ComponentCallbacks2 trim levels, passed on as is.
     */
    public static void appOnTrimMemory(Application application, int level) {
        MsldLifecycleListener.get().appOnTrimMemory(application, level);
    }

    public static void appOnConfigurationChanged(Application application, Configuration newConfig) {
        MsldLifecycleListener.get().appOnConfigurationChanged(application, newConfig);
    }

    /**
     * savedInstanceState is null on a first launch and holds the saved state when the activity is
     * recreated.
     */
    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        MsldLifecycleListener.get().onCreate(activity, savedInstanceState);
    }

    public static void onRestart(Activity activity) {
        MsldLifecycleListener.get().onRestart(activity);
    }

    public static void onStart(Activity activity) {
        MsldLifecycleListener.get().onStart(activity);
    }

    public static void onResume(Activity activity) {
        MsldLifecycleListener.get().onResume(activity);
    }

    public static void onPause(Activity activity) {
        MsldLifecycleListener.get().onPause(activity);
    }

    public static void onStop(Activity activity) {
        MsldLifecycleListener.get().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        MsldLifecycleListener.get().onDestroy(activity);
    }

    /**
     * Listeners may write into outState; what they put there comes back in onCreate after
     * recreation.
     */
    public static void onSaveInstanceState(Activity activity, Bundle outState) {
        MsldLifecycleListener.get().onSaveInstanceState(activity, outState);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        MsldLifecycleListener.get().onNewIntent(activity, intent);
    }

    /**
     * Every listener sees every result, so each must match its own requestCode.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        MsldLifecycleListener.get().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        MsldLifecycleListener.get().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
