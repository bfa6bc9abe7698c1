package com.ms.sdk.plugin.qq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import example.FlutterExample;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The QQ app on the device, which is not here: installs its package, reads what the app started it
 * for, and answers that request with a result, as QQ does.
 */
public class QQApp {

    static final String PACKAGE = "com.tencent.mobileqq";

    public static void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * The last request the activity started QQ for, or null.
     */
    public static Intent received(Activity activity) {
        Intent last = null;
        for (ShadowActivity.IntentForResult sent; (sent = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (PACKAGE.equals(sent.intent.getPackage())) last = sent.intent;
        }
        return last;
    }

    public static void answer(Activity activity, Intent request, JSONObject response) {
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("key_response", response.toString()));
        FlutterExample.idle();
    }

    public static void fail(Activity activity, Intent request, int code, String message) {
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("key_error_code", code).putExtra("key_error_msg", message));
        FlutterExample.idle();
    }

    public static void cancel(Activity activity, Intent request) {
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        FlutterExample.idle();
    }
}
