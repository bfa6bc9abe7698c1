package com.ms.sdk.core.callback;

/**
 * The result of an SDK call.
 */
public interface MSLDCallback<T> {
    void onSuccess(String message, T data);

    void onFail(int code, String message, Object data);
}
