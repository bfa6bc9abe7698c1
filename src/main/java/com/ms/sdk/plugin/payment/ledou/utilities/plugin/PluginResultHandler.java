package com.ms.sdk.plugin.payment.ledou.utilities.plugin;

/**
 * Hears how a charge page ended.
 */
public interface PluginResultHandler {
    void onHandlePluginResult(PluginResult result);
}
