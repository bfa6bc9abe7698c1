package com.calbedex.v2.vo;

/**
 * 单局结束流水: one finished battle. Fields are named as their keys.
 */
public class RoundVo {
    private Integer BattleID;
    private Integer BattleType;
    private Integer RoundScore;
    private Integer RoundTime;
    private Integer Result;
    private Integer Rank;
    private Integer Gold;
    private String extStr1;
}
