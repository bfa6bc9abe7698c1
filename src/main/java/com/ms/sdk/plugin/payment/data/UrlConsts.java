/*
 * Builds the payment gateway endpoint URLs by appending fixed paths to a host that is asked from
 * core data once, when the class is first loaded.
 */
package com.ms.sdk.plugin.payment.data;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

/**
 * pay 地址
 */

public class UrlConsts {


    /**
     * Evaluated a single time during class initialization, so core data must already be able to
     * answer by then. If the action returns null, the concatenations below start with the literal
     * text "null".
     */
    private static String HOST = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(),"coreData/getMsHost",null);


    /**
     * These constants depend on a runtime value, so they are not compile-time constants and are
     * fixed at class load. HOST is never reassigned in this class.
     */
    public static final String KAPI_CREATE_COMMON = HOST + "/public-gateway/ms-payment/sdk_/order-api/create/common";
    public static final String KAPI_CREATE_PRODUCT = HOST + "/public-gateway/ms-payment/sdk_/order-api/create/product";
    public static final String KAPI_ORDER_COMMIT_ORDER = HOST + "/public-gateway/ms-payment/sdk_/order-api/submit";
    public static final String KAPI_ORDER_CLOSE_ORDER = HOST + "/public-gateway/ms-payment/sdk_/order-api/close";

    /**
     * Same path as KAPI_PAYMENT_NOTICE_ORDER_PRODUCT_STATE below, so both constants hold an
     * identical URL.
     */
    public static final String KAPI_NOTICE_CLOSE_ORDER = HOST + "/public-gateway/ms-payment/sdk_/order-api/noticeState/success";


    public static final String KAPI_PAYMENT_NOTICE_ASYNC = HOST + "/public-gateway/ms-payment/sdk_/payment-api/client/notice/async";

    public static final String KAPI_PAYMENT_QUERY_ORDER_STATE = HOST + "/public-gateway/ms-payment/sdk_/order-api/orderState/success";

    //通知订单状态
    public static final String KAPI_PAYMENT_NOTICE_ORDER_PRODUCT_STATE = HOST + "/public-gateway/ms-payment/sdk_/order-api/noticeState/success";
}
