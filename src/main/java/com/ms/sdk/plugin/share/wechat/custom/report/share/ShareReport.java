package com.ms.sdk.plugin.share.wechat.custom.report.share;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a share whose run is reported (woven by hand) as it is written here.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ShareReport {
    String eventId();

    String eventParam() default "";

    String eventParamValue() default "";

    String extraStr() default "";
}
