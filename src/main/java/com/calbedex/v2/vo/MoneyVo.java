package com.calbedex.v2.vo;

/**
 * 货币流水: one change of a game currency. Fields are named as their keys.
 */
public class MoneyVo {
    private Integer AddOrReduce;
    private Integer AfterMoney;
    private Integer iMoney;
    private Integer iMoneyType;
    private Integer Reason;
    private Integer SubReason;
    private Integer Level;
    private String extStr1;
}
