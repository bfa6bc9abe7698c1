/*
 * Picks one password screen from the current login result. With no bound phone it shows a toast.
 * If the account already has a password it opens the change-password dialog; otherwise it opens
 * the set-password dialog. Each dialog gets this assembler as its callback and starts from a new
 * NormalTask. The dialog calls finish when its chain of dialogs runs out in either direction.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.bean.MsLoginResultBean;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.changepassword.ChangePasswordDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.setpassword.SetPasswordDialog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class SetPasswordAssembler extends BaseAssembler<NormalTask> {
    private static final String TAG = "d5g-SetPasswordAssembler";

    /**
     * Context passed to each dialog this assembler builds; held from construction until init runs.
     */
    private Context mContext;

    public SetPasswordAssembler(Context context) {
        MSLog.i(TAG, "SetPasswordAssembler: ");
        this.mContext = context;
    }

    @Override
    public void init() {
        MSLog.i(TAG, "init: ");
        // Assumes a login has already produced a result bean with a non-null account; otherwise
        // getAccount() throws NullPointerException. A hasPassword value of exactly 1 counts as
        // set; 0 or any other value leads to the set-password path.
        MsLoginResultBean resultBean = MsLoginApiLogic.getInstance().getMsLoginResultBean();
        //是否设置密码
        boolean isPwdSet = 1 == resultBean.getAccount().getHasPassword();
        // TextUtils.isEmpty treats both null and "" as no phone. In that case only a toast is
        // shown, no dialog opens, and finish is never reached.
        if (TextUtils.isEmpty(resultBean.getPhone())) {
            ToastUtils.showShort(ResourceToolsUtils.getStringId("ms_vistor_cannot_set_password"));
        } else {
            // The phone check runs first, so an account with a password but no phone still only
            // gets the toast.
            if (isPwdSet) {
                changePassword();
            } else {
                setPassword();
            }
        }
    }

    /**
     * Reached through BaseDialog.safeNext or safeLast when the dialog has no neighbour in that
     * direction. The task is the one the dialog passed along.
     */
    @Override
    public void finish(NormalTask task) {
        MSLog.i(TAG, "finish: ");
        task.getCode();
        "changePasswordSuccess".equals(task.getMessage());
    }

    private void refreshUserInfo() {
    }

    @NormalReport(eventId = "mssdk_userCentre", eventParam = "userCentre_pwdChange_tap")
    private void changePassword() {
        ChangePasswordDialog dialog = new ChangePasswordDialog(mContext);
        // The assembler must be set before beginTask, because the dialog's safeNext and safeLast
        // call assembler.finish. Without it, the dialog would hit a NullPointerException when it
        // reaches either end of its chain.
        dialog.setAssembler(this);
        dialog.beginTask(new NormalTask());
    }
    @NormalReport(eventId = "mssdk_userCentre", eventParam = "userCentre_pwdSet_tap")
    private void setPassword() {
        SetPasswordDialog dialog = new SetPasswordDialog(mContext);
        dialog.setAssembler(this);
        NormalTask task = new NormalTask();
        // Unlike the change path, whose task keeps its defaults, the set-password dialog receives
        // a task with set-password type 3.
        task.setSetPwdType(3);
        dialog.beginTask(task);
    }

}
