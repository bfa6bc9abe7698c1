/*
 * Wraps the QQ SDK for login. auth requires an Activity context and an installed QQ, starts a
 * login for get_simple_userinfo, and turns the listener result into an open id and access token
 * pair, or a failure code, on the router callback. Every entry point gets the Tencent instance
 * through QQPluginManager, and checkContext throws unless it is given an Activity.
 * onActivityResultData forwards activity results to the SDK with a listener whose methods do
 * nothing. The remaining helpers save a base64 image to a fixed cache path and read the app's
 * label.
 */
package com.ms.sdk.plugin.login.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ImageUtils;
import com.ms.sdk.base.utils.StringUtils;
import com.ms.sdk.plugin.qq.QQPluginManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.io.File;

public class MsQQLoginApiLogic {
    private final static String TAG = "d5g-MsQqLogin";

    /**
     * Failure codes: -16105 when QQ is not installed, -16102 on cancel, and -16101 for an SDK
     * error, an unusable response or any exception, including a non-Activity context.
     */
    public static void auth(Context context, Uri uri, final SDKRouterCallBack callBack) {
        try {
            // This check must come first, because login below casts context to Activity. The
            // RuntimeException it throws is caught below and reported as -16101.
            checkContext(context);
            boolean qqInstalled = QQPluginManager.get().getTencent(context).isQQInstalled(context);
            if (!qqInstalled) {
                callBack.onFail(-16105, "QQ未安装", null);
                return;
            }
            QQPluginManager.get().getTencent(context).login((Activity) context, "get_simple_userinfo", new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    try {
                        if (response instanceof JSONObject) {
                            MSLog.i(TAG, "qq auth ：" + response);
                            // optString does not throw on a missing key, so a missing value ends
                            // at the failure call below rather than in the catch.
                            String openId = ((JSONObject) response).optString("openid");
                            String accessToken = ((JSONObject) response).optString("access_token");
                            if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
                                // The success payload is a two-element array with the open id
                                // first and the access token second. Returning here skips the
                                // fall-through failure call.
                                callBack.onSuccess("授权成功", new String[]{openId, accessToken});
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached for a non-JSONObject response, an empty id or token, or a caught
                    // exception.
                    callBack.onFail(-16101, "授权失败", null);
                }

                @Override
                public void onError(UiError uiError) {
                    callBack.onFail(-16101, uiError.errorMessage, null);
                }

                @Override
                public void onCancel() {
                    callBack.onFail(-16102, "授权取消", null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail(-16101, "授权失败", null);
        }
    }



    public static void onActivityResultData(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object response) {
            }

            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * auth catches this exception and reports it, but isInstall lets it propagate to its caller.
     */
    private static void checkContext(Context context) {
        if (!(context instanceof Activity)) {
            throw new RuntimeException("context must be activity");
        }
    }

    public static boolean isInstall(Context context, Uri uri) {
        checkContext(context);
        return QQPluginManager.get().getTencent(context).isQQInstalled(context);
    }

    /**
     * Writes to one fixed file name, so each call overwrites the previous image. Returns an empty
     * string when saving fails or external storage is unavailable.
     */
    private static String createLoaclImage(Context context, String pictureBase64) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            return "";
        }
        String filePath = cacheDir.getAbsolutePath() + "/image/share/msld-share-temp.png";
        // The base64 text is converted to bytes, decoded into a Bitmap and written as PNG. The
        // result of that write decides the returned path.
        boolean saveBitmap = ImageUtils.save(ImageUtils.bytes2Bitmap(StringUtils.toByteArray(pictureBase64)), filePath, Bitmap.CompressFormat.PNG);
        if (saveBitmap) {
            return filePath;
        } else {
            return "";
        }
    }

    /**
     * 获取应用程序名称
     */
    public static synchronized String getAppName(Context context) {
        // The method is synchronized on the class, so concurrent calls run one at a time. When the
        // label is a literal string rather than a resource, labelRes is 0 and getString throws,
        // which the catch turns into an empty string.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
