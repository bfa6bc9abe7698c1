/*
 * Presenter for the phone step: it allows next only for a well-formed phone number with the
 * agreement ticked, forwards agreement and back taps to the view, and on start decides from the
 * locally stored user list whether a back button is shown. It holds only the view reference and
 * keeps no other state.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import android.support.annotation.NonNull;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

import java.util.ArrayList;

public class MainPresenter implements IMainContract.IMainPresenter {
    private IMainContract.IMainView iView;
    private static final String TAG = "d5g-MainPresenter";
    /**
     * Registering itself through setPresenter binds the pair both ways, so the view can forward
     * clicks as soon as this constructor returns.
     */
    public MainPresenter(@NonNull IMainContract.IMainView iView) {
        this.iView = iView;
        iView.setPresenter(this);
    }

    @Override
    public void next() {
        // The phone format check runs before the agreement check, so an invalid number shows the
        // phone tip even when the agreement is unticked; only when both pass does the view send
        // the code.
        if(PhoneNumberFormatUtil.isPhone(iView.getPhone())){
            //验证手机号
            if(iView.isCheckAgreementStatus()) {
                iView.clickNext();
            }else {
                iView.showTips(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_tips_un_select_agreement")));
            }
        }else {
            iView.showTips(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_phone_check")));
        }
    }

    @Override
    public void userAgreement() {
        iView.showUserAgreementDialog();
    }

    @Override
    public void privateAgreement() {
        iView.showPrivateAgreementDialog();
    }

    @Override
    public void back() {
        MSLog.i(TAG,"back: ");
        // The view is asked to switch back first, and only then is this dialog closed.
        iView.backToSwitchAccountAssember();
        iView.closeDialog();
    }

    @Override
    public void start() {
        ArrayList<DatabaseUserBean> list =  MsLoginApiLogic.getInstance().queryAllUser();
        // Back is offered only when at least one saved account exists; a null or empty list hides
        // it.
        if(list != null && list.size() != 0){
            //显示返回按钮
            MSLog.i(TAG,"start: 显示返回按钮");
            iView.isShowBackButton(true);
        }else {
            MSLog.i(TAG,"start: 不显示返回按钮");
            iView.isShowBackButton(false);
        }
    }

}
