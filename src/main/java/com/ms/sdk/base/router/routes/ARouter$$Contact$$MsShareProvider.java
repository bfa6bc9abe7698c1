/*
 * Dispatches share requests by name to MsShareProvider. Image, web page and mini program sharing,
 * plus mini program launch, go through the callback and return null. "isInstall" returns the
 * provider's value.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.share.MsShareProvider;

public class ARouter$$Contact$$MsShareProvider implements IMethodContact {

    private static final String TAG = "MsShareProvider Consts";

    @Override
    public Object contact(Context context, Object service, String method, Uri params, SDKRouterCallBack callBack) {
        MsShareProvider shareProvider = (MsShareProvider) service;

        // The route keys are short forms: "image" calls shareImage and "webpage" calls
        // shareWebpage.
        if (method.equals("image")) {
            Log.i(TAG, "consts: image");
            shareProvider.shareImage(context,params,callBack);
        }

        if (method.equals("webpage")) {
            Log.i(TAG, "consts: webpage");
            shareProvider.shareWebpage(context,params,callBack);
        }
        if (method.equals("miniProgram")) {
            Log.i(TAG, "consts: miniProgram");
            shareProvider.shareMiniProgram(context,params,callBack);
        }
        // The key is "launchminiProgram" with a lowercase m. Because equals is case-sensitive,
        // "launchMiniProgram" matches no branch here and returns null.
        if (method.equals("launchminiProgram")) {
            Log.i(TAG, "consts: launchminiProgram");
            shareProvider.launchminiProgram(context,params,callBack);
        }
        if (method.equals("isInstall")) {
            Log.i(TAG, "consts: isInstall");
            return shareProvider.isInstall(context, params);
        }
        return null;
    }
}
