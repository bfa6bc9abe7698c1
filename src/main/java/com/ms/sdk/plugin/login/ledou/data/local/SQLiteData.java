/*
 * Keeps the plugin's SQLite database open behind a lazily created singleton. It offers insert,
 * update, query and delete calls on the user table, plus serialized MsLoginResultBean storage in
 * login_info. Every public method first calls checkDatabaseAvaliable, which opens the database
 * once under a lock. If opening fails, it returns false and the method exits with a default
 * (nothing written, an empty list, a placeholder bean or null), and the next call tries again.
 * Rows are keyed by player_id, so inserts use replace-on-conflict to keep one row per player.
 */
package com.ms.sdk.plugin.login.ledou.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ms.sdk.base.bean.MsLoginResultBean;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 数据库存储类
 * 数据库表包含2张
 * 1、name：user表的字段如SQLiteHelper中声明
 * 包含的内容为：
 * > 主键->playerId
 * > 是否自动登录：int类型，0为取消自动登录，1为自动登录
 * > authToken的三个属性
 * > 上次登陆时间
 * > 手机号
 * <p>
 * 2、name：login_info需要存储MsLoginResultBean类型的数据，所以要用到序列化
 */
public class SQLiteData {
    private static final String TAG = "d5g-SQLiteData";
    private SQLiteHelper openHelper;
    private SQLiteDatabase db;
    /**
     * Guards only the first open of the database, so concurrent first calls create a single
     * SQLiteHelper.
     */
    private ReentrantLock lock = new ReentrantLock();

    /**
     * Tries to open the database as soon as the instance exists; a failure is logged and retried
     * by later calls.
     */
    private SQLiteData() {
        this.checkDatabaseAvaliable();
    }

    /**
     * The holder class is initialized on the first call, and JVM class initialization runs the
     * constructor once across threads.
     */
    public static SQLiteData getInstance() {
        return InnerClass.INSTANCE;
    }

    private boolean checkDatabaseAvaliable() {
        // The unlocked test skips the lock once db is set; the second test under the lock stops a
        // thread that waited from opening again.
        if (this.db == null) {
            try {
                lock.lock();
                if (this.db == null) {
                    this.openHelper = new SQLiteHelper(ApplicationCache.get());
                    this.db = openHelper.getWritableDatabase();
                }
            } catch (SQLiteException e) {
                MSLog.e(TAG, "SQLiteData（未知错误，导致不能打开数据库）: ", e);
                return false;
            } finally {
                lock.unlock();
            }
            return true;
        }
        return true;
    }

    /**
     * 根据playerId从表user中删除数据
     *
     * @param playerId 全游戏玩家id
     */
    public void deleteUserByPlayerId(String playerId) {
        if (!this.checkDatabaseAvaliable()) {
            return;
        }

        // A playerId with no row deletes nothing and raises no error.
        this.db.delete(SQLiteHelper.TABLE_USER, "player_id == ?", new String[]{playerId});
    }

    /**
     * 根据手机号从表user中删除数据
     */
    public void deleteUserByPhone(String phone) {
        if (!this.checkDatabaseAvaliable()) {
            return;
        }

        this.db.delete(SQLiteHelper.TABLE_USER, "phone == ?", new String[]{phone});
    }

