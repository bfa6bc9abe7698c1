package com.ms.sdk.constant.param;

/**
 * SDK 参数
 */
public class SdkParam {

    /**
     * 渠道 SDK 参数
     */
    public static final String KEY_CHANNEL_SDK_PARAM = "channel_sdk_param";

    /**
     * 微信 appid
     */
    public static final String KEY_WX_APP_ID = "wx_app_id";

    /**
     * 微信 secret
     */
    public static final String KEY_WX_APP_secret = "wx_app_secret";

    /**
     * QQ appid
     */
    public static final String KEY_QQ_APP_ID = "qq_app_id";

    /**
     * 游戏版本号
     */
    public static final String KEY_GAME_VERTSION = "ms_game_version";

    /**
     * 玩家 ID
     */
    public static final String KEY_PLAYER_ID = "playerId";

    /**
     * SDK 版本
     */
    public static final String KEY_SDK_VERTSION = "ms_sdk_version";

    /**
     * SDK 参数 key
     */
    public static final String KEY = "key";

    /**
     * 设备唯一 id
     */
    public static final String KEY_DEVICE_ID = "device_id";

    /**
     * app 版本
     */
    public static final String KEY_APP_VERTSION = "ms_app_version";

    /**
     * 账号信息
     */
    public static final String KEY_ACCOUNT_INFO = "key_account_info";

    /**
     * mshost key
     */
    public static final String KEY_MS_HOST = "ms_host";

    /**
     * 渠道
     */
    public static final String KEY_CHANNEL_ID = "ms_channel_id";

    /**
     * ms appid
     */
    public static final String KEY_APP_ID = "ms_app_id";

    /**
     * ms appkey
     */
    public static final String KEY_APP_KEY = "ms_app_key";

    /**
     * ms secret
     */
    public static final String KEY_APP_SECRET = "ms_app_secret";

    /**
     * ms 公钥 key 标识
     */
    public static final String KEY_MS_APP_PUBLIC_KEY = "ms_app_public_key";

    /**
     * 渠道 cpid
     */
    public static final String KEY_CHANNEL_CP_ID = "channel_cp_id";

    /**
     * 渠道 appid
     */
    public static final String KEY_CHANNEL_APP_ID = "channel_app_id";

    /**
     * 渠道 secret
     */
    public static final String KEY_CHANNEL_APP_SECRET = "channel_app_secret";
}
