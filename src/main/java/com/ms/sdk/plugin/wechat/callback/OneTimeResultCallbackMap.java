/*
 * A static ConcurrentHashMap from string keys to handlers. put stores a handler for a later
 * one-time get.
 */
package com.ms.sdk.plugin.wechat.callback;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.wechat.bean.PluginResultBean;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 一次性回调存取，get时取出并移除；取不到时返回只记日志的兜底回调
 */
public class OneTimeResultCallbackMap {

    private static final String TAG = "d5g-WxOneTimeResultCall";

    private static final ConcurrentHashMap<String, IResultHandler> callbackMap = new ConcurrentHashMap<>();

    private static final IResultHandler tempCallback = new IResultHandler() {
        @Override
        public void onFinish(PluginResultBean pluginResult) {
            MSLog.w(TAG, "假的回调 onFinish: " + pluginResult);
        }
    };

    public static void put(String key, IResultHandler callback) {
        // Putting a key that is already held replaces the earlier handler, which is then never
        // returned.
        callbackMap.put(key, callback);
    }

    public static IResultHandler get(String key) {
        // remove looks up and takes the handler in one atomic step. Of two gets for the same key,
        // only one receives the real handler; the other gets the fallback.
        IResultHandler callback = callbackMap.remove(key);
        if (callback != null) {
            return callback;
        }
        MSLog.w(TAG, "get: 无法获取到真实回调 " + key);
        return tempCallback;
    }
}
