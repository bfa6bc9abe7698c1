/*
 * Handles the result of the one-click login started by MsLoginUILogic$1. Each outcome builds an
 * AspectJ join point and passes NormalReportAspectJ.report a closure that holds the arguments,
 * tagged OneClick_Success or OneClick_Fail. The aroundBody methods do the work: both close the
 * loading dialog. Only failure shows a toast and falls back to the common login panel, through the
 * outer callback's logic and context.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReportAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/*定义登录成功、取消的回调*/
class MsLoginUILogic$1$1 extends MsAccountCallback {
    /**
     * Built once in the static initializer and shared by every instance. The last makeSJP argument
     * is the source line recorded in the join point.
     */
    private static JoinPoint.StaticPart successStaticPart;
    private static JoinPoint.StaticPart failureStaticPart;
    /**
     * The outer router callback, whose logic and context the failure path needs to reopen a login
     * panel.
     */
    final MsLoginUILogic$1 routerCallBack;

    static {
        initStaticParts();
    }

    //切面上报所需的连接点信息
    private static void initStaticParts() {
        Factory factory = new Factory("MsLoginUILogic.java", MsLoginUILogic$1$1.class);
        successStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onSuccess", "com.ms.sdk.plugin.login.ledou.ui.MsLoginUILogic$1$1",
                "int:java.lang.String:java.lang.Object", "code:msg:object", "", "void"), 61);
        failureStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onFailure", "com.ms.sdk.plugin.login.ledou.ui.MsLoginUILogic$1$1",
                "int:java.lang.String:java.lang.Object", "code:msg:object", "", "void"), 70);
    }

    /**
     * Success path: closes the loading dialog and logs the code and message. It opens no panel.
     */
    static final void onSuccess_aroundBody0(MsLoginUILogic$1$1 callback, int code, String msg, Object obj, JoinPoint joinPoint) {
        LoadingDialogUtil.getInstance().closeLoadingBar();
        MSLog.i("d5g-MsLoginUILogic", "jiguang登录 onSuccess: "+code+"  msg："+msg+"  关闭授权页");
    }

    //经NormalReport切面上报后执行onSuccess_aroundBody0
    @NormalReport(eventId = "OneClick_Success")
    public void onSuccess(int code, String msg, Object obj) {
        try {
            // Conversions.intObject boxes code so that the argument array matches the
            // int:String:Object signature declared for this join point.
            JoinPoint joinPoint = Factory.makeJP(successStaticPart, this, this, new Object[]{Conversions.intObject(code), msg, obj});
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            // The order {this, code, msg, obj, joinPoint} must match the indexes the closure class
            // reads when it runs the body.
            Object[] state = {this, Conversions.intObject(code), msg, obj, joinPoint};
            aspect.report(new MsLoginUILogic$1$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Failure path: after closing the dialog, shows a fixed toast and opens the common login
     * panel, so the user can choose another way to log in.
     */
    static final void onFailure_aroundBody2(MsLoginUILogic$1$1 callback, int code, String msg, Object obj, JoinPoint joinPoint) {
        LoadingDialogUtil.getInstance().closeLoadingBar();
        MSLog.i("d5g-MsLoginUILogic", "jiguang登录 onFail: "+code+"  msg："+msg);
        ToastUtils.showShort("一键登录失败，请使用其他登录方式");
        callback.routerCallBack.logic.showCommonLoginPanel(callback.routerCallBack.context);
    }

    //经NormalReport切面上报后执行onFailure_aroundBody2
    @NormalReport(eventId = "OneClick_Fail")
    public void onFailure(int code, String msg, Object obj) {
        try {
            JoinPoint joinPoint = Factory.makeJP(failureStaticPart, this, this, new Object[]{Conversions.intObject(code), msg, obj});
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            Object[] state = {this, Conversions.intObject(code), msg, obj, joinPoint};
            aspect.report(new MsLoginUILogic$1$1$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    MsLoginUILogic$1$1(MsLoginUILogic$1 routerCallBack) {
        this.routerCallBack = routerCallBack;
    }

    //不经声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
