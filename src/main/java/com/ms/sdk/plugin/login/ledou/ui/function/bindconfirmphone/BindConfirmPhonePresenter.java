package com.ms.sdk.plugin.login.ledou.ui.function.bindconfirmphone;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.PhoneUtils;
import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;

/**
 * Drives the confirm-phone step: shows the formatted login phone and sends a verification code
 * that needs a token.
 */
public class BindConfirmPhonePresenter implements IBindConfirmPhoneContract.IConfirmPhonePresenter {

    private static final String TAG = "d5g-AuthenticationPrese";

    private Context mContext;
    IBindConfirmPhoneContract.IConfirmPhoneView mView;

    NormalTask mTask;


    public BindConfirmPhonePresenter(Context context, IBindConfirmPhoneContract.IConfirmPhoneView view, NormalTask task) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
        mTask = task;
    }

    @NormalReport(eventId = "mssdk_phoneChange", eventParam = "phoneChange_verSMS_tap")
    @Override
    public void getVerification() {// 身份确认
        // The dialog is dismissed only once the code is sent. On failure it stays open with a long
        // toast, so the user can try again.
        // These values are set on the task before it is passed to the request, so the request and
        // the next dialog both see them.
        mTask.setCode(4097);
        mTask.setPhoneType("check_bind");

        //向服务器发送验证码（需要token鉴权）
        MsLoginApiLogic.getInstance().sendVerificationCodeNeedToken(mTask,
                new MsAccountCallback() {
                    @Override
                    public void onFailure(int code, String msg, Object data) {
                        MSLog.e(TAG, "onFail: ");
                        ToastUtils.showLong(msg);
                    }

                    @Override
                    public void onSuccess(int code, String message, Object data) {
                        MSLog.i(TAG, "onSuccess: ");
                        // The same task object goes to the next dialog on success.
                        mView.dismissSelf();
                        mView.showNextDialog(mTask);
                    }
                });
    }

    @Override
    public void tryToClose() {
        // Code 0 is set before the task is finished. Finishing happens before this dialog is
        // dismissed.
        mTask.setCode(0);
        mView.finishTask(mTask);
        mView.dismissSelf();
    }

    @Override
    public void tryToBack() {
        // The task goes back to the previous dialog unchanged, then this one is dismissed.
        mView.returnLastDialog(mTask);
        mView.dismissSelf();
    }


    @Override
    public void start() {
        // The phone number comes from the current login result, not from the task.
        String phone = MsLoginApiLogic.getInstance().getMsLoginResultBean().getPhone();

        mView.setPhoneNumber(PhoneNumberFormatUtil.format(phone));

    }

    @Override
    public void call(String phoneNumber) {
        PhoneUtils.dial(phoneNumber);
    }
}
