/*
 * Checks the entered phone number and picks the next step based on the task's phone type and
 * whether the server reports the number as bound. Every accepted number is first stored on the
 * task and the loading bar is shown. For "resetpasswd" the number must already be bound (player id
 * above zero); a verification code is then sent without a token and the task moves on with the
 * response code. For any other type an unbound number gets a token-based verification code, while
 * a bound number copies its player id and last login time onto the task and hands off to an
 * AlternativeAssembler. start hides the back button when the type is "bind".
 */
package com.ms.sdk.plugin.login.ledou.ui.function.phone;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.AlternativeBean;
import com.ms.sdk.plugin.login.ledou.bean.QueryIsBoundBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.ui.assembler.AlternativeAssembler;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class PhonePresenter implements IPhoneContract.IPhonePresenter {

    private Context mContext;
    private IPhoneContract.IPhoneView iView;
    private NormalTask mTask;
    private static final String TAG = "d5g-PhonePresenter";


    public PhonePresenter(Context context, @NonNull IPhoneContract.IPhoneView view, NormalTask task){
        this.mContext=context;
        this.iView=view;
        this.mTask=task;
        view.setPresenter(this);
    }

    /**
     * The parameter shadows the mTask field, but callers pass the same object. The bean copies
     * phone, player id and last login time from the task, so these must be set on the task before
     * this is called.
     */
    private void bindPhoneAlternative(NormalTask mTask){
        MSLog.d(TAG,"bindPhoneAlternative");
        AlternativeBean bean = new AlternativeBean();
        bean.setPhone(mTask.getPhone());
        bean.setPid(mTask.getPlayerId());
        bean.setTime(mTask.getLoginTime());

        AlternativeAssembler assembler = new AlternativeAssembler(mContext,bean);

        assembler.init();


    }


    @Override
    public void next() {
        final String phone = iView.getPhone();

        // Invalid input returns before anything is stored on the task or the loading bar appears.
        if(!PhoneNumberFormatUtil.isPhone(phone)){//判断手机格式是否正确
            iView.showTips(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_phone_check")));
            return;
        }
        // The number is saved on the task before either request, because both verification-code
        // calls take the task and the dialog reads it back for back and close.
        mTask.setPhone(phone);
        iView.showLoadingBar();
        if("resetpasswd".equals(mTask.getPhoneType())){

            MsLoginApiLogic.getInstance().queryIsBoundByPhone(phone,
                    new MsAccountCallback<QueryIsBoundBean>() {
                        @Override
                        public void onSuccess(int code, String message,
                                              QueryIsBoundBean data) {

                            iView.closeLoadingBar();
                            // For a password reset an unbound number stops with the
                            // ms_reset_pwd_phone toast; only a positive player id goes on to send
                            // a code.
                            if (data.getPlayerId() <= 0) {

                                ToastUtils.showLong(ResourceToolsUtils
                                        .getString(ResourceToolsUtils.getStringId("ms_reset_pwd_phone")));

                            } else {
                                MsLoginApiLogic.getInstance().sendVerificationCodeWithoutToken(mTask, new MsAccountCallback() {
                                    @Override
                                    public void onSuccess(int code, String message, Object data) {
                                        iView.closeLoadingBar();
                                        // The task code comes from the server response, not from a
                                        // fixed value.
                                        mTask.setCode(code);
                                        iView.gotoNextStep(mTask);
                                    }

                                    @Override
                                    public void onFailure(int code, String message, Object data) {
                                        MSLog.e(TAG, "onFail: ");
                                        iView.closeLoadingBar();
                                        ToastUtils.showLong(message);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(int code, String message, Object data) {
                            MSLog.e(TAG, "onFail: ");
                            iView.closeLoadingBar();
                            ToastUtils.showLong(message);
                        }
                    });

        }else {
            //通过手机号查询是否已有账号
            MsLoginApiLogic.getInstance().queryIsBoundByPhone(phone, new MsAccountCallback<QueryIsBoundBean>() {
                @Override
                public void onSuccess(int code, String message, QueryIsBoundBean data) {
                    iView.closeLoadingBar();
                    // A player id of zero or less means no account is bound to this number, so a
                    // new binding starts; otherwise the existing account details are used.
                    long playerId = data.getPlayerId();
                    if(playerId<=0){
                        bindNewPhone();
                    }else{
                        // The long id is turned into a String before it is stored on the task.
                        mTask.setPlayerId(String.valueOf(playerId));
                        mTask.setLoginTime(data.getLastLoginTime());
                        // The task is updated first because bindPhoneAlternative builds its bean
                        // from these fields.
                        bindPhoneAlternative(mTask);

                        iView.closeLoadingBar();
                        // The dialog closes without safeNext or assembler.finish here; the flow
                        // goes on through the AlternativeAssembler created above.
                        iView.closeDialog();
                    }
                }

                @Override
                public void onFailure(int code, String message, Object data) {
                    MSLog.e(TAG, "onFail: ");
                    iView.closeLoadingBar();
                    ToastUtils.showLong(message);
                }
            });

        }
    }

    private void bindNewPhone(){
        // Uses the task holding the number stored in next; the dialog moves on only if this call
        // succeeds, and on failure it stays open with the server message.
        MsLoginApiLogic.getInstance().sendVerificationCodeNeedToken(mTask, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                MSLog.i(TAG, "onSuccess: ");
                iView.closeLoadingBar();
                mTask.setCode(code);
                iView.gotoNextStep(mTask);
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                MSLog.e(TAG, "onFail: ");
                iView.closeLoadingBar();
                ToastUtils.showLong(message);
            }
        });
    }

    @Override
    public NormalTask getTask() {
        // PhoneDialog uses this for back and close, so both act on the same task object the
        // presenter has been changing.
        return mTask;
    }

    @Override
    public void start() {
        // The type is checked only once, when the step starts; for "bind" the back button is
        // hidden, leaving Next and close as the only exits.
        if("bind".equals(mTask.getPhoneType())){
            iView.hindBackButton();
        }
    }

}
