package com.ms.sdk.plugin.login.ledou.callback;

/**
 * The outcome of an account request; T is the type the answer's data is read into.
 */
public abstract class MsAccountCallback<T> {

    protected static final String TAG = "d5g-MsAccountCallback";

    public abstract void onSuccess(int code, String msg, T data);

    public abstract void onFailure(int code, String msg, Object errorData);
}
