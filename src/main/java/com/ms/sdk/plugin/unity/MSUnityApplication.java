/*
 * Forwards application-level events to MSLDSDK.App: creation, base-context attachment, low-memory
 * and trim-memory signals, and configuration changes, each after the Application superclass has
 * handled it. Android calls attachBaseContext before onCreate, so the SDK sees the base context
 * first.
 */
package com.ms.sdk.plugin.unity;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.ms.sdk.api.MSLDSDK;

public class MSUnityApplication extends Application {

    public MSUnityApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MSLDSDK.App.onCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MSLDSDK.App.attachBaseContext(this,base);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        MSLDSDK.App.onLowMemory(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The trim level is passed through unchanged, so the SDK can respond to how severe the
        // framework's request is.
        MSLDSDK.App.onTrimMemory(this,level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MSLDSDK.App.onConfigurationChanged(this,newConfig);
    }
}
