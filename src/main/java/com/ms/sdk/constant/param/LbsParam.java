/*
 * Parameter names for a nearby search request: search radius, sort order, and paging by index and
 * size.
 */
package com.ms.sdk.constant.param;

public class LbsParam {
	public static final String KEY_RADIUS				= "radius";
	public static final String KEY_SORT					= "sort";
	public static final String KEY_PAGEINDEX			= "pageIndex";
	public static final String KEY_PAGESIZE				= "pageSize";
}
