/*
 * Three integer limit levels: 0 is forced, 1 is weak, 2 is no limit.
 */
package com.ms.sdk.constant.param;

public class PolicyParam {
	public static final int KEY_FORCE_LIMIT = 0;
	public static final int KEY_WEAK_LIMIT = 1;
	public static final int KEY_NO_LIMIT = 2;
}
