/*
 * Holds the single route string for the nearby search lookup.
 */
package com.ms.sdk.constant.path;

public class LbsPath {
    /**
     * LBS配置类
     */
    public static final String ROUTE_LBS_SEARCHNEARBY							= "lbs/searchNearby";
}
