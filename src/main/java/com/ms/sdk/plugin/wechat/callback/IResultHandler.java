package com.ms.sdk.plugin.wechat.callback;

import com.ms.sdk.plugin.wechat.bean.PluginResultBean;

/**
 * Hears a result stored in OneTimeResultCallbackMap.
 */
public interface IResultHandler {
    void onFinish(PluginResultBean pluginResult);
}
