/*
 * Maps a method name to one getter or store call on a DataProvider and hands back whatever that
 * call returns, so callers read configuration, device and app identifiers through one entry point.
 * Each branch returns at once, so the first match ends the method. Every call here takes only the
 * context and the Uri. Unknown names give null.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.core.provider.DataProvider;

public class ARouter$$Contact$$DataProvider implements IMethodContact {

    private static final String TAG = "DataProvider Consts";

    @Override
    public Object contact(Context context, Object service, String method, Uri params, SDKRouterCallBack callBack) {
        // The cast runs before any name check, so a service of another type throws
        // ClassCastException even for an unknown name. A null method throws NullPointerException
        // at the first equals.
        DataProvider dataProvider = (DataProvider) service;
        // Names are matched exactly and case-sensitively with equals, so "getmsldconfig" falls
        // through to null. Each branch logs the name at info level before the call.
        if (method.equals("getMSLDConfig")) {
            Log.i(TAG, "consts: getMSLDConfig");
            return dataProvider.getMSLDConfig(context, params);
        }
        if (method.equals("getDeviceID")) {
            Log.i(TAG, "consts: getDeviceID");
            return dataProvider.getDeviceID(context, params);
        }
        if (method.equals("getAppID")) {
            Log.i(TAG, "consts: getAppID");
            return dataProvider.getAppID(context, params);
        }
        if (method.equals("getAppKey")) {
            Log.i(TAG, "consts: getAppKey");
            return dataProvider.getAppKey(context, params);
        }
        if (method.equals("getAppSecret")) {
            Log.i(TAG, "consts: getAppSecret");
            return dataProvider.getAppSecret(context, params);
        }
        if (method.equals("getChannelID")) {
            Log.i(TAG, "consts: getChannelID");
            return dataProvider.getChannelID(context, params);
        }
        if (method.equals("getSdkVersion")) {
            Log.i(TAG, "consts: getSdkVersion");
            return dataProvider.getSdkVersion(context, params);
        }
        if (method.equals("getAppVersion")) {
            Log.i(TAG, "consts: getAppVersion");
            return dataProvider.getAppVersion(context, params);
        }
        if (method.equals("getEnvMode")) {
            Log.i(TAG, "consts: getEnvMode");
            return dataProvider.getEnvMode(context, params);
        }
        if (method.equals("getQQAppID")) {
            Log.i(TAG, "consts: getQQAppID");
            return dataProvider.getQQAppID(context, params);
        }
        if (method.equals("getWxAppID")) {
            Log.i(TAG, "consts: getWxAppID");
            return dataProvider.getWxAppID(context, params);
        }
        if (method.equals("getWxAppSecret")) {
            Log.i(TAG, "consts: getWxAppSecret");
            return dataProvider.getWxAppSecret(context, params);
        }
        if (method.equals("getPublicKey")) {
            Log.i(TAG, "consts: getPublicKey");
            return dataProvider.getPublicKey(context, params);
        }
        if (method.equals("getChannelSdkParam")) {
            Log.i(TAG, "consts: getChannelSdkParam");
            return dataProvider.getChannelSdkParam(context, params);
        }
        if (method.equals("getMsHost")) {
            Log.i(TAG, "consts: getMsHost");
            return dataProvider.getMsHost(context, params);
        }
        // "get" and "save" pass the params Uri through unchanged, so the provider alone decides
        // what that Uri must hold.
        if (method.equals("get")) {
            Log.i(TAG, "consts: get");
            return dataProvider.get(context, params);
        }
        if (method.equals("save")) {
            Log.i(TAG, "consts: save");
            return dataProvider.save(context, params);
        }
        // Reached only when no name matched. A caller cannot tell this null apart from a getter
        // that itself returned null.
        return null;
    }
}
