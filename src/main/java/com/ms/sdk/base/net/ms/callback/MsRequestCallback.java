package com.ms.sdk.base.net.ms.callback;

/**
 * A gateway request's callback; T is the type the envelope's data is read into.
 */
public abstract class MsRequestCallback<T> extends BaseRequestCallback<T> {
}
