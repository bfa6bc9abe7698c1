/*
 * Plain data holder for one logged-in account. It has only public mutable fields with no checks:
 * unset strings stay null and the flags default to false. toString joins every field into one
 * line.
 */
package com.ms.sdk.plugin.login.bean;

// 账号数据
public class MSLDAccount {

    public String playerId;
    public String nickName;
    public String avatarUrl;
    public String phoneNumber;
    public boolean phoneBound;
    public boolean realnameVerified;
    public String realName;
    public boolean passwordSetted;
    public boolean newPlayer;
    public String openId;
    public String sessionId;
    public String gameId;
    public String lastLoginTime;
    public String loginType;
    public String thirdPartyOpenId;
    public String thirdPartyUnionId;
    public String extend;

    @Override
    public String toString() {
        // String fields print inside single quotes except realName, and a null string prints as
        // null, so an unset nickName shows as nickName='null'.
        return "MSLDAccount{" +
                "playerId='" + playerId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", phoneBound=" + phoneBound +
                ", realnameVerified=" + realnameVerified +
                ", realName=" + realName +
                ", passwordSetted=" + passwordSetted +
                ", newPlayer=" + newPlayer +
                ", openId='" + openId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", gameId='" + gameId + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", loginType='" + loginType + '\'' +
                ", thirdPartyOpenId='" + thirdPartyOpenId + '\'' +
                ", thirdPartyUnionId='" + thirdPartyUnionId + '\'' +
                ", extend='" + extend + '\'' +
                '}';
    }
}
