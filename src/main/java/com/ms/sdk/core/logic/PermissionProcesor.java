/*
 * Walks the user through a two-step permission prompt on an Activity and reports the outcome to
 * the caller's listener. process first asks the user to allow the named permission, and accepting
 * calls tryAgain. Declining opens a second dialog warning that refusing closes the game;
 * confirming there calls exit and cancelling calls tryAgain. Both dialogs come from the nested
 * ProcesorDialog builder, which wraps a non-cancelable AlertDialog and routes both buttons into
 * one DialogListener as a boolean.
 */
package com.ms.sdk.core.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

public class PermissionProcesor {

    /**
     * processListener is called on every button path without a null check, so it must not be null.
     */
    public static void process(final Activity activity, final String permissionsName, final ProcessListener processListener) {
        waringDialog(activity, permissionsName, new ProcesorDialog.DialogListener() {
            @Override
            public void onClick(DialogInterface di, boolean confirmed) {
                if (confirmed) {
                    processListener.tryAgain();
                } else {
                    // Declining the first prompt does not exit at once; only the positive button
                    // of this second dialog leads to exit.
                    confirmWaringDialog(activity, permissionsName, new ProcesorDialog.DialogListener() {
                        @Override
                        public void onClick(DialogInterface di, boolean confirmed) {
                            if (confirmed) {
                                processListener.exit();
                            } else {
                                processListener.tryAgain();
                            }
                        }
                    });
                }
            }
        });
    }

    private static void waringDialog(Activity activity, String permissionName, ProcesorDialog.DialogListener listener) {

        ProcesorDialog.create(activity)
                .message("为了保证游戏正常运行，请将权限中的【" +permissionName+ "】设置为允许。")
                .negative("拒绝")
                .positive("开启")
                .clickListener(listener)
                .show();

    }

    private static void confirmWaringDialog(Activity activity, String permissionName, ProcesorDialog.DialogListener listener) {

        ProcesorDialog.create(activity)
                .message("不开启【" +permissionName+ "】权限将会关闭游戏，确定不开启么？")
                .negative("取消")
                .positive("确定")
                .clickListener(listener)
                .show();
    }

    /**
     * Looks up a string resource by name in the app's own package; getIdentifier returns 0 for an
     * unknown name, and getString then throws Resources.NotFoundException.
     */
    private static String getResString(Context context, String resName) {
        Resources resources =context.getResources();
        return resources.getString(resources.getIdentifier(resName, "string", context.getPackageName()));
    }

    public interface ProcessListener {

        void tryAgain();

        void exit();
    }

    /**
     * Fluent wrapper around one AlertDialog: create builds it, the setters fill it, and show
     * displays it; each setter returns the same instance for chaining.
     */
    public static class ProcesorDialog {
        public static final String TAG = "ProcesorDialog";

        private DialogListener listener;
        private AlertDialog alertDialog;

        private ProcesorDialog() {
        }

        private ProcesorDialog(Activity context) {
            // setCancelable(false) stops back presses and outside taps from closing the dialog, so
            // the user has to pick a button.
            alertDialog = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setCancelable(false)
                    .create();
        }

        public static ProcesorDialog create(Activity context) {
            return new ProcesorDialog(context);
        }

        public ProcesorDialog title(String title) {
            alertDialog.setTitle(title);
            return this;
        }

        public ProcesorDialog message(String message) {
            alertDialog.setMessage(message);
            return this;
        }

        /**
         * The listener is read when a button is clicked, not when the button is added, so it can
         * be set before or after positive and negative.
         */
        public ProcesorDialog clickListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Reports true to the listener; with no listener set, a click only closes the dialog.
         */
        public ProcesorDialog positive(String p) {
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, p, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        listener.onClick(dialog, true);
                }
            });
            return this;
        }

        public ProcesorDialog negative(String n) {
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, n, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        listener.onClick(dialog, false);
                }
            });
            return this;
        }

        public ProcesorDialog show() {
            alertDialog.show();
            return this;
        }

        public boolean isShowing() {
            return alertDialog.isShowing();
        }

        /**
         * Package-private, so only code in this package can implement it; confirmed is true for
         * the positive button and false for the negative one.
         */
        interface DialogListener {
            void onClick(DialogInterface di, boolean confirmed);
        }
    }
}
