package com.ms.sdk.plugin.login.ledou.custom.report.normal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose run NormalReportAspectJ reports as it is written here.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NormalReport {
    String eventId();

    String eventParam() default "";

    String eventParamValue() default "";

    String extraStr() default "";
}
