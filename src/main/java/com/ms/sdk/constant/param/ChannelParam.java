/*
 * String keys for the features a channel can declare support for: login, account switching,
 * logout, reporting, the float view, payment and exit, plus a generic "key" entry.
 */
package com.ms.sdk.constant.param;

public class ChannelParam {

	public static final String KEY_CHANNEL_SUPPORT_KEY 					= "key";
	public static final String KEY_CHANNEL_SUPPORT_KEY_LOGIN 			= "login";
	public static final String KEY_CHANNEL_SUPPORT_KEY_SWITCH_ACCOUNT 	= "switchAccount";
	public static final String KEY_CHANNEL_SUPPORT_KEY_LOGOUT 			= "logout";
	public static final String KEY_CHANNEL_SUPPORT_KEY_REPORT 			= "report";
	public static final String KEY_CHANNEL_SUPPORT_KEY_FOAT_VIEW 		= "floatView";
	public static final String KEY_CHANNEL_SUPPORT_KEY_PAY				= "pay";
	public static final String KEY_CHANNEL_SUPPORT_KEY_EXIT				= "exit";
}
