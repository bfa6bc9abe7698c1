/*
 * Carries one routed call from build to the provider: the parsed Uri, the call type, the caller's
 * context, the callback and a mutable parameter map. The constructor seeds the map from the Uri's
 * query, and interceptors may add to it. When the router dispatches, getUri rebuilds the query
 * from the map.
 */
package com.ms.sdk.base.router.facade;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * One routed call: msldsdk://sdk-router.example/sdk/&lt;group&gt;/&lt;method&gt;?k=v, the caller's
 * context and callback, and the query parameters, which interceptors may add to.
 */
public final class Postcard {

    private final Context mActivityContext;
    private final MethodType methodType;
    private final Uri uri;
    private final HashMap<String, Object> parameter = new HashMap<>();
    private SDKRouterCallBack sdkRouterCallBack;

    public Postcard(Context context, MethodType methodType, Uri uri, SDKRouterCallBack callBack) {
        this.mActivityContext = context;
        this.methodType = methodType;
        this.uri = uri;
        this.sdkRouterCallBack = callBack;
        // Each query name is taken once with its first value, so a repeated key such as ?a=1&a=2
        // keeps only 1.
        for (String key : uri.getQueryParameterNames()) {
            parameter.put(key, uri.getQueryParameter(key));
        }
    }

    public Object navigation() {
        return ARouter.getInstance().navigation(this);
    }

    /**
     * The Uri as the route sees it: the path with the current parameters as its query.
     */
    public Uri getUri() {
        // Values go through String.valueOf, so a null value becomes the text null. The query order
        // follows the HashMap, not the original Uri.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (Map.Entry<String, Object> entry : parameter.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build();
    }

    /**
     * "/sdk/group/method".
     */
    public String getPath() {
        return uri.getPath();
    }

    /**
     * "group/method".
     */
    public String getModulePath() {
        return getPath().substring("/sdk/".length());
    }

    public String getSdkUrl() {
        // The original Uri, without any parameters added since construction.
        return uri.toString();
    }

    public MethodType getMethodType() {
        return methodType;
    }

    public Context getmActivityContext() {
        return mActivityContext;
    }

    /**
     * The live map, not a copy; changes made here show up in getUri.
     */
    public HashMap<String, Object> getParameter() {
        return parameter;
    }

    public Object getParameter(String key) {
        return parameter.get(key);
    }

    /**
     * Replaces any value already stored under the key.
     */
    public Postcard addParam(String key, Object value) {
        parameter.put(key, value);
        return this;
    }

    public Postcard addParam(Map<String, Object> params) {
        parameter.putAll(params);
        return this;
    }

    public SDKRouterCallBack getSdkRouterCallBack() {
        return sdkRouterCallBack;
    }

    public void setSdkRouterCallBack(SDKRouterCallBack sdkRouterCallBack) {
        this.sdkRouterCallBack = sdkRouterCallBack;
    }
}
