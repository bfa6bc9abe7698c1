/*
 * Maps share requests onto the QQ or WeChat share modules through the SDK router. The image and
 * webpage methods pick a module from the URI's scene parameter, and the mini-program methods go to
 * WeChat directly. All four pass through routeDispatcher, which turns the URI's query into a
 * parameter map and relays the module's answer to the caller's callback. isInstall instead asks a
 * module synchronously and returns its answer.
 */
package com.ms.sdk.plugin.share;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.constant.code.ErrCode;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ShareHelper {

    public static void shareImage(Context context, Uri uri, SDKRouterCallBack callBack) {
        try {
            String scene = uri.getQueryParameter("scene");
            String routePath = null;
            // Both QQ scenes share one route, as do both WeChat scenes, so the scene itself
            // travels on only as an entry in the forwarded parameter map. A missing scene makes
            // the switch throw, which the catch reports as an unknown error.
            switch (scene) {
                case "qqFriend":
                case "qqQzone":
                    routePath = "qqShare/image";
                    break;
                case "wechatSession":
                case "wechatTimeline":
                    routePath = "wechatShare/image";
                    break;
                default:
                    break;
            }

            // Any other scene leaves routePath null and fails with a parameter error before
            // anything is routed.
            if (TextUtils.isEmpty(routePath)) {
                callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, "错误的scene类型", null);
                return;
            }

            routeDispatcher(context, routePath, uri, callBack);

        } catch (Exception e) {
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, "未知错误", null);
        }
    }

    public static void shareWebpage(Context context, Uri uri, SDKRouterCallBack callBack) {
        try {
            String scene = uri.getQueryParameter("scene");
            String routePath = null;
            switch (scene) {
                case "qqFriend":
                case "qqQzone":
                    routePath = "qqShare/webpage";
                    break;
                case "wechatSession":
                case "wechatTimeline":
                    routePath = "wechatShare/webpage";
                    break;
                default:
                    break;
            }

            if (TextUtils.isEmpty(routePath)) {
                callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, "错误的scene类型", null);
                return;
            }

            routeDispatcher(context, routePath, uri, callBack);

        } catch (Exception e) {
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, "未知错误", null);
        }
    }


    public static void shareMiniProgram(Context context, Uri uri, SDKRouterCallBack callBack) {
        routeDispatcher(context, "wechatShare/miniProgram", uri, callBack);
    }

    public static void launchminiProgram(Context context, Uri uri, SDKRouterCallBack callBack) {
        routeDispatcher(context, "wechatShare/launchMiniProgram", uri, callBack);
    }

    private static void routeDispatcher(Context context, String routePath, Uri uri, SDKRouterCallBack callBack) {
        SDKRouterCallBack oldCallBack = callBack;
        try {
            if (TextUtils.isEmpty(routePath)) {
                callBack.onFail(-1, "错误的分享类型", null);
            }

            // Turn the encoded query string into decoded route params
            HashMap<String, Object> params = new HashMap<>();
            // Splits the still-encoded query so that escaped '&' or '=' inside values don't break
            // it apart, and each value is decoded only afterwards. For example,
            // scene=qqFriend&title=Hi%20there gives {scene=qqFriend, title=Hi there}. A URI with
            // no query makes this throw, and the call fails as unknown.
            String[] queryStrings = uri.getEncodedQuery().split("&");
            for (String queryStr : queryStrings) {
                String[] str = queryStr.split("=");
                String key = str[0];
                // A key with no '=' maps to an empty string, and a repeated key keeps its last
                // value.
                String value = str.length > 1 ? str[1] : "";

                if (!TextUtils.isEmpty(value)) {
                    value = URLDecoder.decode(value, "UTF-8");
                }

                params.put(key, value);
            }
            // The target module's result is relayed unchanged through this wrapper to the caller's
            // callback.
            SDKRouter.getInstance().action(context, routePath, params, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String message, Object data) {
                    oldCallBack.onSuccess(message, data);
                }

                @Override
                public void onFail(int code, String message, Object data) {
                    oldCallBack.onFail(code, message, data);
                }
            });
        } catch (Exception e) {
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, "未知错误", null);
        }
    }


    public static boolean isInstall(Context context, Uri uri) {
        String appName = uri.getQueryParameter("appName");
        // An appName other than wechat or qq, including none, answers false without asking any
        // module.
        if ("wechat".equals(appName)) {
            return (Boolean) SDKRouter.getInstance().syncAction(context, "wechatShare/isInstall", null);

        } else if ("qq".equals(appName)) {
            return (Boolean) SDKRouter.getInstance().syncAction(context, "qqShare/isInstall", null);
        }

        return false;
    }
}
