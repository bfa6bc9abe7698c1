/*
 * Loads agreement HTML for the tabbed dialog. It asks the remote agreement API for the selected
 * number and on failure falls back to bundled HTML from AgreementUtil. A toast appears only when
 * neither source yields content. The constructor registers the presenter with the view, and start
 * loads the number passed in.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.protocol;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.bean.AgreementBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.util.AgreementUtil;
import com.ms.sdk.base.utils.ToastUtils;

public class ProtocolAggregationPresenter implements IProtocolAggregationContract.ProtocolAggregationPresenter {

    private IProtocolAggregationContract.ProtocolAggregationView iView;

    //选中的协议
    private int taskId;

    /**
     * Registers itself on the view first, so the view holds this presenter as soon as construction
     * returns.
     */
    public ProtocolAggregationPresenter(IProtocolAggregationContract.ProtocolAggregationView iView, int taskId) {
        iView.setPresenter(this);
        this.iView = iView;
        this.taskId = taskId;
    }

    @Override
    public void start() {
        //开始显示选中的协议
        seletProtocol(taskId);
    }

    @Override
    public void seletProtocol(int task) {
        // The same int goes to the API and, on failure, to the local lookup, so both use the tab
        // numbering 1 to 3.
        MsLoginApiLogic.getInstance().getAgreement(task,
                new MsAccountCallback<AgreementBean>() {
                    @Override
                    public void onSuccess(int code, String msg, AgreementBean data) {
                        // Content is passed on unchanged; unlike the failure path, this path
                        // checks nothing for empty content.
                        iView.setProtocol(data.getContent());
                    }

                    @Override
                    public void onFailure(int code, String msg, Object data) {
                        MSLog.d(TAG, msg);
                        //获取本地给定的协议内容
                        String localProtocolContent = AgreementUtil.getAgreeFromHtml(iView.getContext(), task);
                        // TextUtils.isEmpty treats null and an empty string alike, so either one
                        // leads to the network error toast.
                        if (!TextUtils.isEmpty(localProtocolContent)) {
                            //设置协议内容
                            iView.setProtocol(localProtocolContent);
                        } else {
                            ToastUtils.showLong("网络异常，请检查网络设置");
                        }
                    }
                });
    }
}
