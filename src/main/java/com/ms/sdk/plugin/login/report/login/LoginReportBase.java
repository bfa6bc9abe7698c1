/*
 * Method annotation kept at runtime. It carries a required event id and an optional event
 * parameter that defaults to an empty string.
 */
package com.ms.sdk.plugin.login.report.login;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a login step that LoginReportAspectJBase reports.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LoginReportBase {
    String eventId();

    String eventParam() default "";
}
