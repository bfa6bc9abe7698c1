/*
 * Shows a visitor-creation dialog on a fresh task; when the task returns, finish passes its code
 * and message, with no data, to the callback held under "authentication", the same key the
 * authentication assembler uses.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.createvisitor.CreateVisitorDialog;

public class CreateVisitorAssembler extends BaseAssembler<NormalTask> {
    private Context mContext;

    public CreateVisitorAssembler(Context context) {
        this.mContext = context;
    }

    @Override
    public void finish(NormalTask returnTask) {
        // The key is "authentication" rather than a visitor-specific one, so this result reaches
        // whatever callback the authentication flow put there.
        OneTimeResultCallbackMap.get("authentication")
                .onFinish(new PluginResultBean(returnTask.getCode(), returnTask.getMessage(), null));

    }

    @Override
    public void init() {
        createVisitor();
    }


    void createVisitor() {
        CreateVisitorDialog visitorDialog = new CreateVisitorDialog(mContext);
        visitorDialog.setAssembler(this);
        visitorDialog.beginTask(new NormalTask());
    }
}
