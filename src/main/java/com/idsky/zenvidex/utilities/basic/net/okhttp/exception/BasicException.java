package com.idsky.zenvidex.utilities.basic.net.okhttp.exception;

/**
 * A request that got no usable answer.
 */
public class BasicException extends Exception {
    public BasicException(Throwable cause) {
        super(cause);
    }
}