    /**
     * 插入/修改登录信息
     *
     * @param playerId        全游戏玩家id
     * @param autoLogin       是否自动登录
     * @param accessToken     用户鉴权的token
     * @param tokenType       token类型
     * @param refreshToken    为跟accessToken匹配使用的
     * @param lastLoginTime   上次登陆时间  （可根据该账号上次登陆时间排序使用）
     * @param phone           手机号，为空时不写入
     */
    public void insertUser(String playerId,
                           int autoLogin, String accessToken,
                           String tokenType, String refreshToken,
                           String lastLoginTime,String phone) {
        MSLog.i(TAG, "insertUser:" + playerId);
        if (!this.checkDatabaseAvaliable()) {
            return;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("player_id", playerId);
        contentValues.put("auto_login", autoLogin);
        contentValues.put("oauth_access_token", accessToken);
        contentValues.put("oauth_token_type", tokenType);
        contentValues.put("oauth_refresh_token", refreshToken);

        contentValues.put("last_login_time", lastLoginTime);
        // An empty or null phone is left out. Because CONFLICT_REPLACE deletes the old row before
        // inserting, a phone already stored for that player is then lost and the column becomes
        // null.
        if (!TextUtils.isEmpty(phone)){
            contentValues.put("phone", phone);
        }

        // 如果已经存在相同主键，则替换更新
        this.db.insertWithOnConflict(SQLiteHelper.TABLE_USER, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 将表user中所有记录的auto_login修改为0
     */
    public void cancelAutoLogin() {
        if (!this.checkDatabaseAvaliable()) {
            return;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("auto_login", 0);
        // A null where clause makes the update apply to every row.
        this.db.update(SQLiteHelper.TABLE_USER, contentValues, null, null);
    }

    /**
     * 查询表user中所有的用户信息
     */
    public ArrayList<DatabaseUserBean> queryAllUser() {
        if (!this.checkDatabaseAvaliable()) {
            return new ArrayList<>();
        }

        ArrayList<DatabaseUserBean> resultList = new ArrayList<>();
        // Columns are requested in a fixed order so that indexes 0 to 6 below line up with the
        // DatabaseUserBean constructor arguments; rows come in no defined order.
        Cursor cursor = this.db.query(SQLiteHelper.TABLE_USER,
                new String[]{"player_id",
                        "auto_login",
                        "oauth_access_token",
                        "oauth_token_type",
                        "oauth_refresh_token",
                        "last_login_time",
                        "phone"},
                null, null, null, null, null);

        while (cursor.moveToNext()) {
            resultList.add(new DatabaseUserBean(cursor.getString(0), cursor.getInt(1),
                    cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5),
                    cursor.getString(6)));
        }
        cursor.close();
        MSLog.i(TAG, "queryAllUser:" + resultList);
        return resultList;
    }

    /**
     * 返回上次登陆时间最晚的账号。
     */
    @Nullable
    public DatabaseUserBean queryRecentUser() {
        if (!this.checkDatabaseAvaliable()) {
            // When the database can't be opened, a placeholder bean with empty strings is returned
            // rather than null.
            return new DatabaseUserBean("",0,"","","","","");
        }
        // lastLoginTime以字符串存储，按数值比较取最大值
        List<DatabaseUserBean> allUser = queryAllUser();
        DatabaseUserBean latestUser = null;
        long maxTime = 0L;
        for (DatabaseUserBean user : allUser) {
            long lastLoginTime = Long.valueOf(user.getLastLoginTime());
            // Strict greater-than keeps the first user read on a tie, and a time of 0 or below is
            // never chosen. For times 1700 and 1800 the second user wins, and an empty table
            // returns null. A last_login_time that isn't a decimal long makes Long.valueOf throw
            // NumberFormatException.
            if (lastLoginTime > maxTime) {
                maxTime = lastLoginTime;
                latestUser = user;
            }
        }
        MSLog.i(TAG, "queryRecentUser:" + latestUser);
        return latestUser;
    }

    /**
     * 根据playerId从表user中查询数据
     *
     * @param playerId 全游戏玩家id
     * @return DatabaseUserBean对象
     */
    public DatabaseUserBean queryUserByPlayerId(String playerId) {
        if (!this.checkDatabaseAvaliable()) {
            // Same placeholder bean as queryRecentUser when the database can't be opened.
            return new DatabaseUserBean("",0,"","","","","");
        }

        DatabaseUserBean databaseUserBean = null;
        Cursor cursor = this.db.query(SQLiteHelper.TABLE_USER,
                new String[]{"player_id",
                        "auto_login",
                        "oauth_access_token",
                        "oauth_token_type",
                        "oauth_refresh_token",
                        "last_login_time",
                        "phone"},
                "player_id == ?", new String[]{playerId},
                null, null, null);

        // player_id is the primary key, so at most one row matches; with no match the method
        // returns null.
        while (cursor.moveToNext()) {
            databaseUserBean = new DatabaseUserBean(cursor.getString(0), cursor.getInt(1),
                    cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5),
                    cursor.getString(6));
        }
        cursor.close();
        return databaseUserBean;
    }

    /**
     * 插入用户登陆信息，序列化成二进制字节流，存储到指定数据库表中
     *
     * @param playerId        全游戏玩家id
     * @param loginResultBean 不能为null
     */
    public void insertLoginInfo(String playerId, MsLoginResultBean loginResultBean) {
        // loginResultBean is dereferenced here before the database check, so a null bean throws
        // NullPointerException.
        MSLog.i(TAG, "insertLoginInfo:" + playerId + "/resultBean:" + loginResultBean.toString());
        if (!this.checkDatabaseAvaliable()) {
            return;
        }

        byte[] loginInfoBytes;
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream arrayOutputStream = null;
        try {
            arrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(arrayOutputStream);
            // Java serialization requires MsLoginResultBean and every object it holds to be
            // Serializable. Otherwise writeObject throws, the catch below logs it and no row is
            // written.
            objectOutputStream.writeObject(loginResultBean);
            // flush pushes the object stream's buffered bytes into the array before toByteArray
            // reads it.
            objectOutputStream.flush();
            loginInfoBytes = arrayOutputStream.toByteArray();

            ContentValues contentValues = new ContentValues();
            contentValues.put("player_id", playerId);
            contentValues.put("login_info_data", loginInfoBytes);
            // 如果已经存在相同主键，则替换更新
            this.db.insertWithOnConflict(SQLiteHelper.TABLE_LOGIN_INFO, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            MSLog.e(TAG, "插入用户数据到数据库错误", e);
        } finally {
            // Both streams are closed separately, so a failure closing one still lets the other be
            // closed.
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    MSLog.e(TAG, "关闭objectOutputStream错误", e);
                }
            }
            if (arrayOutputStream != null) {
                try {
                    arrayOutputStream.close();
                } catch (IOException e) {
                    MSLog.e(TAG, "关闭arrayOutputStream错误", e);
                }
            }
        }
    }

    /**
     * 从表login_info中查询指定playerId的用户登陆信息(反序列化)
     *
     * @param playerId 全游戏玩家id
     * @return MsLoginResultBean对象
     */
    @Nullable
    public MsLoginResultBean queryLoginInfo(String playerId) {
        if (!this.checkDatabaseAvaliable()) {
            return null;
        }

        MsLoginResultBean loginResultBean = null;
        Cursor cursor = this.db.query(SQLiteHelper.TABLE_LOGIN_INFO,
                new String[]{"login_info_data"},
                "player_id == ?", new String[]{playerId},
                null, null, null);

        // At most one row matches. If its blob can't be deserialized or isn't a MsLoginResultBean,
        // the error is logged and null is returned.
        while (cursor.moveToNext()) {
            byte[] loginInfoBytes = cursor.getBlob(0);
            ObjectInputStream inputStream = null;
            ByteArrayInputStream arrayInputStream = null;
            try {
                arrayInputStream = new ByteArrayInputStream(loginInfoBytes);
                inputStream = new ObjectInputStream(arrayInputStream);
                loginResultBean = (MsLoginResultBean) inputStream.readObject();
            } catch (Exception e) {
                MSLog.e(TAG, "从数据库读取用户登录信息出错", e);
            } finally {
                if (arrayInputStream != null) {
                    try {
                        arrayInputStream.close();
                    } catch (IOException e) {
                        MSLog.e(TAG, "关闭arrayInputStream错误", e);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        MSLog.e(TAG, "关闭inputStream错误", e);
                    }
                }
            }
        }
        // Errors inside the loop are caught, so the cursor is closed whatever the deserialization
        // outcome.
        cursor.close();
        return loginResultBean;
    }

    /**
     * 更新数据库中指定玩家的token
     */
    public void updateLocalTokenByPlayerId(String playerId, String accessToken, String tokenType, String refreshToken) {
        MSLog.i(TAG, "updateLocalTokenByPlayerId:" + playerId);
        if (!this.checkDatabaseAvaliable()) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("oauth_access_token", accessToken);
        contentValues.put("oauth_token_type", tokenType);
        contentValues.put("oauth_refresh_token", refreshToken);
        // Only existing rows change; a playerId with no row creates nothing and the tokens are not
        // stored.
        this.db.update(SQLiteHelper.TABLE_USER, contentValues, "player_id == ?", new String[]{playerId});
    }

    private static class InnerClass {
        private static final SQLiteData INSTANCE = new SQLiteData();
    }
}
