/*
 * Base for dialogs that hand a task along a doubly linked chain. Each dialog holds optional next
 * and previous dialogs plus the assembler that owns the flow. safeNext and safeLast pass the task
 * to the neighbour's beginTask. At either end of the chain they hand it to assembler.finish
 * instead.
 */
package com.ms.sdk.plugin.login.ledou.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;

import com.ms.sdk.plugin.login.ledou.base.BaseTask;

public abstract class BaseDialog<T extends BaseTask> extends Dialog {

    protected BaseDialog nextDialog;
    protected BaseDialog lastDialog;
    protected BaseAssembler assembler;

    /**
     * requestWindowFeature must run before the content view is set. Calling it in both
     * constructors ensures it comes before any setContentView in a subclass.
     */
    public BaseDialog(@NonNull Context context) {
        super(context);
        //隐藏头部
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        //隐藏头部
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract void beginTask(T task);

    public void setNextDialog(BaseDialog nextDialog){
        this.nextDialog = nextDialog;
    }

    public void setLastDialog(BaseDialog lastDialog){
        this.lastDialog = lastDialog;
    }

    public void setAssembler(BaseAssembler assembler){
        this.assembler = assembler;
    }

    /**
     * For example, in a chain A to B, B.safeLast(task) calls A.beginTask(task), and then
     * A.safeLast(task) calls assembler.finish(task). An end-of-chain call needs setAssembler
     * first, or it throws NullPointerException.
     */
    public void safeLast(T task){
        if (lastDialog == null){
            assembler.finish(task);
        } else {
            lastDialog.beginTask(task);
        }
    }

    /**
     * Mirrors safeLast in the forward direction. A dialog with no next dialog ends the flow by
     * calling assembler.finish with the same task.
     */
    public void safeNext(T task){
        if (nextDialog == null){
            assembler.finish(task);
        } else {
            nextDialog.beginTask(task);
        }
    }
}
