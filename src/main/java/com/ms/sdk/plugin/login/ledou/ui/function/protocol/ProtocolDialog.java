/*
 * Shows the short agreement prompt. beginTask stores the task, builds the layout, shows the dialog
 * and starts a presenter, which fills the text view with styled text holding a tappable link.
 * Tapping the link opens the tabbed agreement dialog on its first tab. The yes button finishes the
 * task with code 12, and the close icon passes it to safeNext. Back press cannot cancel the
 * prompt.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.protocol;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class ProtocolDialog extends BaseDialog<NormalTask>
        implements IProtocolContract.ProtocolView, View.OnClickListener {

    private final static String TAG = "ProtocolDialog";

    private TextView tvContent;

    private Context context;


    private NormalTask mTask;

    //协议presenter
    private IProtocolContract.ProtocolPresenter protocolPresenter;

    public ProtocolDialog(Context context) {
        super(context);
        this.context = context;
        setCancelable(false);
    }

    @Override
    public void beginTask(NormalTask task) {
        mTask = task;
        initView();
        show();
        // initView must run first, because the presenter reads the text view's context for its
        // span style and then sets the text.
        new ProtocolPresenter(this, task.getCode()).start();
    }

    private void initView() {
        // 设置监听器
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_protocol"));

        findViewById(ResourceToolsUtils.getid("ms_ic_protocol_close")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_btn_protocol_yes")).setOnClickListener(this);
        tvContent = findViewById(ResourceToolsUtils.getid("ms_tv_protocol_content"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceToolsUtils.getid("ms_ic_protocol_close")) {
            // The close icon passes the task to safeNext instead of finishing it with a code.
            safeNext(mTask);
            dismiss();
        } else if (id == ResourceToolsUtils.getid("ms_btn_protocol_yes")) {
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

    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(context);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showTips(String tips) {
        Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setProtocol(SpannableStringBuilder protocol) {
        // LinkMovementMethod is what makes the ClickableSpan in the text respond to taps; without
        // it the link is only styled.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(protocol);
    }

    @Override
    public void gotoProtocolAggregationDialog() {
        NormalTask task = new NormalTask();
        // Code 1 opens the tabbed dialog on its first tab and requests agreement 1, while this
        // prompt stays open underneath.
        task.setCode(1);
        new ProtocolAggregationDialog(context).beginTask(task);
        // Clears the highlight drawn over the tapped link.
        tvContent.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public Context getTVContext() {
        return tvContent.getContext();
    }

    @Override
    public void setPresenter(IProtocolContract.ProtocolPresenter presenter) {
        protocolPresenter = presenter;
    }
}
