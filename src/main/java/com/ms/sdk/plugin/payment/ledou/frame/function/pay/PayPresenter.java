/*
 * Binds itself to the view when it is built. start stores the handler, and next or cancel then
 * send one PluginResult to it.
 */
package com.ms.sdk.plugin.payment.ledou.frame.function.pay;

import com.ms.sdk.plugin.payment.ledou.utilities.plugin.PluginResult;
import com.ms.sdk.plugin.payment.ledou.utilities.plugin.PluginResultHandler;
import com.ms.sdk.plugin.payment.ledou.utilities.utils.BasicConfig;

/**
 * Hands the charge page's outcome to its handler: the chosen method, which the page preselects
 * next time, or a cancel.
 */
public class PayPresenter implements IPayContract.IPayPresenter {

    private final IPayContract.IPayView view;
    private PluginResultHandler handler;

    public PayPresenter(IPayContract.IPayView view) {
        this.view = view;
        // The view receives this presenter before the constructor returns.
        view.setPresenter(this);
    }

    @Override
    public void start(PluginResultHandler handler) {
        // The handler stays null until start runs, and next and cancel use it unchecked, so start
        // must come first.
        this.handler = handler;
    }

    @Override
    public void next(String payIdentify) {
        // The choice is saved before the handler hears of it.
        BasicConfig.putString("last_method_id", payIdentify);
        handler.onHandlePluginResult(new PluginResult(PluginResult.Status.OK, payIdentify));
    }

    @Override
    public void cancel() {
        handler.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL, "cancel"));
    }
}
