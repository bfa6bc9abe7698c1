/*
 * Turns a login result that arrives while the user center is open into an app-wide switch-account
 * message, after routing onFinish through the login report aspect. onFinish builds a join point
 * from the static part set at class load. It wraps the handler, the result and the join point in a
 * closure for LoginReportAspectJ.report. When the closure runs, onFinishBody posts a message
 * through MsldNotifyUpdata on success and logs an error otherwise. Unlike the other handlers it
 * holds no router callback.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SwitchAccountResultHandler implements IResultHandler {
    /**
     * Static join point description assigned once by ajc$preClinit in the static initializer and
     * read by every onFinish call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final MsLoginUIProvider provider;

    SwitchAccountResultHandler(MsLoginUIProvider provider) {
        super();
        this.provider = provider;
    }

    @Override
    @LoginReport(eventId = "mssdk_login")
    public void onFinish(PluginResultBean pluginResult) {
        // Runs the body through the login report aspect
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, pluginResult);
            LoginReportAspectJ aspect = LoginReportAspectJ.aspectOf();
            Object[] args = {this, pluginResult, joinPoint};
            // The notification is posted only when the aspect's report runs the closure; onFinish
            // does not call the body itself.
            aspect.report(new SwitchAccountResultHandler$OnFinishClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the aspect or body throws leaves unchanged, checked exceptions included.
            throw rethrow(throwable);
        }
    }

    static final void onFinishBody(SwitchAccountResultHandler switchAccountResultHandler, PluginResultBean pluginResultBean, JoinPoint joinPoint) {
      MSLog.i("d5g-MsLoginUIProvider", "onFinish: ");
      // Code 0 posts a message with id 4099, the text "switch account" and the result data; any
      // other code is only logged, and no message is posted.
      if (pluginResultBean.getCode() == 0) {
        MsldNotifyUpdata.get().post(new MsldMessage(4099, "switch account", pluginResultBean.getData()));
      } else {
        MSLog.e("d5g-MsLoginUIProvider", "onFinish: 注销回调，为什么会code为失败？？？");
      }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MsLoginUIProvider.java", SwitchAccountResultHandler.class);
        // Records onFinish's name, declaring type, parameter and void return as the signature the
        // report aspect sees.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFinish", "com.ms.sdk.plugin.login.ledou.ui.SwitchAccountResultHandler", "com.ms.sdk.plugin.login.ledou.bean.PluginResultBean", "pluginResult", "", "void"), 181);
    }

    static {
            ajc$preClinit();
    }
}
