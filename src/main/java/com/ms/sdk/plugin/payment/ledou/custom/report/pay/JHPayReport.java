/*
 * A runtime method annotation. Only eventId must be given; eventParam, eventParamValue and
 * extraStr default to empty strings.
 */
package com.ms.sdk.plugin.payment.ledou.custom.report.pay;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a charge-page step that JHPayReportAspectJ reports.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JHPayReport {
    String eventId();

    String eventParam() default "";

    String eventParamValue() default "";

    String extraStr() default "";
}
