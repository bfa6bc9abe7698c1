package com.ms.sdk.base.utils.constant;

/**
 * 缓存常量类
 */
public interface CacheConstants {
    /**
     * 秒
     */
    int SEC = 1;
    /**
     * 分钟
     */
    int MIN = 60;
    /**
     * 小时
     */
    int HOUR = 3600;
    /**
     * 一天
     */
    int DAY = 86400;
}
