/*
 * Exposes the share features as router endpoints under the share path; each method route hands the
 * caller's context, URI and callback straight to ShareHelper, which reads what it needs from the
 * URI's query parameters.
 */
package com.ms.sdk.plugin.share;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

@Route(path = "share")
public class MsShareProvider implements IProvider {

    /**
     * Nothing is prepared on load; all work happens per call.
     */
    @Override
    public void load(Context context) {

    }

    @MethodRoute(methodPath = "image")
    public void shareImage(Context context, Uri uri, SDKRouterCallBack callBack) {
        ShareHelper.shareImage(context, uri, callBack);
    }

    @MethodRoute(methodPath = "webpage")
    public void shareWebpage(Context context, Uri uri, SDKRouterCallBack callBack) {
        ShareHelper.shareWebpage(context, uri, callBack);
    }


    /**
     * Unlike image and webpage, this route takes no scene and always targets the WeChat share
     * module.
     */
    @MethodRoute(methodPath = "miniProgram")
    public void shareMiniProgram(Context context, Uri uri, SDKRouterCallBack callBack) {
        ShareHelper.shareMiniProgram(context, uri, callBack);
    }

    @MethodRoute(methodPath = "launchminiProgram")
    public void launchminiProgram(Context context, Uri uri, SDKRouterCallBack callBack) {
        ShareHelper.launchminiProgram(context, uri, callBack);
    }

    /**
     * The only synchronous route: it returns its answer directly instead of through a callback, so
     * it takes no callback parameter.
     */
    @MethodRoute(methodPath = "isInstall", methodType = MethodType.SYNCHRONIZED)
    public boolean isInstall(Context context, Uri uri) {
        return ShareHelper.isInstall(context, uri);
    }
}
