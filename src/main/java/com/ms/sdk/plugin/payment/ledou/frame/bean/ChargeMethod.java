package com.ms.sdk.plugin.payment.ledou.frame.bean;

/**
 * One payment method on the charge page.
 */
public class ChargeMethod {
    public String payIdentify;
    public String name;
    public String recommend;
    public String discount;
    public int sequence;
    public boolean isClose;
    public boolean isSelcet;
}
