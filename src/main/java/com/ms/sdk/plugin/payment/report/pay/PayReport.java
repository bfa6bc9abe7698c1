package com.ms.sdk.plugin.payment.report.pay;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a payment step that PayReportAspectJ reports: a start (an eventParam with no
 * eventParamValue) or the result that follows it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PayReport {
    String eventId();

    String eventParam() default "";

    String eventParamValue() default "";

    String extraStr() default "";
}
