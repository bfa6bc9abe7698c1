package com.calbedex.v2.vo;

/**
 * 玩家升级流水: one change of a player's experience. Fields are named as their keys.
 */
public class PlayerExpVo {
    private Integer ExpChange;
    private Integer BeforeLevel;
    private Integer AfterLevel;
    private Integer Time;
    private Integer Reason;
    private Integer SubReason;
    private String extStr1;
}
