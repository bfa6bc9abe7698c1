/*
 * Runtime retention keeps the values readable by reflection while the app runs; only eventId must
 * be given, the other three have defaults.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.wechat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a WeChat authorisation step that WeChatAuthReportAspectJ reports.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WeChatAuthReport {
    String eventId();

    String eventParam() default "";

    String eventParamValue() default "";

    String extraStr() default "";
}
