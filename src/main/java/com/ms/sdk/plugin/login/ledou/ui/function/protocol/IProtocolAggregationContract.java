/*
 * Pairs the presenter and view for the tabbed agreement dialog: the presenter fetches agreement
 * HTML by an int selector, and the view shows it, a loading bar or a toast.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.protocol;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

public interface IProtocolAggregationContract {

    interface ProtocolAggregationPresenter extends IMsBasePresenter {

        /**
         * The dialog calls this with tab number 1, 2 or 3, and the result comes back through
         * setProtocol on the view.
         */
        void seletProtocol(int task);
    }

    interface ProtocolAggregationView extends IMsBaseView<ProtocolAggregationPresenter> {

        void showLoadingBar();

        void closeLoadingBar();

        void showTips(String tips);

        /**
         * Receives HTML text, which the dialog renders in a WebView.
         */
        void setProtocol(String data);

        Context getContext();
    }
}
