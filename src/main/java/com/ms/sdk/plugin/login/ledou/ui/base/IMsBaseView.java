package com.ms.sdk.plugin.login.ledou.ui.base;

/**
 * A screen's view side; its presenter hands itself over on construction.
 */
public interface IMsBaseView<P> {
    void setPresenter(P presenter);
}
