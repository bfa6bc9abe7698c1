/*
 * Hosts the Flutter UI and relays each Android lifecycle, result and intent event to the MS SDK's
 * activity hooks, always after the superclass call. onCreate starts SDK initialization and
 * publishes the outcome through static fields on RikoFlutterPlugin, which the plugin side shares.
 */
package com.talvetro.riko;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talvetro.riko.riko_flutter_plugin.RikoFlutterPlugin;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.core.callback.MSLDCallback;

import io.flutter.app.FlutterActivity;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MainActivity extends FlutterActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // When a callback fires, setupCallback is null unless the plugin has stored a pending Flutter
    // result, so the isSDKSetup flag alone records the outcome.
    MSLDSDK.initSDK(this, new MSLDCallback() {
      @Override
      public void onSuccess(String message, Object data) {
        Log.d("standard", "MS SDK初始化成功");
        RikoFlutterPlugin.isSDKSetup = true;
        if (RikoFlutterPlugin.setupCallback != null) {
          RikoFlutterPlugin.setupCallback.success(true);
        }
      }

      @Override
      public void onFail(int code, String message, Object data) {
        Log.d("standard", "MS SDK初始化失败:"+message);
        // This is set on failure too, so the flag marks that initialization finished, not that it
        // succeeded; the code becomes a string, so 1001 is sent as "1001".
        RikoFlutterPlugin.isSDKSetup = true;
        if (RikoFlutterPlugin.setupCallback != null) {
          RikoFlutterPlugin.setupCallback.error(Integer.toString(code),message,data);
        }
      }
    });

    // The SDK receives creation and saved state, and then the generated Flutter plugins are
    // registered with this activity.
    MSLDSDK.Act.onCreate(this, savedInstanceState);
    GeneratedPluginRegistrant.registerWith(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    MSLDSDK.Act.onStart(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    MSLDSDK.Act.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MSLDSDK.Act.onPause(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    MSLDSDK.Act.onStop(this);
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
    MSLDSDK.Act.onDestroy(this);

    // The whole process ends after the SDK teardown, so static state such as isSDKSetup starts
    // fresh on the next launch.
    System.exit(0);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    MSLDSDK.Act.onSaveInstanceState(this, outState);
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    MSLDSDK.Act.onActivityResult(this, requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    MSLDSDK.Act.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
  }


  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    MSLDSDK.Act.onNewIntent(this, intent);
  }

}
