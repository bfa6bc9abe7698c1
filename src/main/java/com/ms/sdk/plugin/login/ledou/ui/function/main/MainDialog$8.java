/*
 * Receives the result of the token request that jgLogin sends through the SDK router. On success
 * the token, arriving as msg, goes to MsLoginApiLogic.jgLogin, and MainDialog$8$1 handles the
 * server reply. onSuccess is wrapped so LoginReportAspectJ sees the call. On failure the loading
 * bar closes, the message is toasted and two specific codes trigger the dialog's reports.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import android.support.annotation.Nullable;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainDialog$8 implements SDKRouterCallBack {

    //切面上报用的连接点
    private static JoinPoint.StaticPart onSuccessPart;

    final MainDialog mainDialog;

    static {
        initJoinPoints();
    }

    /**
     * Creates the static part once, when the class loads. Each onSuccess call pairs it with its
     * own arguments in Factory.makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MainDialog.java", MainDialog$8.class);
        onSuccessPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onSuccess", "com.ms.sdk.plugin.login.ledou.ui.function.main.MainDialog$8",
                        "java.lang.String:java.lang.Object", "msg:data", "", "void"), 545);
    }

    /**
     * Holds the real onSuccess work and runs only when the aspect proceeds the closure. The join
     * point argument is not read here.
     */
    static final void onSuccess_aroundBody0(MainDialog$8 callback, String msg, Object data, JoinPoint joinPoint) {
        MSLog.i(callback.mainDialog.TAG, "jiguang授权 token: " + msg);
        MsLoginApiLogic.getInstance().jgLogin(false, msg, new MainDialog$8$1(callback));
    }

    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "phone")
    @Override
    public void onSuccess(String msg, @Nullable Object data) {
        try {
            // Packs receiver, token, data and join point in the order MainDialog$8$AjcClosure1.run
            // unpacks them. Any throwable from the aspect is rethrown as it is.
            JoinPoint joinPoint = Factory.makeJP(onSuccessPart, this, this, msg, data);
            LoginReportAspectJ aspect = LoginReportAspectJ.aspectOf();
            Object[] args = {this, msg, data, joinPoint};
            aspect.report(new MainDialog$8$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    MainDialog$8(MainDialog dialog)
    {

        mainDialog = dialog;
    }

    @Override
    public void onFail(int code, String msg, @Nullable Object data) {
        MSLog.i(mainDialog.TAG, "jiguang授权 onFail code: " + code + "  msg:" + msg);
        mainDialog.closeLoadingBar();
        mainDialog.showTips(msg);
        // Only -13001 leads to the cancel report and only -14003 to the fail report. Any other
        // code just logs and toasts.
        if(-13001 == code){
            mainDialog.jgLoginCancel();
        }else if(-14003 == code){
            mainDialog.jgLoginFail();
        }
    }

    //原样抛出切面中的异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so checked throwables pass through without wrapping. The method
        // never returns; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
