/*
 * Runs a two-step protocol consent flow: a start dialog and a confirm dialog, linked to each other
 * in both directions, with both reporting back to this assembler. init builds and wires the pair
 * and hands a fresh task to the start dialog. finish turns the task's result code into one result
 * on the callback registered under "protocol".
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.protocol.ProtocolConfirmDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.protocol.ProtocolDialog;
import com.ms.sdk.plugin.login.ledou.util.AgreementUtil;

public class ProtocolAssembler extends BaseAssembler<NormalTask> {
    private static final String TAG = "d5g-ProtocolAssembler";

    private Context context;

    public ProtocolAssembler(Context context) {
        this.context = context;
    }

    /**
     * Both links and the assembler are set on each dialog before beginTask runs, so the start
     * dialog already has everything wired when the flow begins.
     */
    @Override
    public void init() {
        NormalTask task = new NormalTask();

        ProtocolDialog startDialog = new ProtocolDialog(context);
        ProtocolConfirmDialog confirmDialog = new ProtocolConfirmDialog(context);

        startDialog.setNextDialog(confirmDialog);
        confirmDialog.setLastDialog(startDialog);

        startDialog.setAssembler(this);
        confirmDialog.setAssembler(this);

        startDialog.beginTask(task);
    }

    @Override
    public void finish(NormalTask task) {
        // Code 0 reports -2 "close". Code 12 reports 1 "agree". Any other code reports nothing, so
        // the "protocol" callback is not called.
        if(task.getCode() == 0){
            // 点击关闭，回调不同意状态，即直接关闭页面
            OneTimeResultCallbackMap.get("protocol").onFinish(new PluginResultBean(
                    -2,
                    "close",
                    null));
        }else if (task.getCode() == 12){
            // 同意，保存各协议的同意状态并回调同意状态
            AgreementUtil.saveAgreeStatus(1,true);
            // The agree status for items 1, 2 and 3 is saved before the callback runs, so the
            // listener can read the stored status straight away.
            AgreementUtil.saveAgreeStatus(2,true);
            AgreementUtil.saveAgreeStatus(3,true);
            OneTimeResultCallbackMap.get("protocol").onFinish(new PluginResultBean(
                    1,
                    "agree",
                    null));
        }
    }


}
