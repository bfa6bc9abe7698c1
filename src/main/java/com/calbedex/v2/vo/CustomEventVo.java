package com.calbedex.v2.vo;

/**
 * 自定义事件流水: one custom event. Fields are named as their keys.
 */
public class CustomEventVo {
    private String EventId;
    private String EventParam;
    private String EventParamValue;
    private String extStr1;
    /**
     * Set for the SDK's own events (sdkCustomEventFlow), sent along with the event.
     */
    public boolean isSDK;
}
