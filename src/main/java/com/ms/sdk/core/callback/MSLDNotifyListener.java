package com.ms.sdk.core.callback;

/**
 * Hears the SDK's messages to the game: 1 switch account, 2 logout, 3 pay success.
 */
public interface MSLDNotifyListener {
    void notify(int code, String message, Object data);
}
