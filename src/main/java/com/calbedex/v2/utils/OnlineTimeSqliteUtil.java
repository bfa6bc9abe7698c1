/*
 * Keeps heartbeats in an SQLite table until they are sent. insertData stores one under its session
 * id and duration, getLocalValidData reads them all back in insertion order, and delete removes
 * the rows matching a session id and duration once the server took them. Each method is
 * synchronized on the helper, so through one instance a read never runs alongside an insert or
 * delete.
 */
package com.calbedex.v2.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbedex.v2.model.OnlineTimeSessionBean;

import java.util.ArrayList;

/**
 * Heartbeats kept until the server took them, each under its session id and duration.
 */
public class OnlineTimeSqliteUtil extends SQLiteOpenHelper {

    private static final String DB_NAME = "dlog_heartbeat.db";
    private static final String TABLE = "heartbeat_data_table";

    public OnlineTimeSqliteUtil(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + TABLE
                + "(_id integer primary key autoincrement, session_id text, duration integer, data text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insertData(String sessionId, int duration, String data) {
        ContentValues values = new ContentValues();
        values.put("session_id", sessionId);
        values.put("duration", duration);
        values.put("data", data);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Rows are matched by session id and duration together, so two heartbeats of one session with
     * the same duration are removed at once.
     */
    public synchronized void delete(String sessionId, int duration) {
        getWritableDatabase().delete(TABLE, "session_id=? and duration=?",
                new String[]{sessionId, String.valueOf(duration)});
    }

    /**
     * Every kept heartbeat, oldest first.
     */
    public synchronized ArrayList<OnlineTimeSessionBean.CacheDataBean> getLocalValidData() {
        ArrayList<OnlineTimeSessionBean.CacheDataBean> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id");
        try {
            // An empty table gives an empty list, never null.
            while (cursor.moveToNext()) {
                OnlineTimeSessionBean.CacheDataBean bean = new OnlineTimeSessionBean.CacheDataBean();
                bean.sessionId = cursor.getString(cursor.getColumnIndexOrThrow("session_id"));
                bean.duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
                bean.data = cursor.getString(cursor.getColumnIndexOrThrow("data"));
                list.add(bean);
            }
        } finally {
            // Closed in finally, so a missing column, which getColumnIndexOrThrow reports by
            // throwing, does not leave the cursor open.
            cursor.close();
        }
        return list;
    }
}
