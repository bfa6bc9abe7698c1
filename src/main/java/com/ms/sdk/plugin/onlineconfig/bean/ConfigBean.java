package com.ms.sdk.plugin.onlineconfig.bean;

/**
 * The online config: the trial flag ("1" when on) and the service switches.
 */
public class ConfigBean {
    private String trial;
    private ServiceConfigBean serviceConfig;

    public String getTrial() {
        return trial;
    }

    public ServiceConfigBean getServiceConfig() {
        return serviceConfig;
    }
}
