package com.ms.sdk.plugin.login.ledou.bean;

/**
 * An agreement's text and version; type 1 is the user agreement, 2 the privacy policy.
 */
public class AgreementBean {
    private String version;
    private String content;
    public int type;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "AgreementBean{type=" + type + ", version=" + version + "}";
    }
}
