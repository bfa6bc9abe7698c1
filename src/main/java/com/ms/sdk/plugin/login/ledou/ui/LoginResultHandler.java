/*
 * Passes the result of the interactive login flow to the router callback given to
 * MsLoginUIProvider.login, routing each onFinish through the login report aspect. onFinish creates
 * a join point from the static part set up at class load. It bundles the handler, the result and
 * that join point into a closure and passes it to LoginReportAspectJ.report. Running the closure
 * calls onFinishBody, which chooses onSuccess or onFail from the result code.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginResultHandler implements IResultHandler {
    /**
     * Built once in the static initializer by ajc$preClinit and shared by all instances when they
     * create join points.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final MsLoginUIProvider provider;
    final SDKRouterCallBack callBack;

    LoginResultHandler(MsLoginUIProvider provider, SDKRouterCallBack callBack) {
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
            // Dispatch to the callback happens only when the aspect's report runs this closure;
            // onFinish does not call the body itself.
            aspect.report(new LoginResultHandler$OnFinishClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect or body throws, checked exceptions included, without
            // wrapping it.
            throw rethrow(throwable);
        }
    }

    static final void onFinishBody(LoginResultHandler loginResultHandler, PluginResultBean pluginResultBean, JoinPoint joinPoint) {
      // Code 0 means success and passes message and data on; any other value goes to onFail along
      // with the code.
      if (pluginResultBean.getCode() == 0) {
        loginResultHandler.callBack.onSuccess(pluginResultBean.getMessage(), pluginResultBean.getData());
      } else {
        loginResultHandler.callBack.onFail(pluginResultBean.getCode(), pluginResultBean.getMessage(), pluginResultBean.getData());
      }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MsLoginUIProvider.java", LoginResultHandler.class);
        // Records onFinish's name, owner, parameter and void return; this is the join point
        // signature the report aspect receives.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFinish", "com.ms.sdk.plugin.login.ledou.ui.LoginResultHandler", "com.ms.sdk.plugin.login.ledou.bean.PluginResultBean", "pluginResult", "", "void"), 139);
    }

    static {
            ajc$preClinit();
    }
}
