/*
 * A wait dialog the user cannot dismiss, built from a theme and a layout that are looked up by
 * name in the host app.
 */
package com.ms.sdk.base.view.loading;

import android.app.Dialog;
import android.content.Context;

// 等待弹窗
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        // getIdentifier returns 0 when no resource has that name.
        super(context, context.getResources().getIdentifier("ms_DialogTheme", "style", context.getPackageName()));
        this.setContentView(context.getResources().getIdentifier("ms_sdk_base_dialog_loading", "layout", this.getContext().getPackageName()));
        this.setCancelable(false);
    }

}
