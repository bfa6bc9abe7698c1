/*
 * Wraps the execution of every method annotated with NormalReport. It reads the annotation's
 * eventId, eventParam, eventParamValue and extraStr, passes them to DlogReport.report, then runs
 * the original method and hands its result back unchanged. aspectOf returns the one instance held
 * in a static field, so all woven methods share it.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.normal;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

/**
 * 通用的数据上报切面类
 * 通过自定义注解类实现数据上报
 */
@Aspect
public class NormalReportAspectJ {
  private static final String TAG = "d5g-BindReportAspectJ";

  private static final NormalReportAspectJ ajc$perSingletonInstance = new NormalReportAspectJ();

  public static NormalReportAspectJ aspectOf() {
    return ajc$perSingletonInstance;
  }

  //此切点匹配所有带有@NormalReport注解的方法的执行
  @Pointcut("execution(@com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport * *(..))")
  public void executionNormalReport() {
  }

  //环绕切点执行:先按注解参数上报,再通过proceedingJoinPoint执行目标方法
  @Around("executionNormalReport()")
  public Object report(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
    MSLog.i(TAG, "report: ");
    MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
    Method method = signature.getMethod();
    NormalReport reportAnnotation = method.getAnnotation(NormalReport.class);

    // If the Method resolved from the signature carries no NormalReport, the target still runs,
    // just without a report.
    if (reportAnnotation == null) {
      MSLog.w(TAG, "report: normalReport为空???");
      return proceedingJoinPoint.proceed();// 执行方法（行为）
    }

    MSLog.i(TAG, "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
    // The report is sent before proceed, so it goes out even when the target method later throws.
    DlogReport.report(reportAnnotation.eventId(), reportAnnotation.eventParam(), reportAnnotation.eventParamValue(), reportAnnotation.extraStr());
    Object result = proceedingJoinPoint.proceed();// 执行方法（行为）
    return result;

  }
}
