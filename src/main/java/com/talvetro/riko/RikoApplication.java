/*
 * Installs MultiDex support and forwards the application's base context, memory and configuration
 * events to the MS SDK's application hooks, each after the superclass call.
 */
package com.talvetro.riko;

import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.ms.sdk.api.MSLDSDK;

import io.flutter.app.FlutterApplication;

public class RikoApplication extends FlutterApplication {
  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex must be installed here, before classes from secondary dex files are loaded.
    MultiDex.install(this);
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
    // The level is passed unchanged, so TRIM_MEMORY_RUNNING_LOW arrives as 10.
    MSLDSDK.App.onTrimMemory(this,level);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    MSLDSDK.App.onConfigurationChanged(this, newConfig);

  }
}
