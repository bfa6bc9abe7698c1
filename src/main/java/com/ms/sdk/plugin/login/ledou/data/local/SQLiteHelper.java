/*
 * Defines the schema of the login database: a user table with one row per player_id and a
 * login_info table holding a serialized blob per player_id. The framework calls onCreate on the
 * first open of a new file and onUpgrade when the stored version is lower than DB_VERSION; both
 * can run the same create statements.
 */
package com.ms.sdk.plugin.login.ledou.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库管理类
 */
public class SQLiteHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "ms_login.db";
    public static final int DB_VERSION = 2;
    public static final String TABLE_USER = "user";
    public static final String TABLE_LOGIN_INFO = "login_info";

    public SQLiteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * 创建所需要的表
     */
    private void performCreateTableCommand(SQLiteDatabase db) {
        // last_login_time is stored as text, so SQLiteData parses it to a long to compare times.
        String userSql = "create table " + TABLE_USER + "("
                + "player_id varchar(256) primary key not null,"
                + "auto_login integer,"
                + "oauth_access_token varchar(256),"
                + "oauth_token_type varchar(256),"
                + "oauth_refresh_token varchar(256),"
                + "last_login_time varchar(256),"
                + "phone varchar(256) );";
        db.execSQL(userSql);

        String loginInfoSql = "create table " + TABLE_LOGIN_INFO + "("
                + "player_id varchar(256) primary key not null,"
                // login_info_data字段需要存储二进制流类型数据
                + "login_info_data blob );";
        db.execSQL(loginInfoSql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.performCreateTableCommand(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the exact move from version 1 to 2 creates the tables; any other version pair
        // leaves the schema as is.
        if (oldVersion == 1 && newVersion == 2) {
            this.performCreateTableCommand(db);
        }
    }
}
