package com.zenvidex.library.nuuid.wrapper;

import com.zenvidex.library.nuuid.UuidCallback;

/**
 * The outcome of one id lookup and the callback it goes to.
 */
public class UuidResult {
    private String uuid;
    private String message;
    private boolean success;
    private UuidCallback callback;

    public UuidResult() {
    }

    public UuidResult(String uuid, UuidCallback callback) {
        this.uuid = uuid;
        this.callback = callback;
        this.success = true;
    }

    public UuidResult buildFailed(String message, UuidCallback callback) {
        this.message = message;
        this.callback = callback;
        this.success = false;
        return this;
    }

    /**
     * Tells the callback, if there is one.
     */
    public void deliver() {
        if (callback == null) return;
        if (success) {
            callback.onSuccess(uuid);
        } else {
            callback.onFailed(message);
        }
    }
}
