package com.ms.sdk.plugin.login.bean;

/**
 * The token the gateway's signed requests carry.
 */
public class OAuth {
    public String tokenType;
    public String accessToken;

    public OAuth(String tokenType, String accessToken) {
        this.tokenType = tokenType;
        this.accessToken = accessToken;
    }
}
