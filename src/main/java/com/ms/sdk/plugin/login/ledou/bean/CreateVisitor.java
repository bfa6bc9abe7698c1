package com.ms.sdk.plugin.login.ledou.bean;

/**
 * The visitor account the server created.
 */
public class CreateVisitor {
    public String playerId;
    public String loginType;
    public String visitorName;
    public String password;
}
