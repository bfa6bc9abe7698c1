package com.ms.sdk.plugin.login.ledou.ui.base;

/**
 * A screen's presenter side; start() runs once its view is set up.
 */
public interface IMsBasePresenter {
    void start();
}
