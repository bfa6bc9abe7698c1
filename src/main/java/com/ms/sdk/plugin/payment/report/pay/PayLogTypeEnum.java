package com.ms.sdk.plugin.payment.report.pay;

/**
 * The payment steps whose start PayReportAspectJ keeps, by their eventParam.
 */
public enum PayLogTypeEnum {
    ORDER_CREATE_ACTION("pay_order_create"),
    ORDER_QUERY_ACTION("pay_order_query"),
    PAY_RESULT_ACTION("pay_result");

    private final String eventParam;

    PayLogTypeEnum(String eventParam) {
        this.eventParam = eventParam;
    }

    /**
     * The step of that eventParam, or null.
     */
    public static PayLogTypeEnum fromString(String eventParam) {
        for (PayLogTypeEnum type : values()) {
            if (type.eventParam.equals(eventParam)) {
                return type;
            }
        }
        return null;
    }
}
