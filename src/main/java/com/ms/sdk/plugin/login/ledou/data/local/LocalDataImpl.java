/*
 * Implements ILocalData by sending token and login-result reads and writes to the CacheMemoryUtils
 * singleton under fixed keys, and player records to the SQLiteData singleton.
 * saveMsLoginResultBean is the one method that writes both stores; every other method touches only
 * one. Clearing the cache therefore leaves database rows in place, and the reverse also holds.
 */
package com.ms.sdk.plugin.login.ledou.data.local;

import android.support.annotation.Nullable;

import com.ms.sdk.base.bean.MsLoginResultBean;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.CacheMemoryUtils;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.data.ILocalData;

import java.util.ArrayList;

/**
 * 本地数据及内存数据实现
 */
public class LocalDataImpl implements ILocalData {
    private static final String TAG = "d5g-LocalDataImpl";

    // 保存Token到内存
    @Override
    public void saveTokenToMemory(String accessToken, String tokenType, String refreshToken) {
        // Each value passes through saveObjectToCache, so a null argument is skipped and the value
        // already cached under that key stays.
        saveObjectToCache("oauthAccessToken", accessToken);
        saveObjectToCache("oauthTokenType", tokenType);
        saveObjectToCache("oauthRefreshToken", refreshToken);
    }

    // 保存Token到数据库
    @Override
    public void saveTokenToDatabase(String playerId, int autoLogin, String accessToken,
                                    String tokenType, String refreshToken, String lastLoginTime, @Nullable String phone) {
        MSLog.i(TAG, "saveTokenToDatabase: " + playerId);
        // A second save for the same playerId overwrites the existing row, since SQLiteData
        // inserts with replace on conflict.
        SQLiteData.getInstance().insertUser(playerId, autoLogin, accessToken, tokenType, refreshToken, lastLoginTime, phone);
    }

    @Override
    public String getAccessToken() {
        return (String) CacheMemoryUtils.getInstance().get("oauthAccessToken");
    }

    @Override
    public String getTokenType() {
        return (String) CacheMemoryUtils.getInstance().get("oauthTokenType");

    }

    @Override
    public String getRefreshToken() {
        return (String) CacheMemoryUtils.getInstance().get("oauthRefreshToken");
    }

    @Override
    public DatabaseUserBean queryUserByPlayerId(String playerId) {
        return SQLiteData.getInstance().queryUserByPlayerId(playerId);
    }

    @Nullable
    @Override
    public DatabaseUserBean queryRecentUser() {
        return SQLiteData.getInstance().queryRecentUser();
    }

    @Override
    public void deleteUserByPlayerId(String playerId) {
        MSLog.i(TAG, "deleteUserByPlayerId: "+playerId);
        SQLiteData.getInstance().deleteUserByPlayerId(playerId);
    }

    @Override
    public void deleteUserByPhone(String phone) {
        SQLiteData.getInstance().deleteUserByPhone(phone);
    }

    @Override
    public void cancelAutoLogin() {
        SQLiteData.getInstance().cancelAutoLogin();
    }

    @Override
    public void saveMsLoginResultBean(MsLoginResultBean msLoginResultBean) {
        MSLog.i(TAG, "saveMsLoginResultBean: " + msLoginResultBean);
        saveObjectToCache("ms_login_result", msLoginResultBean);
        // msLoginResultBean and its player must be non-null here, because the player id is read to
        // key the login_info row.
        SQLiteData.getInstance().insertLoginInfo(msLoginResultBean.getPlayer().getPlayerId(), msLoginResultBean);
    }

    @Override
    public MsLoginResultBean getMsLoginResultBean() {
        // Reads only the memory cache; the serialized copy in the database is not consulted.
        return (MsLoginResultBean) CacheMemoryUtils.getInstance().get("ms_login_result");
    }

    @Override
    public void clearMsLoginResultBean() {
        CacheMemoryUtils.getInstance().remove("ms_login_result");
    }

    @Override
    public void clearToken() {
        // Clears only the cached tokens; the database row for the player keeps its tokens.
        CacheMemoryUtils.getInstance().remove("oauthAccessToken");
        CacheMemoryUtils.getInstance().remove("oauthTokenType");
        CacheMemoryUtils.getInstance().remove("oauthRefreshToken");
    }

    @Override
    public ArrayList<DatabaseUserBean> queryAllUser() {
        return SQLiteData.getInstance().queryAllUser();
    }

    @Override
    public void updateLocalTokenByPlayerId(String playerId, String accessToken, String tokenType, String refreshToken) {
        MSLog.i(TAG, "updateLocalTokenByPlayerId: "+playerId);
        // Only the three token columns change; auto_login, last_login_time and phone are left as
        // stored.
        SQLiteData.getInstance().updateLocalTokenByPlayerId(playerId, accessToken, tokenType, refreshToken);
    }

    @Override
    public String getCacheString(String key) {
        if (key == null){
            // A null key yields an empty string instead of a cache lookup.
            return "";
        }
        return (String) CacheMemoryUtils.getInstance().get(key);
    }

    @Override
    public void saveObjectToCache(String key, Object text) {
        // A null key or value is ignored rather than stored, so an existing entry is never
        // overwritten with null.
        if (key == null || text == null){
            return;
        }
        CacheMemoryUtils.getInstance().put(key, text);
    }
}
