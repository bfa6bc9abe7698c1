/*
 * Holds the four payment-channel switches of the online configuration as strings, each null until
 * its setter runs, and prints them for logging through toString.
 */
package com.ms.sdk.plugin.onlineconfig.bean;

/**
 * Payment Configuration Related Configuration Parameters
 */
public class IdsPaymentBean {

    /**
     * Switch values are kept as raw Strings, so callers compare text and must allow for null.
     */
    private String isAliPayH;

    private String isAliPayAPP;

    private String isWechatPayH;

    private String isWechatPayAPP;

    public IdsPaymentBean() {
    }

    public String getIsAliPayH() {
        return isAliPayH;
    }

    public void setIsAliPayH(String aliPayH) {
        isAliPayH = aliPayH;
    }

    public String getIsAliPayAPP() {
        return isAliPayAPP;
    }

    public void setIsAliPayAPP(String aliPayAPP) {
        isAliPayAPP = aliPayAPP;
    }

    public String getIsWechatPayH() {
        return isWechatPayH;
    }

    public void setIsWechatPayH(String wechatPayH) {
        isWechatPayH = wechatPayH;
    }

    public String getIsWechatPayAPP() {
        return isWechatPayAPP;
    }

    public void setIsWechatPayAPP(String wechatPayAPP) {
        isWechatPayAPP = wechatPayAPP;
    }

    /**
     * Each value is wrapped in single quotes and an unset one prints as 'null', for example
     * IdsPaymentBean{isAliPayH='1', isAliPayAPP='null', ...}.
     */
    @Override
    public String toString() {
        return "IdsPaymentBean{" +
                "isAliPayH='" + isAliPayH + '\'' +
                ", isAliPayAPP='" + isAliPayAPP + '\'' +
                ", isWechatPayH='" + isWechatPayH + '\'' +
                ", isWechatPayAPP='" + isWechatPayAPP + '\'' +
                '}';
    }
}
