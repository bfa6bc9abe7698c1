/*
 * Exposes method routes under "/payment" that take their arguments from URI query parameters.
 * orderUpdate sends an order number to PayRequest and relays the server's answer to the router
 * callback. The two polling routes start or stop PollingHelper tasks and never call their
 * callback. getChannelOrderInfo gathers six order fields from a URI into a map.
 */
package com.ms.sdk.plugin.payment;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.StringUtils;
import com.ms.sdk.plugin.payment.logic.pay.PayRequest;
import com.ms.sdk.plugin.payment.logic.polling.PollingHelper;

import java.util.HashMap;

/**
 * pay provider类
 */

@Route(path = "/payment")
public class PayProvider implements IProvider {


    @MethodRoute(methodPath = "orderUpdate")
    public void orderUpdate(Context context, Uri uri, final SDKRouterCallBack callBack){
        // The "orderNo" query value is passed as is. A URI without that parameter gives null here.
        PayRequest.noticeOrderProductState(context, uri.getQueryParameter("orderNo"), new MsRequestCallback() {
            @Override
            public void onSuccess(int i, String s, Object o) {
                // Only the server message is forwarded. The response object is replaced by null,
                // so callers get no data on success.
                callBack.onSuccess(s,null);
            }

            @Override
            public void onFailure(int i, String s, Object o) {
                // Failure code, message and data are relayed unchanged.
                callBack.onFail(i,s,o);

            }
        });
    }

    @MethodRoute(methodPath = "startOrderPollin")
    public void startOrderPollin(Context context, Uri uri, final SDKRouterCallBack callBack){
        String playerId = uri.getQueryParameter("playerId");

        // Polling starts only for a non-empty playerId. A missing or empty value is ignored
        // without notifying the caller.
        if(!TextUtils.isEmpty(playerId)){

            PollingHelper.OrderPollingStart(playerId);

        }
    }

    @MethodRoute(methodPath = "stopOrderPollin")
    public void stopOrderResultPollin(Context context, Uri uri, final SDKRouterCallBack callBack){

        // The URI is not read. Every polling task is stopped, whatever started it.
        PollingHelper.stopAllPollingTask();

    }

    @MethodRoute(methodPath = "getChannelOrder")
    public void getChannelOrder(Context context, Uri uri, final SDKRouterCallBack callBack){

        String payMethodId = uri.getQueryParameter("path");
        String payIdentify = uri.getQueryParameter("params");

    }

    /**
     * Each of the six values goes through StringUtils.getVaildString before being stored under the
     * same key it was read from.
     */
    private HashMap getChannelOrderInfo(Uri uri){


        String app_id     = StringUtils.getVaildString(uri.getQueryParameter("app_id"));
        String store_id =  StringUtils.getVaildString(uri.getQueryParameter("store_id"));
        String order_id     =  StringUtils.getVaildString(uri.getQueryParameter("order_id"));
        String orderAmount     =  StringUtils.getVaildString(uri.getQueryParameter("orderAmount"));
        String order_title =   StringUtils.getVaildString(uri.getQueryParameter("order_title"));
        String order_desc =   StringUtils.getVaildString(uri.getQueryParameter("order_desc"));
        // An initial capacity of 6 rounds up to a table of 8 with a resize threshold of 6 (8 ×
        // 0.75). The six puts below therefore never trigger a resize.
        HashMap params = new HashMap(6);
        params.put("app_id",app_id);
        params.put("store_id",store_id);
        params.put("order_id",order_id);
        params.put("orderAmount",orderAmount);
        params.put("order_title",order_title);
        params.put("order_desc",order_desc);

        return params;
    }

    @Override
    public void load(Context context) {

    }
}
