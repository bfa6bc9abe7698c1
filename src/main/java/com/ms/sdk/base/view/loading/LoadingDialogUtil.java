/*
 * Keeps one LoadingDialog in a lazily made singleton; showing a new one first closes the previous
 * one.
 */
package com.ms.sdk.base.view.loading;

import android.content.Context;

/**
 * Shows one LoadingDialog at a time.
 */
public class LoadingDialogUtil {

    private LoadingDialog loadingDialog;

    /**
     * The holder class loads on the first getInstance call, which creates the instance exactly
     * once.
     */
    private static class SingleTonFifthInner {
        private static final LoadingDialogUtil SINGLETON = new LoadingDialogUtil();
    }

    private LoadingDialogUtil() {
    }

    public static LoadingDialogUtil getInstance() {
        return SingleTonFifthInner.SINGLETON;
    }

    public void showLoadingBar(Context context) {
        closeLoadingBar();
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
    }

    public void closeLoadingBar() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the old context is not held and the
        // next show starts fresh.
        loadingDialog = null;
    }
}
