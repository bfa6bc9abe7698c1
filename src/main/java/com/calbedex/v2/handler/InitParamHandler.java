/*
 * Holds static values: initApi writes them through setInitParam, login and register set the
 * player, and AssembleHandler reads them into the common fields of every record as that record is
 * built.
 */
package com.calbedex.v2.handler;

import com.calbedex.v2.model.UserParamBean;

/**
 * Holds what initApi was given and the player of the last login or register.
 */
public class InitParamHandler {

    /**
     * Volatile, since records can be assembled on any caller's thread.
     */
    private static volatile String appId;
    private static volatile String appKey;
    private static volatile String channelId;
    private static volatile String deviceId;
    private static volatile String sdkVersion;
    private static volatile UserParamBean userParamBean;

    /**
     * Each call replaces all five values, including with null, and a null is carried into records
     * as a null value.
     */
    public static void setInitParam(String appId, String appKey, String channelId, String deviceId, String sdkVersion) {
        InitParamHandler.appId = appId;
        InitParamHandler.appKey = appKey;
        InitParamHandler.channelId = channelId;
        InitParamHandler.deviceId = deviceId;
        InitParamHandler.sdkVersion = sdkVersion;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static void setUserParamBean(UserParamBean bean) {
        // Until the first login or register this stays null, and records carry a null vUsersid.
        userParamBean = bean;
    }

    public static UserParamBean getUserParamBean() {
        return userParamBean;
    }
}
