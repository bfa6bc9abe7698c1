/*
 * Asks the user to confirm the service agreement. beginTask stores the task, builds the layout and
 * shows the dialog, which back press cannot cancel. The confirm button sets task code 12, finishes
 * the task through the inherited assembler and dismisses. The close icon passes the task to
 * safeLast and dismisses. A refusal path sets code 0 and finishes the task, with its body routed
 * as a closure through NormalReportAspectJ.report.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.protocol;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReportAspectJ;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 协议确认弹窗
 */
public class ProtocolConfirmDialog extends BaseDialog<NormalTask>
        implements View.OnClickListener {

    private final static String TAG = "ProtocolDialog";

    //拒绝协议方法的上报连接点
    private static JoinPoint.StaticPart unAgreeJoinPointPart;

    private Context context;


    private NormalTask mTask;

    //协议presenter
    private IProtocolContract.ProtocolPresenter protocolPresenter;

    static {
        // Runs once when the class loads, so the static join point part exists before any refusal
        // is reported.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Describes unUgreeProtocol as a method-execution join point of this class; every dialog
        // instance shares this static part.
        Factory factory = new Factory("ProtocolConfirmDialog.java", ProtocolConfirmDialog.class);
        unAgreeJoinPointPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "unUgreeProtocol",
                        "com.ms.sdk.plugin.login.ledou.ui.function.protocol.ProtocolConfirmDialog", "", "", "", "void"), 73);
    }

    public ProtocolConfirmDialog(Context context) {
        super(context);
        this.context = context;
        setCancelable(false);
    }

    @Override
    public void beginTask(NormalTask task) {
        mTask = task;
        initView();
        show();
    }

    private void initView() {
        // 设置监听器
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_protocol_confirm"));
        findViewById(ResourceToolsUtils.getid("ms_ic_protocol_confirm_close"))
                .setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_btn_protocol_confirm_yes"))
                .setOnClickListener(this);
        TextView text = findViewById(ResourceToolsUtils.getid("ms_ic_protocol_confirm_title"));
        text.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceToolsUtils.getid("ms_ic_protocol_confirm_close")) {
            // The close icon passes the task to safeLast instead of finishing it with a code.
            safeLast(mTask);
            dismiss();
        } else if (id == ResourceToolsUtils.getid("ms_btn_protocol_confirm_yes")) {
            agreeProtocol();
        }
    }


    /**
     * 同意协议
     */
    private void agreeProtocol() {
        // The code is set before finish, so whatever receives the finished task sees 12.
        mTask.setCode(12);
        assembler.finish(mTask);
        dismiss();
    }

    /**
     * 拒绝协议，经上报切面执行
     */
    @NormalReport(eventId = "oneClick_serviceAgreement", eventParam = "serviceAgreement_refuse", eventParamValue = "拒绝/关闭服务协议")
    private void unUgreeProtocol() {
        try {
            // The join point uses this dialog as both its this and its target.
            JoinPoint point = Factory.makeJP(unAgreeJoinPointPart, this, this);
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            Object[] state = {this, point};
            // The refusal body runs only when the aspect invokes the closure; the closure then
            // calls unAgreeProtocolBody with the dialog and the join point stored in state.
            aspect.report(new ProtocolConfirmDialog$UnAgreeClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, propagates unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Static and package-private so the closure class can call it; sets code 0 before finish and
     * then dismisses.
     */
    static final void unAgreeProtocolBody(ProtocolConfirmDialog dialog, JoinPoint point) {
        dialog.mTask.setCode(0);
        dialog.assembler.finish(dialog.mTask);
        dialog.dismiss();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
