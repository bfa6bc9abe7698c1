/*
 * Around advice wraps each method annotated with `LoginReport` to report login requests and login
 * results. A method whose `eventParam` is "login_request" pushes its login type and start time
 * onto a stack, reports a request event, then runs. A method with an empty `eventParam` is treated
 * as a result handler: its first argument is read as a `PluginResultBean`, and a success or
 * failure event is reported with the elapsed time since the latest request. The original method
 * runs in every branch, after any reporting, and its return value is passed back unchanged.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.login;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;

import java.util.Stack;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Description : 登录请求及登录结果的埋点切面
 */
@Aspect
public class LoginReportAspectJ {

    private static final String TAG = "d5g-LoginReportAspectJ";

    /**
     * This pointcut matches the execution of any method carrying `LoginReport`, whatever its
     * class, return type or parameters.
     */
    @Pointcut("execution(@LoginReport * *(..))")//方法切入点
    public void executionLoginReport() {
    }

    /**
     * 记录登录请求的类型和时间，登录结果上报时取栈顶
     */
    private Stack<LoginInfo> loginInfoStack=new Stack<>();

    /**
     * One instance serves every join point, so request entries pushed by one method are visible to
     * the result handlers.
     */
    private static final LoginReportAspectJ ajc$perSingletonInstance = new LoginReportAspectJ();

    public static LoginReportAspectJ aspectOf() {
        return ajc$perSingletonInstance;
    }

    /**
     * This static accessor returns the request stack of the given aspect instance.
     */
    public static Stack<LoginInfo> ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(LoginReportAspectJ aspect) {
        return aspect.loginInfoStack;
    }

    @Around("executionLoginReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(TAG, "reportLoginRequest: ");

        // The annotation is read from the reflected method. If it is missing, the method simply
        // proceeds without any report.
        final MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        final LoginReport loginReport = signature.getMethod().getAnnotation(LoginReport.class);

        if (loginReport == null) {
            MSLog.w(TAG, "reportLoginRequest: loginReport为空???");
            return joinPoint.proceed();
        }

        if ("login_request".equals(loginReport.eventParam())) {
            // The entry is pushed before the login method proceeds, so the start time is taken
            // before the request actually runs.
            loginInfoStack.push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(
                    loginReport.eventId(),
                    loginReport.eventParam(),
                    loginReport.eventParamValue(),
                    ""
            );

            MSLog.i(TAG, "reportLoginRequest: 请求登录数据上报");
            return joinPoint.proceed();


        } else if (TextUtils.isEmpty(loginReport.eventParam())) {
            // Result branch: the outcome is expected as the first argument of the annotated
            // method.
            final Object[] args = joinPoint.getArgs();
            if (args.length == 0) {
                MSLog.e(TAG, "登录数据埋点,解析出来的参数数量为0???");
                return joinPoint.proceed();
            }
            // Without an earlier request there is no login type or start time to report against,
            // so reporting is skipped.
            if (loginInfoStack.empty()){
                MSLog.e(TAG, "登录数据埋点,登录成功时,找不到登录请求信息??");
                return joinPoint.proceed();
            }
            try {
                final PluginResultBean pluginResultBean = (PluginResultBean) args[0];

                // A code of 0 counts as success. For example, a request pushed at 1000 ms and a
                // result arriving at 3500 ms is reported with `elapsedTime` "2500".
                if (pluginResultBean.getCode() == 0) {
                    // `peek` leaves the entry on the stack, so later results without a new request
                    // are reported against the same type and start time.
                    final LoginInfo loginInfo = loginInfoStack.peek();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));

                    DlogReport.report(
                            "mssdk_login",
                            "login_success",
                            loginInfo.loginType,
                            jsonObject.toString()
                    );
                    MSLog.i(TAG, "reportLoginRequest: 登录成功数据上报");
                } else {
                    final LoginInfo loginInfo = loginInfoStack.peek();
                    JsonObject jsonObject = new JsonObject();
                    // The failure report adds the bean's message alongside the elapsed time.
                    jsonObject.addProperty("errorMsg", pluginResultBean.getMessage());
                    jsonObject.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));

                    DlogReport.report(
                            "mssdk_login",
                            "login_failed",
                            loginInfo.loginType,
                            jsonObject.toString()
                    );
                    MSLog.i(TAG, "reportLoginRequest: 登录失败数据上报");
                }
            } catch (Exception e) {
                // A first argument that is not a `PluginResultBean`, or is null, ends up here; the
                // method still proceeds below.
                MSLog.e(TAG, "登录数据埋点,无法转成PluginResultBean???",e);
            }


        }
        // This line is also reached when `eventParam` is neither "login_request" nor empty, in
        // which case the method runs without any report.
        return joinPoint.proceed();

    }

}
