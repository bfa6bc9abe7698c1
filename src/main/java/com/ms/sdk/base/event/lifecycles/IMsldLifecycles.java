/*
 * Lists the Application and Activity callbacks a lifecycle component implements, mirroring the
 * Android callbacks of the same names. The app methods take the Application, and the rest take the
 * Activity whose callback fired.
 */
package com.ms.sdk.base.event.lifecycles;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The application and activity hooks the host forwards through MSLDSDK.App and MSLDSDK.Act.
 */
public interface IMsldLifecycles {
    void appAttachBaseContext(Application app, Context base);

    void appOnCreate(Application app);

    void appOnLowMemory(Application app);

    /**
     * level is the trim level Android passes to onTrimMemory.
     */
    void appOnTrimMemory(Application app, int level);

    void appOnConfigurationChanged(Application app, Configuration newConfig);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent newIntent);

    void onSaveInstanceState(Activity activity, Bundle outState);

    /**
     * grantResults lines up with permissions index by index, as in
     * Activity.onRequestPermissionsResult.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
