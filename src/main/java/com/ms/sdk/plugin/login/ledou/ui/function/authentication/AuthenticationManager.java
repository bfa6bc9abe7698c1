/*
 * Keeps one lazily created shared instance that remembers the last authentication dialog it was
 * given, so other code can close that dialog later.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.authentication;

public class AuthenticationManager {
    private static AuthenticationManager mAuthenticationManager = null;
    private AuthenticationDialog authenticationDialog;


    /**
     * Creation happens under the class lock, so concurrent first calls get the same instance.
     */
    public static AuthenticationManager getImp() {
        synchronized (AuthenticationManager.class) {
            if (mAuthenticationManager == null) {
                mAuthenticationManager = new AuthenticationManager();
            }
        }
        return mAuthenticationManager;
    }

    public void saveAuthenticationDialog(AuthenticationDialog addDialog) {
        this.authenticationDialog = addDialog;
    }

    /**
     * The dialog is closed and forgotten only if it is still showing. A dialog that is already
     * hidden stays referenced until the next save.
     */
    public void policyDismissAuthenticationDialog() {
        if (authenticationDialog != null && authenticationDialog.isShowing()) {
            authenticationDialog.niceClose();
            authenticationDialog = null;
        }
    }

}
