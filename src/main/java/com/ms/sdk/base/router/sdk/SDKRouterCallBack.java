/*
 * How a routed call reports its result back to the caller.
 */
package com.ms.sdk.base.router.sdk;

public interface SDKRouterCallBack<T> {
    void onSuccess(String message, T data);

    void onFail(int code, String message, Object data);
}
