/*
 * Chooses which stored agreement document to display from the task code, and in start hands its
 * HTML content to the view.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.agreement;

import android.support.annotation.NonNull;

import com.ms.sdk.plugin.login.ledou.bean.AgreementBean;
import com.ms.sdk.plugin.login.ledou.util.AgreementUtil;

public class AgreementPresenter implements IAgreementContract.AgreementPresenter {

    private IAgreementContract.AgreementView iView;
    private int taskId;

    public AgreementPresenter(@NonNull IAgreementContract.AgreementView iView, int taskId) {
        // setPresenter runs before the fields are assigned; AgreementDialog's implementation does
        // nothing, so no field is read in between.
        iView.setPresenter(this);
        this.iView = iView;
        this.taskId = taskId;
    }

    @Override
    public void start() {
        // 任务码 8 为隐私声明，其余为用户协议
        if(8 == taskId) {
            AgreementBean privacy = AgreementUtil.getBean(2);
            if(privacy != null) {
                iView.setAgreement(privacy.getContent());
            }
        }else {
            AgreementBean user = AgreementUtil.getBean(1);
            if(user != null) {
                iView.setAgreement(user.getContent());
            }
        }
    }
}
