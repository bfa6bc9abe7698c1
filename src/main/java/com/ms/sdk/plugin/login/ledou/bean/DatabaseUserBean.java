/*
 * Immutable value for one stored user: every field is set once by the constructor and only read
 * afterwards.
 */
package com.ms.sdk.plugin.login.ledou.bean;

/**
 * One row of the login database's user table.
 */
public class DatabaseUserBean {
    private final String playerId;
    private final int autoLogin;
    private final String accessToken;
    private final String tokenType;
    private final String refreshToken;
    /**
     * Held as text rather than a number, so callers needing arithmetic on it must parse it
     * themselves.
     */
    private final String lastLoginTime;
    private final String phone;

    /**
     * Arguments are stored as given, nulls included; the four strings after autoLogin are easy to
     * swap by mistake, since all are String.
     */
    public DatabaseUserBean(String playerId, int autoLogin, String accessToken, String tokenType,
                            String refreshToken, String lastLoginTime, String phone) {
        this.playerId = playerId;
        this.autoLogin = autoLogin;
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.refreshToken = refreshToken;
        this.lastLoginTime = lastLoginTime;
        this.phone = phone;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getAutoLogin() {
        return autoLogin;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public String toString() {
        // Leaves out the tokens and the phone, so logging a row does not print them.
        return "DatabaseUserBean{playerId=" + playerId + ", autoLogin=" + autoLogin + ", lastLoginTime=" + lastLoginTime + "}";
    }
}
