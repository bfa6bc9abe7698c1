/*
 * One instance is made when the class loads, and aspectOf returns that same instance on every
 * call.
 */
package com.ms.sdk.plugin.share.wechat.custom.report.share;

/**
 * 分享数据上报切面：上报已织入各分享方法，这里只给出织入代码取用的单例
 */
public class ShareReportAspectJ {

    private static final ShareReportAspectJ ajc$perSingletonInstance = new ShareReportAspectJ();

    public static ShareReportAspectJ aspectOf() {
        return ajc$perSingletonInstance;
    }
}
