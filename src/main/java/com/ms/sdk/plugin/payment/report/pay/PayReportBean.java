package com.ms.sdk.plugin.payment.report.pay;

/**
 * A step's start: when it began and the value its result is reported with.
 */
public class PayReportBean {
    private final long startTime;
    private String eventParamValue;

    public PayReportBean(PayReport payReport) {
        this.startTime = System.currentTimeMillis();
        this.eventParamValue = payReport.eventParamValue();
    }

    public long getStartTime() {
        return startTime;
    }

    public String getEventParamValue() {
        return eventParamValue;
    }

    public void setEventParamValue(String eventParamValue) {
        this.eventParamValue = eventParamValue;
    }
}
