package com.ms.sdk.base.router.facade.template;

import android.content.Context;

public interface IProvider {
    /**
     * Called once, when the router creates the provider at init.
     */
    void load(Context context);
}
