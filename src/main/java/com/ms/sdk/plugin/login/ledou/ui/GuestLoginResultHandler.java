/*
 * Passes the outcome of a guest login to the router callback given to
 * MsLoginUIProvider.guestLogin, after routing each onFinish call through the login report aspect.
 * onFinish builds a join point from the static part created at class load. It packs the handler,
 * the result and that join point into a closure for LoginReportAspectJ.report. When the aspect
 * runs the closure, onFinishBody logs the result and then calls onSuccess or onFail according to
 * the result code.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GuestLoginResultHandler implements IResultHandler {

    /**
     * Static join point description built once by ajc$preClinit in the static initializer;
     * onFinish reads it on every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final MsLoginUIProvider provider;
    final SDKRouterCallBack callBack;

    GuestLoginResultHandler(MsLoginUIProvider provider, SDKRouterCallBack callBack) {
        super();
        this.provider = provider;
        this.callBack = callBack;
    }

    @Override
    @LoginReport(eventId = "mssdk_login")
    public void onFinish(PluginResultBean pluginResult) {
        // Runs the body through the login report aspect
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, pluginResult);
            LoginReportAspectJ aspect = LoginReportAspectJ.aspectOf();
            Object[] args = {this, pluginResult, joinPoint};
            // The callback is not called here directly; it is reached only when report runs the
            // closure, which forwards to onFinishBody.
            aspect.report(new GuestLoginResultHandler$OnFinishClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect or the body escapes unchanged, checked types included.
            throw rethrow(throwable);
        }
    }

    static final void onFinishBody(GuestLoginResultHandler guestLoginResultHandler, PluginResultBean pluginResultBean, JoinPoint joinPoint) {
      // Logs the whole bean through its string form before dispatching, so a null result fails
      // here first.
      MSLog.i("d5g-MsLoginUIProvider", "onFinish: " + pluginResultBean);
      // Code 0 means success and forwards message and data; every other code is passed to onFail
      // unchanged.
      if (pluginResultBean.getCode() == 0) {
        guestLoginResultHandler.callBack.onSuccess(pluginResultBean.getMessage(), pluginResultBean.getData());
      } else {
        guestLoginResultHandler.callBack.onFail(pluginResultBean.getCode(), pluginResultBean.getMessage(), pluginResultBean.getData());
      }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MsLoginUIProvider.java", GuestLoginResultHandler.class);
        // Records onFinish's name, declaring type, parameter and void return as the signature the
        // report aspect sees.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFinish", "com.ms.sdk.plugin.login.ledou.ui.GuestLoginResultHandler", "com.ms.sdk.plugin.login.ledou.bean.PluginResultBean", "pluginResult", "", "void"), 89);
    }

    static {
            ajc$preClinit();
    }
}
