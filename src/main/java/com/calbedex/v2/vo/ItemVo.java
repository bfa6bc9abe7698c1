package com.calbedex.v2.vo;

/**
 * 道具流水: one change of an item count. Fields are named as their keys.
 */
public class ItemVo {
    private Integer iGoodsType;
    private Integer iGoodsId;
    private Integer AfterCount;
    private Integer Count;
    private Integer Reason;
    private Integer SubReason;
    private Integer AddOrReduce;
    private String extStr1;
}
