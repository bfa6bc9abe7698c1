package com.ms.sdk.plugin.payment.model;

/**
 * A stored order that polling asks the gateway about.
 */
public class QueryOrder {
    public String orderId;
    public long creatTime;
    public int currentStrategy;
    public int strategy4QueryCount;
    public long lastQueryTime;
}
