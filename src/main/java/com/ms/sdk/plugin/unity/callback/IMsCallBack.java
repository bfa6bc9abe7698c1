package com.ms.sdk.plugin.unity.callback;

/**
 * Carries a result back to the Unity side: 0 is success.
 */
public interface IMsCallBack {
    void onCallBack(int code, String msg, Object data);
}
