/*
 * Pairs the charge page with its presenter. The view is handed its presenter, start gives the
 * presenter the result handler, and next or cancel report the outcome through that handler.
 */
package com.ms.sdk.plugin.payment.ledou.frame.function.pay;

import android.content.Context;

import com.ms.sdk.plugin.payment.ledou.utilities.plugin.PluginResultHandler;

/**
 * The charge page's view and presenter.
 */
public interface IPayContract {

    interface IPayView {
        void closeDialog();

        void clickNext();

        Context getByContext();

        void setPresenter(IPayPresenter presenter);
    }

    interface IPayPresenter {
        void start(PluginResultHandler handler);

        void next(String payIdentify);

        void cancel();
    }
}
