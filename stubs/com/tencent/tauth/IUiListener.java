package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's listener (the QQ SDK is not served by a registry): hears how a request
 * to the QQ app ended.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
