/*
 * Keeps the orders that polling asks about in the pay_order table, through a database handle that
 * the caller supplies. Rows are keyed by order_id. addOrder writes a fresh row,
 * updataQueryOrderStrategy4 rewrites its strategy fields, and deleteOrder drops it. Both lookups
 * share the private query, which turns cursor rows into QueryOrder objects, oldest creat_time
 * first. Nothing here opens, closes or begins a transaction on the database.
 */
package com.ms.sdk.plugin.payment.db.action;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ms.sdk.plugin.payment.db.action.base.DataBase;
import com.ms.sdk.plugin.payment.model.QueryOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the stored orders. A new order starts under strategy 1; once a start of
 * polling has asked about it, it stays under strategy 4 with its query count and time.
 */
public class OrderAction {

    private final SQLiteDatabase db;

    public OrderAction(SQLiteDatabase db) {
        this.db = db;
    }

    public void addOrder(String user, String orderId, long time) {
        ContentValues values = new ContentValues();
        values.put("order_id", orderId);
        values.put("user", user);
        values.put("creat_time", time);
        values.put("current_strategy", 1);
        values.put("strategy4_query_count", 0);
        values.put("last_query_time", 0);
        // CONFLICT_REPLACE means adding an id that is already stored replaces its row. A
        // strategy-4 order with count 3 would go back to strategy 1 with count 0 and time 0.
        db.insertWithOnConflict(DataBase.TABLE_ORDER, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<QueryOrder> getAllOrder(String user) {
        return query("user = ?", user);
    }

    public QueryOrder getOrder(String orderId) {
        List<QueryOrder> orders = query("order_id = ?", orderId);
        // order_id is the primary key, so at most one row matches; null is returned when none
        // does.
        return orders.isEmpty() ? null : orders.get(0);
    }

    public void deleteOrder(String orderId) {
        db.delete(DataBase.TABLE_ORDER, "order_id = ?", new String[]{orderId});
    }

    public void updataQueryOrderStrategy4(String orderId, int count, long time) {
        ContentValues values = new ContentValues();
        values.put("current_strategy", 4);
        values.put("strategy4_query_count", count);
        values.put("last_query_time", time);
        // Only an existing row changes; an unknown id updates nothing and raises no error.
        db.update(DataBase.TABLE_ORDER, values, "order_id = ?", new String[]{orderId});
    }

    private List<QueryOrder> query(String selection, String value) {
        List<QueryOrder> orders = new ArrayList<>();
        // The null columns argument reads every column, and ordering by creat_time gives ascending
        // order, so the oldest order comes first.
        Cursor cursor = db.query(DataBase.TABLE_ORDER, null, selection, new String[]{value}, null, null, "creat_time");
        try {
            while (cursor.moveToNext()) {
                QueryOrder order = new QueryOrder();
                // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks the
                // column, rather than reading index -1.
                order.orderId = cursor.getString(cursor.getColumnIndexOrThrow("order_id"));
                order.creatTime = cursor.getLong(cursor.getColumnIndexOrThrow("creat_time"));
                order.currentStrategy = cursor.getInt(cursor.getColumnIndexOrThrow("current_strategy"));
                order.strategy4QueryCount = cursor.getInt(cursor.getColumnIndexOrThrow("strategy4_query_count"));
                order.lastQueryTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_query_time"));
                orders.add(order);
            }
        } finally {
            // The finally block closes the cursor even when a read throws part way through.
            cursor.close();
        }
        return orders;
    }
}
