package com.ms.sdk.plugin.login.ledou.base;

/**
 * What a login screen is handed and hands back.
 */
public class BaseTask {
}
