/*
 * A process-wide SQLiteOpenHelper over the application context. It opens its writable database
 * once, in the constructor, and exposes it as mSQLiteDatabase for OrderAction. onCreate builds the
 * order table; onUpgrade does nothing at version 1.
 */
package com.ms.sdk.plugin.payment.db.action.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The payment database: one table of the orders polling still asks about, keyed by order id and
 * kept per user (the MD5 of the player id).
 */
public class DataBase extends SQLiteOpenHelper {
    public static final String DB_NAME = "ms_payment.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE_ORDER = "pay_order";

    private static DataBase sInstance;

    public SQLiteDatabase mSQLiteDatabase;

    private DataBase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // Opening here runs onCreate on first use, so the table exists before any caller reads
        // mSQLiteDatabase.
        mSQLiteDatabase = getWritableDatabase();
    }

    /**
     * Synchronized, so two threads calling at once can't build two helpers over the same file.
     */
    public static synchronized DataBase getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DataBase(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The order_id primary key is what lets addOrder replace a row and getOrder expect a
        // single match.
        db.execSQL("create table " + TABLE_ORDER + "("
                + "order_id varchar(256) primary key not null,"
                + "user varchar(256),"
                + "creat_time integer,"
                + "current_strategy integer,"
                + "strategy4_query_count integer,"
                + "last_query_time integer );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
