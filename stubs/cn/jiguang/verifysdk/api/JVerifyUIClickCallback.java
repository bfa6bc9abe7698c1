package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the one-click login SDK's click callback (not served by a registry): a custom view
 * of the login page was clicked.
 */
public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
