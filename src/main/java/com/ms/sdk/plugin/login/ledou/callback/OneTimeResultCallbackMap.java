/*
 * Stores result callbacks under a string key so that each one can be taken out exactly once. `put`
 * and `get` both lock on the class, and `get` removes the entry as it reads it. When no callback
 * is stored for a key, `get` returns a shared logging-only handler instead of null, so callers can
 * invoke `onFinish` without a null check.
 */
package com.ms.sdk.plugin.login.ledou.callback;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Description : 一次性回调存取，get时取出并移除
 */
public class OneTimeResultCallbackMap {

    private static final String TAG = "d5g-OneTimeResultCall";

    /**
     * Storing a callback under a key that is already present replaces the earlier one, and that
     * earlier callback can no longer be retrieved.
     */
    private static volatile ConcurrentHashMap<String, IResultHandler> callbackMap = new ConcurrentHashMap<>();

    /**
     * Description: 避免ISDK出现空指针，当调get获取不到回调的时候，用tempCallback作为兜底
     */
    private static IResultHandler tempCallback = new IResultHandler() {
        @Override
        public void onFinish(PluginResultBean pluginResult) {
            // If `pluginResult` is null, `toString` throws, and the catch below logs the error
            // instead of crashing the caller.
            try {
                MSLog.w(TAG, "假的回调" + "onFinish: pluginResult = " + pluginResult.toString());
            } catch (Exception e) {
                MSLog.e(TAG, "onSuccess: ", e);
            }

        }
    };


    public static void put(String key, IResultHandler callback) {
        MSLog.i(TAG, "put: ");
        synchronized (OneTimeResultCallbackMap.class) {
            // `ConcurrentHashMap` rejects a null key or value with `NullPointerException`, which
            // is logged here, so nothing is stored in that case.
            try {
                MSLog.i(TAG, "put: " + "进入synchronized");
                callbackMap.put(key, callback);
            } catch (NullPointerException e) {
                MSLog.e(TAG, "put: ", e);
            }

        }
    }


    public static IResultHandler get(String key) {
        MSLog.i(TAG, "get: ");
        synchronized (OneTimeResultCallbackMap.class) {
            MSLog.i(TAG, "get: " + "进入synchronized");
            IResultHandler callback = null;
            try {
                // Removing rather than reading makes the lookup one-time: a second `get` for the
                // same key gets the fallback. A null key throws, is caught, and also ends in the
                // fallback.
                callback = callbackMap.remove(key);
            } catch (NullPointerException e) {
                MSLog.e(TAG, "put: ", e);
            }
            if (callback != null) {
                return callback;
            }
            MSLog.w(TAG, "get: 无法获取到真实回调，可能是没有传入回调");
            return tempCallback;
        }
    }
}
