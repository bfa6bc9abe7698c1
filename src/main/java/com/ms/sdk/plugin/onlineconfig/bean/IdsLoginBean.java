/*
 * Holds the login-related switches of the online configuration as plain strings, with an empty
 * constructor and a getter and setter for each field. Every field stays null until its setter
 * runs. ServiceConfigBean carries one of these next to the payment switches.
 */
package com.ms.sdk.plugin.onlineconfig.bean;

public class IdsLoginBean {
    /**
     * All switches are Strings, not booleans, so a caller must compare text values and handle null
     * for a switch never set.
     */
    private String isClose;

    private String isUserCenterShowRealName;

    private String isQuickLoginShowSafeTip;

    private String isUserCenterShowPhoneBind;

    private String isUserCenterShowSetPassword;

    private String isUserCenterShowChangeAccount;

    private String isOneClickLogin;

    /**
     * ConfigConstants has no page-display id matching this field, while id "6", create visitor,
     * has no field here.
     */
    private String isQuickAccount;

    /**
     * The public no-argument constructor lets the bean be created empty and filled later through
     * its setters.
     */
    public IdsLoginBean() {
    }

    public String getIsClose() {
        return isClose;
    }

    public void setIsClose(String close) {
        isClose = close;
    }

    public String getIsUserCenterShowRealName() {
        return isUserCenterShowRealName;
    }

    public void setIsUserCenterShowRealName(String userCenterShowRealName) {
        isUserCenterShowRealName = userCenterShowRealName;
    }

    public String getIsQuickLoginShowSafeTip() {
        return isQuickLoginShowSafeTip;
    }

    public void setIsQuickLoginShowSafeTip(String quickLoginShowSafeTip) {
        isQuickLoginShowSafeTip = quickLoginShowSafeTip;
    }

    public String getIsUserCenterShowPhoneBind() {
        return isUserCenterShowPhoneBind;
    }

    public void setIsUserCenterShowPhoneBind(String userCenterShowPhoneBind) {
        isUserCenterShowPhoneBind = userCenterShowPhoneBind;
    }

    public String getIsUserCenterShowSetPassword() {
        return isUserCenterShowSetPassword;
    }

    public void setIsUserCenterShowSetPassword(String userCenterShowSetPassword) {
        isUserCenterShowSetPassword = userCenterShowSetPassword;
    }

    public String getIsUserCenterShowChangeAccount() {
        return isUserCenterShowChangeAccount;
    }

    public void setIsUserCenterShowChangeAccount(String userCenterShowChangeAccount) {
        isUserCenterShowChangeAccount = userCenterShowChangeAccount;
    }

    public String getIsOneClickLogin() {
        return isOneClickLogin;
    }

    public void setIsOneClickLogin(String oneClickLogin) {
        isOneClickLogin = oneClickLogin;
    }

    public String getIsQuickAccount() {
        return isQuickAccount;
    }

    public void setIsQuickAccount(String quickAccount) {
        isQuickAccount = quickAccount;
    }
}
