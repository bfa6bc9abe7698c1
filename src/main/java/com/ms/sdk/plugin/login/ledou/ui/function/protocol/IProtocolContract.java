/*
 * Pairs the presenter and view for the short agreement prompt: the presenter builds styled text
 * with one clickable link, and the view displays it and opens the tabbed agreement dialog when
 * that link is tapped.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.protocol;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

public interface IProtocolContract {

    interface ProtocolPresenter extends IMsBasePresenter {

    }

    interface ProtocolView extends IMsBaseView<ProtocolPresenter> {
        void showLoadingBar();

        void closeLoadingBar();

        void showTips(String tips);

        void setProtocol(SpannableStringBuilder data);

        void gotoProtocolAggregationDialog();

        /**
         * This context resolves the text style of the link span, so the text view must exist
         * before the presenter builds content.
         */
        Context getTVContext();
    }
}
