package com.ms.sdk.base.router.facade.service;

import android.content.Context;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.template.IProvider;

/**
 * Answers a route that no provider serves.
 */
public interface DegradeService extends IProvider {
    void onLost(Context context, Postcard postcard);
}
