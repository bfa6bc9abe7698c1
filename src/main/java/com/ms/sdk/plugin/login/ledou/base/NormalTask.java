/*
 * Plain mutable holder handed between login screens; nothing is checked when a value is set.
 */
package com.ms.sdk.plugin.login.ledou.base;

/**
 * The state one login screen passes to the next. phoneType is "login", "bind", "resetpasswd",
 * "replace" or "check_bind".
 */
public class NormalTask extends BaseTask {
    private int code;
    private int confirmType;
    /**
     * Kept as a long, so a millisecond time such as TimeUtils.getNowMills returns fits without
     * overflow.
     */
    private long loginTime;
    private String message;
    private String newPhone;
    private String phone;
    /**
     * Stored as given, with no check against the types listed above, so a misspelt type passes
     * through unnoticed.
     */
    private String phoneType;
    private String playerId;
    private int setPwdType;
    private String pwd;
    private String verification;

    /**
     * The int fields read 0 until set, so 0 cannot be told apart from a value that was never set.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getConfirmType() {
        return confirmType;
    }

    public void setConfirmType(int confirmType) {
        this.confirmType = confirmType;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * The string fields read null until set, so readers of message, phone or playerId must allow
     * for null.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNewPhone() {
        return newPhone;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public int getSetPwdType() {
        return setPwdType;
    }

    public void setSetPwdType(int setPwdType) {
        this.setPwdType = setPwdType;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }
}
