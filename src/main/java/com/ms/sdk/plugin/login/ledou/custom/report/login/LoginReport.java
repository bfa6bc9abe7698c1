package com.ms.sdk.plugin.login.ledou.custom.report.login;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a login step that LoginReportAspectJ reports: a "login_request" (with its login type as
 * eventParamValue) or, with no eventParam, the result that follows it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LoginReport {
    String eventId();

    String eventParam() default "";

    String eventParamValue() default "";
}
