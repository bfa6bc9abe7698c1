/*
 * Handles router lookups that match no registered path: it logs the missing path and reports a
 * failure with the unknown-error code to the postcard's router callback, so the caller still
 * receives an answer.
 */
package com.ms.sdk.core.logic;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.service.DegradeService;
import com.ms.sdk.constant.code.ErrCode;

@Route(path = "/core/globaldegrade")
public class MsGlobalDegrade implements DegradeService {

    private static final String TAG = MsGlobalDegrade.class.getName();

    @Override
    public void onLost(Context context, Postcard postcard) {

        MSLog.e(TAG, "no route matched=" + postcard.getPath());

        postcard.getSdkRouterCallBack().onFail(ErrCode.ERROR_UNKNOWN_ERROR, "no route matched", null);
    }

    @Override
    public void load(Context context) {

    }


}
