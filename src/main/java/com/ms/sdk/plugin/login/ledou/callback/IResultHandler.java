package com.ms.sdk.plugin.login.ledou.callback;

import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;

/**
 * Hears a result stored in OneTimeResultCallbackMap.
 */
public interface IResultHandler {
    void onFinish(PluginResultBean pluginResult);
}
