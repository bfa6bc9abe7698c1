package com.ms.sdk.plugin.payment.ledou.utilities.internal;

/**
 * Base class of objects whose members keep their names when the build is shrunk.
 */
public class ProguardObject implements ProguardInteface {
}
