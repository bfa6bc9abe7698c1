package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the QQ SDK's entry point (the QQ SDK is not served by a registry). A request starts
 * the QQ app (package com.tencent.mobileqq) for a result and keeps its listener; the app's answer,
 * handed back through {@link #onActivityResultData}, reaches that listener: RESULT_CANCELED is a
 * cancel, an Intent with a non-zero int "key_error_code" an error ("key_error_msg"), else the JSON
 * object in "key_response" (for a login: openid, access_token; for a share: {}).
 */
public class Tencent {

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String ACTION_LOGIN = "com.tencent.tauth.action.LOGIN";
    public static final String ACTION_SHARE = "com.tencent.tauth.action.SHARE";
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_SHARE = 10103;

    private static final Map<Integer, IUiListener> WAITING = new HashMap<>();

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        Bundle params = new Bundle();
        params.putString("scope", scope);
        start(activity, ACTION_LOGIN, REQUEST_LOGIN, params, listener);
    }

    /**
     * Shares what the params name (cflag 2: a friend, 1: Qzone).
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        start(activity, ACTION_SHARE, REQUEST_SHARE, params, listener);
    }

    private void start(Activity activity, String action, int requestCode, Bundle params, IUiListener listener) {
        if (!isQQInstalled(activity)) {
            listener.onError(new UiError(-1, "QQ未安装", null));
            return;
        }
        WAITING.put(requestCode, listener);
        Intent intent = new Intent(action).setPackage(QQ_PACKAGE).putExtra("appid", appId).putExtras(params);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Hands the QQ app's answer to the listener of the request it answers; returns false when no
     * request with that code is waiting (the given listener then hears nothing).
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        IUiListener waiting = WAITING.remove(requestCode);
        if (waiting == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            waiting.onCancel();
        } else if (data.getIntExtra("key_error_code", 0) != 0) {
            waiting.onError(new UiError(data.getIntExtra("key_error_code", 0), data.getStringExtra("key_error_msg"), null));
        } else {
            try {
                waiting.onComplete(new JSONObject(String.valueOf(data.getStringExtra("key_response"))));
            } catch (Exception e) {
                waiting.onError(new UiError(-4, "bad response", String.valueOf(e)));
            }
        }
        return true;
    }
}
