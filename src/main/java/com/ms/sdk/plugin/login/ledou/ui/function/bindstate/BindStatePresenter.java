/*
 * Presenter for the bound-phone status dialog. It shows the task's phone masked and then either
 * passes the same task on to the next dialog or ends it.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.bindstate;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;

/**
 * Shows the task's bound phone; change goes on to the next step, close ends the task with code 0.
 */
public class BindStatePresenter implements IBindStateContract.IBindStatePresenter {

    private IBindStateContract.IBindStateView mView;
    private NormalTask mTask;

    public BindStatePresenter(IBindStateContract.IBindStateView view, NormalTask task) {
        mView = view;
        mTask = task;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // format hides digits four to seven, so 13812345678 shows as 138****5678; a number shorter
        // than 7 characters is shown as it is.
        mView.setPhoneNumber(PhoneNumberFormatUtil.format(mTask.getPhone()));
    }

    @Override
    public void changePhone() {
        // The next dialog is shown before this one is dismissed, and it gets the task unchanged.
        mView.showNextDialog(mTask);
        mView.dismissSelf();
    }

    @Override
    public void tryToClose() {
        // Code 0 is set before finishTask, so whoever receives the task sees a close.
        mTask.setCode(0);
        mView.finishTask(mTask);
        mView.dismissSelf();
    }
}
