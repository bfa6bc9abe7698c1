package com.ms.sdk.constant.param;

/**
 * sdk 分享参数
 */
public class ShareParam {

    /**
     * 微信会话
     */
    public static final String SHARE_WECHAT_SESSION = "wechatSession";
    /**
     * 微信朋友圈
     */
    public static final String SHARE_WECHAT_TIMELINE = "wechatTimeline";
    /**
     * qQ Qzone
     */
    public static final String SHARE_QQ_QZONE = "qqQzone";
    /**
     * qQ 朋友
     */
    public static final String SHARE_QQ_FRIENDS = "qqFriend";
}
