package com.ms.sdk.plugin.payment.ledou.utilities.internal;

/**
 * Marks a class whose members keep their names when the build is shrunk.
 */
public interface ProguardInteface {
}
