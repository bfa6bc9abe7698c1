/*
 * Defines payment route strings under two prefixes: "PluginPay/" for the charge-page and
 * pay-by-method routes, and "payment/" for order update and polling.
 */
package com.ms.sdk.constant.path;

public class PaymentPath {
    public static final String ROUTE_PAY_CHARGE = "PluginPay/showChargePage";
    public static final String ROUTE_PAY_REPORT_COMSUMED = "payment/orderUpdate";
    public static final String ROUTE_START_ORDER_POLLIN = "payment/startOrderPollin";
    public static final String ROUTE_STOP_ORDER_POLLIN = "payment/stopOrderPollin";
    public static final String ROUTE_PAY_BY_METHOD_ID = "PluginPay/startPayByMethodId";
}
