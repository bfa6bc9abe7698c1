package com.ms.sdk.plugin.login.bean;

/**
 * The tokens a channel login answers.
 */
public class ChanneloginResult {
    public String accessToken;
    public String refreshToken;
    public String tokenType;
}
