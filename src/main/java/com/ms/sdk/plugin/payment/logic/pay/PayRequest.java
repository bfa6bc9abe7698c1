package com.ms.sdk.plugin.payment.logic.pay;

import android.content.Context;

import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.plugin.payment.data.UrlConsts;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payment requests to the gateway; each body is JSON.
 */
public class PayRequest {

    public static void createCommonOrder(Context context, String params, MsRequestCallback callback) {
        MsRequest.post(context, UrlConsts.KAPI_CREATE_COMMON, params, callback);
    }

    public static void createProductOrder(Context context, String params, MsRequestCallback callback) {
        MsRequest.post(context, UrlConsts.KAPI_CREATE_PRODUCT, params, callback);
    }

    /**
     * state true submits the order after the payment method succeeded, false closes it.
     */
    public static void commitOrderState(Context context, boolean state, String params, MsRequestCallback callback) {
        MsRequest.post(context, state ? UrlConsts.KAPI_ORDER_COMMIT_ORDER : UrlConsts.KAPI_ORDER_CLOSE_ORDER, params, callback);
    }

    public static void asyncNoticeOrderState(Context context, String params, MsRequestCallback callback) {
        MsRequest.post(context, UrlConsts.KAPI_PAYMENT_NOTICE_ASYNC, params, callback);
    }

    /**
     * Tells the gateway the game has delivered the order's goods.
     */
    public static void noticeOrderProductState(Context context, String orderNo, MsRequestCallback callback) {
        MsRequest.post(context, UrlConsts.KAPI_PAYMENT_NOTICE_ORDER_PRODUCT_STATE, orderBody(orderNo), callback);
    }

    /**
     * Asks whether the order is paid; the answer's data is RSA-encrypted OrderQueryResult JSON.
     */
    public static void queryOrderState(Context context, String orderNo, MsRequestCallback callback) {
        MsRequest.post(context, UrlConsts.KAPI_PAYMENT_QUERY_ORDER_STATE, orderBody(orderNo), callback);
    }

    private static String orderBody(String orderNo) {
        JSONObject params = new JSONObject();
        try {
            params.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }
}
