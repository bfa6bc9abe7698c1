/*
 * Result handler that MsLoginProvider.phoneLogin registers under the "login" key once the phone
 * number and verification code have passed their checks. It passes the login outcome to that
 * call's router callback, and woven LoginReportAspectJ advice sends timing events around it.
 * onFinish creates a join point and hands it to onFinishAdvice. The advice may touch the aspect's
 * shared login-info stack, then calls onFinishBody, which logs the bean and sends code 0 to
 * onSuccess and any other code to onFail.
 */
package com.ms.sdk.plugin.login.ledou;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginInfo;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class MsLoginProvider$7 implements IResultHandler {
    /**
     * Join-point description for onFinish, built once at class initialization and reused for every
     * call.
     */
    private static JoinPoint.StaticPart onFinishStaticPart;
    final MsLoginProvider provider;
    /**
     * Router callback from the phoneLogin call, invoked only by onFinishBody.
     */
    final SDKRouterCallBack callBack;

    static {
        // Fills onFinishStaticPart during class loading, before any onFinish can run.
        initStaticParts();
    }

    MsLoginProvider$7(MsLoginProvider msLoginProvider, SDKRouterCallBack callBack) {
        this.provider = msLoginProvider;
        this.callBack = callBack;
    }

    /**
     * pluginResult is the join point's single argument, and this handler is its this and target;
     * the advice relies on that when it reads args[0]. onFinish ignores the advice's return value.
     */
    @Override
    @LoginReport(eventId = "mssdk_login")
    public void onFinish(PluginResultBean pluginResult) {
        JoinPoint joinPoint = Factory.makeJP(onFinishStaticPart, this, this, pluginResult);
        onFinishAdvice(this, pluginResult, joinPoint, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Woven login-report advice around onFinish
    private static final Object onFinishAdvice(MsLoginProvider$7 handler, PluginResultBean pluginResult, JoinPoint joinPoint, LoginReportAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: ");
        // The LoginReport annotation is taken from the join point's method signature. Its
        // eventParam then selects one of the branches below.
        LoginReport loginReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        if (loginReport == null) {
            MSLog.w("d5g-LoginReportAspectJ", "reportLoginRequest: loginReport为空???");
            onFinishBody(handler, pluginResult, proceedingJoinPoint);
            return null;
        }
        // On "login_request", a LoginInfo with the annotation's value and the current time is
        // pushed onto the aspect's stack, giving later outcome events a start time.
        if ("login_request".equals(loginReport.eventParam())) {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), "");
            MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 请求登录数据上报");
            onFinishBody(handler, pluginResult, proceedingJoinPoint);
            return null;
        }
        // Any other non-empty eventParam means forward only, with no report.
        if (!TextUtils.isEmpty(loginReport.eventParam())) {
            onFinishBody(handler, pluginResult, proceedingJoinPoint);
            return null;
        }
        Object[] args = proceedingJoinPoint.getArgs();
        // No arguments means nothing to inspect; the result is forwarded as it is.
        if (args.length == 0) {
            MSLog.e("d5g-LoginReportAspectJ", "登录数据埋点,解析出来的参数数量为0???");
            onFinishBody(handler, pluginResult, proceedingJoinPoint);
            return null;
        }
        try {
            PluginResultBean result = (PluginResultBean) args[0];
            // With an empty stack no request was recorded, so the outcome cannot be timed and is
            // not reported.
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).empty()) {
                MSLog.e("d5g-LoginReportAspectJ", "登录数据埋点,登录成功时,找不到登录请求信息??");
                onFinishBody(handler, pluginResult, proceedingJoinPoint);
                return null;
            }
            if (result.getCode() == 0) {
                // peek returns the newest entry and keeps it on the stack. Example: loginTime 3000
                // and now 3750 give elapsedTime "750".
                LoginInfo loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).peek();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                DlogReport.report("mssdk_login", "login_success", loginInfo.loginType, jsonObject.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录成功数据上报");
            } else {
                LoginInfo loginInfo2 = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).peek();
                JsonObject jsonObject2 = new JsonObject();
                // The failure event includes the result message as errorMsg.
                jsonObject2.addProperty("errorMsg", result.getMessage());
                jsonObject2.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - loginInfo2.loginTime));
                DlogReport.report("mssdk_login", "login_failed", loginInfo2.loginType, jsonObject2.toString());
                MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: 登录失败数据上报");
            }
        } catch (Exception e) {
            // A cast or reporting error is logged only, and the result is still forwarded after
            // the try.
            MSLog.e("d5g-LoginReportAspectJ", "登录数据埋点,无法转成PluginResultBean???", e);
        }
        onFinishBody(handler, pluginResult, proceedingJoinPoint);
        return null;
    }

    private static final void onFinishBody(MsLoginProvider$7 handler, PluginResultBean pluginResult, JoinPoint joinPoint) {
        MSLog.i("d5g-MsLoginProvider", "onFinish: " + pluginResult);
        // Code 0 goes to onSuccess with the message and data. Other codes go to onFail, keeping
        // the code, message and data.
        if (pluginResult.getCode() == 0) {
            handler.callBack.onSuccess(pluginResult.getMessage(), pluginResult.getData());
        } else {
            handler.callBack.onFail(pluginResult.getCode(), pluginResult.getMessage(), pluginResult.getData());
        }
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MsLoginProvider.java", MsLoginProvider$7.class);
        // Describes onFinish as public (modifier "1"), taking one PluginResultBean and returning
        // void.
        onFinishStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFinish", "com.ms.sdk.plugin.login.ledou.MsLoginProvider$7", "com.ms.sdk.plugin.login.ledou.bean.PluginResultBean", "pluginResult", "", "void"), 278);
    }
}
