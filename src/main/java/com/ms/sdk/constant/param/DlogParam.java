/*
 * String keys that name a game role's attributes, such as ID, name, level, combat value, guild,
 * VIP and balance, and its server's ID and name, in key-value data.
 */
package com.ms.sdk.constant.param;

/**
 * Every key string begins with data_. The role level constant is the only one named without KEY_.
 * The guild, VIP, currency and balance keys share the data_point_ prefix.
 */
public class DlogParam {

    /**
     * 角色ID
     */
    public static final String DATA_KEY_ROLE_ID = "data_role_id";

    /**
     * 角色名
     */
    public static final String DATA_KEY_ROLE_NAME = "data_role_name";

    /**
     * 等级
     */
    public static final String DATA_ROLE_LEVEL = "data_role_level";

    /**
     * 战力
     */
    public static final String DATA_KEY_ROLE_COMBAT_VALUE = "data_combat_value";

    /**
     * 所属工会
     */
    public static final String DATA_KEY_ROLE_PARTY = "data_point_party";

    /**
     * VIP等级
     */
    public static final String DATA_KEY_ROLE_VIP = "data_point_vip";

    /**
     * 货币
     */
    public static final String DATA_KEY_ROLE_POINT_VALUE = "data_point_value";

    /**
     * 余额
     */
    public static final String DATA_KEY_ROLE_BALANCE = "data_point_balance";

    /**
     * 区服ID
     */
    public static final String DATA_KEY_SERVER_ID = "data_server_id";

    /**
     * 区服名称
     */
    public static final String DATA_KEY_SERVER_NAME = "data_server_name";
}
