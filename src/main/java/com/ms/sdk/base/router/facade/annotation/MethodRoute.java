/*
 * Annotates a provider method with its route name and call type; without an explicit type it is
 * treated as asynchronous.
 */
package com.ms.sdk.base.router.facade.annotation;

import com.ms.sdk.base.router.facade.enums.MethodType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a provider method that a route reaches.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface MethodRoute {
    String methodPath();

    MethodType methodType() default MethodType.ASYNCHRONOUS;
}
