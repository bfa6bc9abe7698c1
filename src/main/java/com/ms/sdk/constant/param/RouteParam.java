package com.ms.sdk.constant.param;

/**
 * 跳转参数
 */
public class RouteParam {

}
