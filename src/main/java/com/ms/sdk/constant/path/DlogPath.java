/*
 * Defines the two log-module route strings, both under the "dlog/" prefix.
 */
package com.ms.sdk.constant.path;

public class DlogPath {

    /**
     * 日志Action路由地址
     */

    public static final String ROUTE_DLOG_LOADINGCOMPLETED = "dlog/loadingCompleted";
    public static final String ROUTE_DLOG_CUSTOMEVENTFLOW = "dlog/customEventFlow";
}
