/*
 * Negative int result codes for payment failures, all in the -15xxx range. They run from product
 * and subscription queries through restoring transactions, cancellation, invalid product IDs and
 * order creation.
 */
package com.ms.sdk.constant.code;

/**
 * These values do not overlap the -11xxx and -12xxx codes in ErrCode, so one int result can carry
 * either kind. -15005 is not assigned here.
 */
public class PayErrCode {

    /**
     * 查询商品失败
     */
    public static final int ERROR_PAY_QUERY_PRODUCT_FAILED = -15001;

    /**
     * 查询订阅失败
     */
    public static final int ERROR_PAY_SEARCH_SUBSCRIPTIONS_FAILED = -15002;

    /**
     * 恢复交易失败
     */
    public static final int ERROR_PAY_RESTORE_TRANSACTIONS_FAILED = -15003;

    /**
     * 查询商品信息失败
     */
    public static final int ERROR_PAY_GET_ITEMINFO_FAILED = -15004;

    /**
     * 取消支付
     */
    public static final int ERROR_PAY_CANCEL_PAYMENT = -15006;

    /**
     * 无效商品ID
     */
    public static final int ERROR_PAY_INVALID_PRODUCTID = -15007;

    /**
     * 支付失败
     */
    public static final int ERROR_PAY_FAILED = -15008;

    /**
     * 创建订单失败
     */
    public static final int ERROR_PAY_CREATE_ORDER_FAILED = -15009;

    /**
     * 订单创建太频繁
     */
    public static final int ERROR_PAY_FREQUENCY_TOO_FAST = -15010;
}
