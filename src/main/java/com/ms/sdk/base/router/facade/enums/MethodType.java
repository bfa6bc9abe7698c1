/*
 * Whether the router calls a route directly or through interceptors.
 */
package com.ms.sdk.base.router.facade.enums;

public enum MethodType {
    SYNCHRONIZED,
    ASYNCHRONOUS
}
