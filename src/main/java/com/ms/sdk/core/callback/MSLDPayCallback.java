/*
 * Turns the two-way MSLDCallback into three pay outcomes; the data objects of success and failure
 * are dropped.
 */
package com.ms.sdk.core.callback;

import com.ms.sdk.constant.code.PayErrCode;

/**
 * A pay result in three outcomes: complete, cancelled (-15006), or failed.
 */
public abstract class MSLDPayCallback implements MSLDCallback<Object> {

    public abstract void onComplete();

    public abstract void onCancel();

    public abstract void onFail(int code, String message);

    @Override
    public void onSuccess(String message, Object data) {
        onComplete();
    }

    @Override
    public void onFail(int code, String message, Object data) {
        // Only the cancel code maps to onCancel; any other code goes to the two-argument onFail
        // with its message.
        if (code == PayErrCode.ERROR_PAY_CANCEL_PAYMENT) {
            onCancel();
        } else {
            onFail(code, message);
        }
    }
}
