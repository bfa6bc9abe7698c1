/*
 * AspectJ around-advice for methods annotated with WeChatAuthReport: it reads the annotation's
 * event fields and sends a DlogReport before the method runs. Only the event id mssdk_userCentre
 * is reported; any other id just logs a warning. Each branch ends by calling proceed and returning
 * its result unchanged.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.wechat;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

@Aspect
public class WeChatAuthReportAspectJ {

    private final static String TAG = "d5g-WeChatAuthReportAspectJ";

    public WeChatAuthReportAspectJ() {
    }

    /**
     * Matches the execution of any method, with any return type and arguments, that carries the
     * WeChatAuthReport annotation.
     */
    @Pointcut("execution(@WeChatAuthReport * *(..))")
    public void executionWeChatAuthReport() {
    }

    @Around("executionWeChatAuthReport()")
    public Object report(ProceedingJoinPoint point) throws Throwable {
        MSLog.i(TAG, "reportLoginRequest: ");
        MethodSignature methodSignature = (MethodSignature) point.getSignature();
        Method method = methodSignature.getMethod();

        WeChatAuthReport weChatAuthReport = method.getAnnotation(WeChatAuthReport.class);
        // If the resolved Method has no annotation, the call still runs, only without a report.
        if (null == weChatAuthReport){
            MSLog.w(TAG, "WeChatAuthReport: m为空???");
            return point.proceed();
        }

        String eventId = weChatAuthReport.eventId();
        // The report is sent before proceed, so the event goes out even if the advised method then
        // throws.
        if ("mssdk_userCentre".equals(eventId)) {
            DlogReport.report(eventId, weChatAuthReport.eventParam(), weChatAuthReport.eventParamValue(), weChatAuthReport.extraStr());
        } else {
            MSLog.w(TAG, " you make wrong way ");
        }

        return point.proceed();
    }
}
