/*
 * Measures login attempts by wrapping every method annotated with LoginReportBase, and the
 * annotation's eventId decides what happens after the original method runs. A login request pushes
 * its login type and a timestamp onto a stack held by the aspect. A later success or failure pops
 * the newest entry and reports the elapsed milliseconds through DlogReport. The stack relies on a
 * request always coming before its outcome; an outcome that arrives with an empty stack is only
 * logged.
 */
package com.ms.sdk.plugin.login.report.login;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.plugin.login.report.DlogReport;

import java.util.Stack;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * description：登录数据埋点
 */
@Aspect
public class LoginReportAspectJBase {
    /**
     * Pending login requests, newest on top, so each outcome is paired with the most recent
     * unmatched request.
     */
    private Stack<LoginInfo> loginInfoStack = new Stack<>();

    private static final String TAG = "d5g-LoginReportAspectJBase";

    @Pointcut("execution(@LoginReportBase * *(..))")//方法切入点
    //当注解修饰类或者方法时才会回调
    public void executionLoginReportBase() {
    }

    @Around("executionLoginReportBase()")//在连接点进行方法替换
    public void report(ProceedingJoinPoint joinPoint) throws Throwable {
        // The original method runs first, so reporting happens after its call finishes; if it
        // throws, the exception propagates and nothing is recorded.
        joinPoint.proceed();//执行原方法
        MSLog.i(TAG, "reportLoginRequestBase: ");
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();//方法签名
        LoginReportBase annotation = signature.getMethod().getAnnotation(LoginReportBase.class);//找到有注解的方法
        if (annotation == null) {
            return;
        }
        // Only annotations whose eventParam is empty are handled here; any non-empty eventParam
        // skips reporting.
        if (!TextUtils.isEmpty(annotation.eventParam())) {
            return;
        }
        Object[] methodArgs = joinPoint.getArgs();//获得参数.
        if (methodArgs.length == 0) {
            MSLog.e(TAG, "\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
            return;
        }
        String eventId = annotation.eventId();
        MSLog.i(TAG, "eventId: " + eventId);
        try {
            if ("mssdk_login_request".equals(eventId)) {
                MSLog.i(TAG, "mssdk_login_request");
                // Each branch reads the second argument cast to the type that event expects, and a
                // wrong type or too few arguments throws and is swallowed by the catch below. A
                // missing loginType query parameter yields null.
                Uri uri = (Uri) methodArgs[1];
                String loginType = "";
                if (uri != null) {
                    loginType = uri.getQueryParameter("loginType");
                }
                MSLog.i(TAG, "loginType is : " + loginType);
                LoginInfo loginInfo = new LoginInfo(loginType, System.currentTimeMillis());
                loginInfoStack.push(loginInfo);
            } else if ("mssdk_login_success".equals(eventId)) {
                if (loginInfoStack.empty()) {
                    MSLog.i(TAG, "\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u767b\u5f55\u6210\u529f\u65f6,\u627e\u4e0d\u5230\u767b\u5f55\u8bf7\u6c42\u4fe1\u606f??");
                    return;
                }
                MSLDAccount result = (MSLDAccount) methodArgs[1];
                if (result == null) {
                    // A success call without an account is reported as a failure with an empty
                    // message, which also consumes the pending request.
                    loginfail("");
                } else {
                    LoginInfo loginInfo = loginInfoStack.pop();
                    JsonObject loginData = new JsonObject();
                    // Example: a request pushed at 1000 ms and a success at 1850 ms gives
                    // elapsedTime "850", which is sent as a string inside the JSON passed as
                    // extStr1.
                    String elapsedTime = String.valueOf(System.currentTimeMillis() - loginInfo.loginTime);
                    MSLog.i(TAG, "elapsedTime : " + elapsedTime);
                    loginData.addProperty("elapsedTime", elapsedTime);//加载时间
                    String loginType = loginInfo.loginType;
                    MSLog.i(TAG, "loginType : " + loginType);
                    DlogReport.report("mssdk_login", "login_success", loginType, loginData.toString());
                    MSLog.i(TAG, "reportLoginRequest: \u767b\u5f55\u6210\u529f\u6570\u636e\u4e0a\u62a5");
                }
            } else if ("mssdk_login_fail".equals(eventId)) {
                if (loginInfoStack.empty()) {
                    MSLog.i(TAG, "\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u767b\u5f55\u5931\u8d25\u65f6,\u627e\u4e0d\u5230\u767b\u5f55\u8bf7\u6c42\u4fe1\u606f??");
                    return;
                }
                // The second argument becomes the error message; if it is not a String, the cast
                // throws before loginfail runs, the catch swallows it, and the pending request
                // stays on the stack.
                loginfail((String) methodArgs[1]);
            }
        } catch (Exception e) {
            MSLog.d(TAG, "\u767b\u5f55\u6570\u636e\u57cb\u70b9error" + e.toString());
        }
    }

    private void loginfail(String msg) {
        // Callers only reach this after confirming the stack is non-empty, so pop does not throw
        // here.
        LoginInfo loginInfo = loginInfoStack.pop();
        JsonObject loginData = new JsonObject();
        loginData.addProperty("errorMsg", msg);
        String elapsedTime = String.valueOf(System.currentTimeMillis() - loginInfo.loginTime);
        MSLog.i(TAG, "elapsedTime : " + elapsedTime);
        loginData.addProperty("elapsedTime", elapsedTime);//加载时间
        String loginType = loginInfo.loginType;
        MSLog.i(TAG, "loginType : " + loginType);

        DlogReport.report("mssdk_login", "login_failed", loginType, loginData.toString());

        MSLog.i(TAG, "reportLoginRequest: \u767b\u5f55\u5931\u8d25\u6570\u636e\u4e0a\u62a5");

    }

}
