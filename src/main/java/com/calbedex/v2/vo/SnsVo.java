package com.calbedex.v2.vo;

/**
 * sns 通讯流水: one social message. Fields are named as their keys.
 */
public class SnsVo {
    private Integer RecNum;
    private Integer Count;
    private Integer SNSType;
    private Integer SNSSubType;
    private String extStr1;
}
