package com.ms.sdk.base.router.facade.template;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

/**
 * Dispatches a route's method name to its provider.
 */
public interface IMethodContact {
    Object contact(Context context, Object service, String method, Uri params, SDKRouterCallBack callBack);
}
