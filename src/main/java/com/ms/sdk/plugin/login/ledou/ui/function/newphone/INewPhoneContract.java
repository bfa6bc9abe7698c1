/*
 * Defines the calls between the new-phone dialog and its presenter. The view shows a hint about
 * the old phone, can prefill the input and returns the typed phone. It leaves either by returning
 * to the previous dialog or by ending the NormalTask through finishTask or finish. The presenter
 * handles next, close and back.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.newphone;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

/**
 * Contract of the dialog asking for the new phone number.
 */
public interface INewPhoneContract {

    interface INewPhoneView extends IMsBaseView<INewPhonePresenter> {
        void finishTask(NormalTask task);

        void showLoadingBar();

        void closeLoadingBar();

        void showToast(String s);

        void showOldPhoneHint(String oldPhoneHint);

        void showInputValue(String phone);

        void dismissSelf();

        void returnLastDialog(NormalTask task);

        void finish(NormalTask task);

        String getPhone();
    }

    interface INewPhonePresenter extends IMsBasePresenter {
        void next();

        void tryToClose();

        void tryToBack();
    }
}
