/*
 * Plain public fields that the share code sets and reads directly. Nothing here sets defaults or
 * checks them, so any field may be null, zero or false.
 */
package com.ms.sdk.plugin.wechat.bean;

/**
 * What one share to WeChat carries.
 */
public class WeixinShareMsg {
    public String scene;
    public String imagePath;
    public byte[] imageData;
    public String webpageUrl;
    public String title;
    public String description;
    public byte[] thumbData;
    public String userName;
    public String path;
    public int miniprogramType;
    public boolean withShareTicket;
}
