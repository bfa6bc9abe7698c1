/*
 * Presenter for the verified-name dialog, which offers only dismissal. The constructor registers
 * it with the view, and start does nothing.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.authentication;

/**
 * Back and close both leave the verified-name dialog.
 */
public class AuthenticationShowPresenter implements IAuthenticationContract.IAuthenticationShowPresenter {

    private IAuthenticationContract.IAuthenticationShowView mView;

    public AuthenticationShowPresenter(IAuthenticationContract.IAuthenticationShowView view) {
        mView = view;
        // The view gets its presenter while the presenter is being built.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void tryToBack() {
        mView.dismissSelf();
    }

    @Override
    public void tryToClose() {
        mView.dismissSelf();
    }
}
