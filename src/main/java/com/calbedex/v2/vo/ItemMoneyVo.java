package com.calbedex.v2.vo;

/**
 * 道具购买流水: one item bought with a game currency. Fields are named as their keys.
 */
public class ItemMoneyVo {
    private Integer iGoodsType;
    private Integer iGoodsId;
    private Integer Count;
    private Integer iMoney;
    private Integer Level;
    private Integer iMoneyType;
    private String extStr1;
}
