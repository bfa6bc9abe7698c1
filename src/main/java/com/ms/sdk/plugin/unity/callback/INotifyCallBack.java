package com.ms.sdk.plugin.unity.callback;

/**
 * Carries the SDK's messages to the Unity side: 1 switch account, 2 logout.
 */
public interface INotifyCallBack {
    void onNotify(int code, String data);
}
