package com.ms.sdk.plugin.login.report.login;

/**
 * A login request's type and start time.
 */
public class LoginInfo {
    public final String loginType;
    public final long loginTime;

    public LoginInfo(String loginType, long loginTime) {
        this.loginType = loginType;
        this.loginTime = loginTime;
    }
}
