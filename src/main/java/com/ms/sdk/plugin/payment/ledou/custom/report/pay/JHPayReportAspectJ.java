/*
 * Wraps every method annotated with JHPayReport and sends one DlogReport event before the method
 * runs. When eventParam is pay_api_call, the payIdentify query value of the second argument is
 * reported in place of the annotation's fixed eventParamValue. If that extraction throws, the
 * fixed value is reported instead. The wrapped method runs after the report, and its return value
 * is passed through unchanged.
 */
package com.ms.sdk.plugin.payment.ledou.custom.report.pay;

import android.net.Uri;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.payment.ledou.custom.report.DlogReport;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class JHPayReportAspectJ {
    private static final String TAG = "d5g-JHPayReportAspectJ";

    private ConcurrentHashMap<JHPayLogTypeEnum, JHPayAction> actionMap = new ConcurrentHashMap<>();

    @Pointcut("execution(@com.ms.sdk.plugin.payment.ledou.custom.report.pay.JHPayReport * *(..))")
    public void executionJHPayReport() {}

    @Around("executionJHPayReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(TAG, "report: ");

        Signature signature = joinPoint.getSignature();
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();

        // The annotation is read from the intercepted method itself; if none is found, the call
        // proceeds with nothing reported.
        JHPayReport jhPayReport = method.getAnnotation(JHPayReport.class);

        if (jhPayReport == null) {
            MSLog.w(TAG, "report: jhPayReport为空???");
            return joinPoint.proceed();
        }



        Object[] args = joinPoint.getArgs();
        boolean reported = false;

        try {
            if (jhPayReport.eventParam().equalsIgnoreCase("pay_api_call")) {
                //封装调用三方api的上报参数
                String payId = ((Uri) args[1]).getQueryParameter("payIdentify");
                DlogReport.report(jhPayReport.eventId(), jhPayReport.eventParam(), payId, jhPayReport.extraStr());

                reported = true;
            }
        } catch (Exception e) {
            MSLog.w(TAG, "report: jhPayReport为空???");
        }

        // Returning here keeps the pay_api_call event from being reported a second time by the
        // general report below.
        if (reported) {
            return joinPoint.proceed();
        }


        DlogReport.report(jhPayReport.eventId(), jhPayReport.eventParam(), jhPayReport.eventParamValue(), jhPayReport.extraStr());

        return  joinPoint.proceed();
    }

}
