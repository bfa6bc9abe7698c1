/*
 * Declares the local storage contract for the login plugin. It is split between an in-memory cache
 * holding the current OAuth tokens and login result, and a database holding one record per
 * playerId with its auto-login flag, tokens, last login time and phone.
 */
package com.ms.sdk.plugin.login.ledou.data;

import android.support.annotation.Nullable;

import com.ms.sdk.base.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;

import java.util.ArrayList;

/**
 * 从本地获取和存储数据时的接口规定
 * 数据包括内存数据和数据库数据
 */
public interface ILocalData {

    String getCacheString(String key);

    void saveObjectToCache(String key, Object text);

    void saveTokenToMemory(String accessToken, String tokenType, String refreshToken);

    void saveTokenToDatabase(String playerId, int autoLogin, String accessToken,
                             String tokenType, String refreshToken, String lastLoginTime, @Nullable String phone);

    String getAccessToken();

    String getTokenType();

    String getRefreshToken();

    DatabaseUserBean queryUserByPlayerId(String playerId);

    /**
     * Returns null when no stored user qualifies as most recent, so callers must check the result.
     */
    @Nullable
    DatabaseUserBean queryRecentUser();

    void deleteUserByPlayerId(String playerId);

    void deleteUserByPhone(String phone);

    void cancelAutoLogin();

    void saveMsLoginResultBean(MsLoginResultBean msLoginResultBean);

    MsLoginResultBean getMsLoginResultBean();

    void clearMsLoginResultBean();

    void clearToken();

    ArrayList<DatabaseUserBean> queryAllUser();

    void updateLocalTokenByPlayerId(String playerId, String accessToken, String tokenType, String refreshToken);
}
