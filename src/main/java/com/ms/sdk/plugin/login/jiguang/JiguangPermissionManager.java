/*
 * Asks for READ_PHONE_STATE at runtime and reports the outcome to one stored SDKRouterCallBack.
 * request saves the callback, sets the in-progress flag and asks the activity. The activity's
 * result then comes through onRequestPermissionsResult, which answers with 0 or
 * ERROR_UNKNOWN_ERROR through callback and clears the flag. The singleton keeps the callback and
 * the flag between these calls.
 */
package com.ms.sdk.plugin.login.jiguang;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.constant.code.ErrCode;

//极光
public class JiguangPermissionManager {
    private static final String TAG = "d5g-JiguangPermissionManager";
    private static JiguangPermissionManager _manager;


    /**
     * True only between request and the callback that answers it. Results that arrive while it is
     * false are ignored.
     */
    private boolean requestIng = false;
    private SDKRouterCallBack callBack;

    private JiguangPermissionManager() {
    }

    /**
     * Creation and lookup hold the class lock, so threads racing on the first call still share one
     * instance.
     */
    public static JiguangPermissionManager getInstance() {
        synchronized (JiguangPermissionManager.class) {
            if (_manager == null) {
                _manager = new JiguangPermissionManager();
            }
            return _manager;
        }
    }


    private final static int REQUEST_PERMISSION_CODE = 19923;
    private final static String REQUEST_PERMISSION = Manifest.permission.READ_PHONE_STATE;

    @TargetApi(Build.VERSION_CODES.M)
    public void request(Activity activity, SDKRouterCallBack serviceCallback) {
        // A null callback keeps the one stored earlier. The retry inside
        // onRequestPermissionsResult relies on this so it still reports to the first caller.
        if (serviceCallback != null) {
            this.callBack = serviceCallback;
        }
        String[] permissions = new String[]{REQUEST_PERMISSION};
        requestIng = true;
        activity.requestPermissions(permissions, REQUEST_PERMISSION_CODE);
    }

    /**
     * Asks PackageManager whether this app's own package holds READ_PHONE_STATE. Any exception,
     * such as a null context, gives false.
     */
    public static boolean checkPermission(Context context) {
        try {
            PackageManager localPackageManager = context.getPackageManager();
            String permission = REQUEST_PERMISSION;
            if (localPackageManager.checkPermission(permission, context.getPackageName())
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        // Nothing happens unless a request is pending and a callback is stored. An empty
        // permissions array returns early and leaves requestIng set.
        if (requestIng) {
            if (callBack != null) {
                if (permissions.length == 0)
                    return;
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (REQUEST_PERMISSION.equals(permission)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            callback(0);
                        } else {
                            callback(ErrCode.ERROR_UNKNOWN_ERROR);
                        }
                    }
                }
                // callback() clears requestIng, so a result that listed the permission stops here.
                // Otherwise the grant is checked directly, and if it is still missing the
                // permission is asked for again with the stored callback. That needs context to be
                // an Activity; any other context makes the cast throw, and the exception is
                // printed and swallowed.
                if (!requestIng)
                    return;
                if (checkPermission(context)) {
                    callback(0);
                } else {
                    try {
                        request((Activity) context, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 0 becomes onSuccess("success", ""), and any other code becomes onFail with that code.
     * requestIng is cleared even when no callback is stored.
     */
    private void callback(int fail) {
        if (callBack != null) {
            if (fail == 0) {
                callBack.onSuccess("success", "");
            } else {
                callBack.onFail(fail, "fail", "");
            }
        }
        requestIng = false;
    }

}
