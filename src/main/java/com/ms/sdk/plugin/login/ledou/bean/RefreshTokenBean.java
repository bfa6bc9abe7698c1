/*
 * No constructor argument or setter fills the fields, so only reflection, such as Gson in
 * RequestHelper, sets them; otherwise all stay null.
 */
package com.ms.sdk.plugin.login.ledou.bean;

/**
 * The tokens a login answers.
 */
public class RefreshTokenBean {
    private String accessToken;
    private String tokenType;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
