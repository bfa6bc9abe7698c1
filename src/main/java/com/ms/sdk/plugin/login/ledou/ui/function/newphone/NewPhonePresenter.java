/*
 * Drives the new-phone step through a task object shared with the dialog. start shows the current
 * number, formatted, between two string resources, and restores a new number already stored on the
 * task. next checks that the input has 11 characters and starts with "1", then asks the server
 * whether that number is bound. A player id of zero or less leads to bindNewPhone, which writes
 * code 4097, the new number and the type "replace" onto the task and requests a verification code.
 * Back and close set their own task codes before handing the task to the view.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.newphone;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.QueryIsBoundBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class NewPhonePresenter implements INewPhoneContract.INewPhonePresenter {
    private NormalTask mTask;
    private INewPhoneContract.INewPhoneView mView;
    private static final String TAG = "d5g-NewPhonePresenter";

    public NewPhonePresenter(Context context,@NonNull INewPhoneContract.INewPhoneView view,NormalTask task){
        mView=view;
        mTask=task;
        mView.setPresenter(this);
    }

    @Override
    public void next() {
        final String phone = mView.getPhone();

        // For example, an 11-character entry starting with "1" passes, while one starting with
        // "2", or only 10 characters long, only shows the ms_phone_check message.
        if(phone.length()==11&&phone.startsWith("1")){

            mView.showLoadingBar();
            MsLoginApiLogic.getInstance()
                    .queryIsBoundByPhone(phone, new MsAccountCallback<QueryIsBoundBean>() {
                        @Override
                        public void onSuccess(int code, String message, QueryIsBoundBean data) {
                            // The loading bar is closed before either branch, so it is already
                            // gone while bindNewPhone's request runs.
                            mView.closeLoadingBar();
                            // A positive player id stops the flow with the ms_change_phone_tips
                            // toast and leaves the dialog open; only zero or less goes on to
                            // request a code.
                            if (data.getPlayerId() <= 0) {

                                bindNewPhone();

                            } else {
                                ToastUtils.showLong(ResourceToolsUtils
                                        .getString(ResourceToolsUtils.getStringId("ms_change_phone_tips")));
                            }
                        }

                        @Override
                        public void onFailure(int code, String message, Object data) {
                            MSLog.e(TAG, "onFail: ");
                            mView.closeLoadingBar();
                            // The server's message is shown as is, and the user stays on this step
                            // to try again.
                            ToastUtils.showLong(message);
                        }
                    });

        }else {
            mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_phone_check")));
        }
    }



    @Override
    public void tryToClose() {
        // The dialog is dismissed before code 0 is set and the task is passed to finishTask, which
        // ends it through the assembler.
        mView.dismissSelf();
        mTask.setCode(0);
        mView.finishTask(mTask);
    }

    @Override
    public void tryToBack() {
        mView.dismissSelf();
        // Clearing the new number means that returning to this step later will not prefill it
        // through start.
        mTask.setNewPhone(null);
        mTask.setCode(4098);
        mView.returnLastDialog(mTask);
    }

    @Override
    public void start() {
        //获取当前task，并提示用户
        final String phone = mTask.getPhone();

        mView.showOldPhoneHint(ApplicationCache.get().getString(ResourceToolsUtils
                .getStringId("ms_current_phone_hint_start"))+ PhoneNumberFormatUtil.format(phone)+"\n"+ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_current_phone_hint_end")));

        // A non-empty new number is already on the task when the flow comes back to this step, so
        // it is put back into the input.
        String newPhone = mTask.getNewPhone();
        if(!TextUtils.isEmpty(newPhone)){
            mView.showInputValue(newPhone);
        }
    }

    private void bindNewPhone(){

        // These fields are written before the request because the task itself is passed to
        // sendVerificationCodeNeedToken.
        mTask.setCode(4097);
        mTask.setNewPhone(mView.getPhone());
        //加入类型字段
        mTask.setPhoneType("replace");

        MsLoginApiLogic.getInstance()
                .sendVerificationCodeNeedToken(mTask, new MsAccountCallback() {
                    @Override
                    public void onSuccess(int code, String message, Object data) {
                        // Only on success does the view move on; finish calls safeNext and then
                        // dismisses this dialog.
                        MSLog.i(TAG, "onSuccess: ");
                        //获取到验证码后直接跳转到下一个页面。
                        mView.finish(mTask);
                    }

                    @Override
                    public void onFailure(int code, String message, Object data) {
                        MSLog.e(TAG, "onFail: ");
                        // On failure the task keeps the code, number and type set above, and the
                        // dialog stays open.
                        ToastUtils.showLong(message);
                    }
                });
    }
}
