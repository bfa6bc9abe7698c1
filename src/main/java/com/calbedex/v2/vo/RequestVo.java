/*
 * Holds one account report. Only vUsersid, vGameId and vOpenId can be read or set through methods,
 * and the remaining fields have no accessor in this class.
 */
package com.calbedex.v2.vo;

/**
 * A player's register, login, logout or enter-completed report. Fields are named as their keys.
 */
public class RequestVo {
    private String GameSvrId;
    private String vUsersid;
    private String vPlatformUserId;
    private String ZoneId;
    /**
     * Level, PlayerFriendsNum and GuestFlag are Integer rather than int, so they can stay null
     * instead of reading as zero.
     */
    private Integer Level;
    private Integer PlayerFriendsNum;
    private String vGameId;
    private String vOpenId;
    private String vGameUsersid;
    private String roleId;
    private String extStr1;
    private String bandFlag;
    private String userProperty;
    private Integer GuestFlag;
    private String ChannelOpenId;
    private String InnerExtProps;
    private String LoginType;

    /**
     * The accessors keep the lower-case v after get, matching the field names.
     */
    public String getvUsersid() {
        return vUsersid;
    }

    public void setvUsersid(String vUsersid) {
        this.vUsersid = vUsersid;
    }

    public String getvGameId() {
        return vGameId;
    }

    public void setvGameId(String vGameId) {
        this.vGameId = vGameId;
    }

    public String getvOpenId() {
        return vOpenId;
    }

    public void setvOpenId(String vOpenId) {
        this.vOpenId = vOpenId;
    }
}
