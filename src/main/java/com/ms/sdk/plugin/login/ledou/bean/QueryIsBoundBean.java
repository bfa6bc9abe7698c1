package com.ms.sdk.plugin.login.ledou.bean;

/**
 * The account a phone is bound to; a player id of 0 or less means none.
 */
public class QueryIsBoundBean {
    private long playerId;
    private long lastLoginTime;

    public long getPlayerId() {
        return playerId;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }
}
