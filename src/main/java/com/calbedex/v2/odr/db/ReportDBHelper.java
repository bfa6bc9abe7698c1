/*
 * Opens the SQLite file of pending report requests and creates its one table. The columns mirror
 * the ReportTask fields (request params, head, method, url and try count), and an autoincrement
 * _id identifies each row.
 */
package com.calbedex.v2.odr.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of reports not yet taken by the server (ServiceDB).
 */
public class ReportDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "dlog_report.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which changes no table by itself.
     */
    private static final int DB_VERSION = 1;

    public ReportDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists report_data_table("
                + "_id integer primary key autoincrement,"
                + "http_request_params text,"
                + "http_request_head text,"
                + "method text,"
                + "url text,"
                + "report_count integer)");
    }

    public void dropTable(SQLiteDatabase db) {
        db.execSQL("drop table if exists report_data_table");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // ServiceDB.onDbUpgrade carries the rows over to a new table.
    }
}
