package com.ms.sdk.base.router.facade.callback;

import com.ms.sdk.base.router.facade.Postcard;

public interface InterceptorCallback {
    /**
     * Hands the postcard to the next interceptor, or to the route after the last one.
     */
    void onContinue(Postcard postcard);

    /**
     * Ends the chain; the route is not reached.
     */
    void onInterrupt(Object exception);
}
