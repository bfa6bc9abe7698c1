package com.ms.sdk.plugin.onlineconfig.bean;

/**
 * What the config request answers.
 */
public class ConfigRequestBean {
    private ConfigBean config;

    public ConfigBean getConfig() {
        return config;
    }
}
