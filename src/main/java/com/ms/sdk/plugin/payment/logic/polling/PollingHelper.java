/*
 * Restarts order-status polling for one user from orders saved in the local database.
 * OrderPollingStart hashes the user id and loads that user's orders. startTaskFromDB then deletes,
 * skips, or queues each order, writing counts and query times back to the database. The queued ids
 * go to the OrderPollingTask singleton in two lists, one for strategy 3 and one for strategy 4.
 * stopAllPollingTask stops polling through PollingNotifyImpl.
 */
package com.ms.sdk.plugin.payment.logic.polling;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.EncryptUtils;
import com.ms.sdk.plugin.payment.db.action.OrderAction;
import com.ms.sdk.plugin.payment.db.action.base.DataBase;
import com.ms.sdk.plugin.payment.logic.polling.notify.PollingNotifyImpl;
import com.ms.sdk.plugin.payment.logic.polling.task.OrderPollingTask;
import com.ms.sdk.plugin.payment.model.QueryOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PollingHelper {
    public static final String TAG = "PollingHelper";
    //订单有效天数
    private static final int ORDER_VALID_DAY = 7;
    //查询订单最大次数
    private static final int QUREY_ORDER_MAX = 5;
    //用于筛选轮询等待时间相隔1天后的订单
    private static final int STRATEGY4_INTERVAL_DAY = 1;
    //用于筛选策略4最大查询次数为3次的订单
    private static final int STRATEGY4_POLLING_MAX = 3;

    public static void OrderPollingStart(String userID){
        // Orders are looked up by the MD5 string of userID, so stored orders must be keyed the
        // same way.
        startTaskFromDB(new OrderAction(DataBase.getInstance(ApplicationCache.get()).mSQLiteDatabase), EncryptUtils.encryptMD5ToString(userID));
    }

    public static void stopAllPollingTask() {
        PollingNotifyImpl.get().stop(null);
    }

    private static void startTaskFromDB(OrderAction dao, String userId) {
        List<QueryOrder> orders = dao.getAllOrder(userId);
        // With no orders, runTask is never called for either strategy.
        if (orders.size() == 0) {
            return;
        }

        // 根据策略的不同，将 orders 实例中的数据简单分析、转换，然后存放到一个新建的 List 实例中
        List<String> strategy3List = new ArrayList<>();
        List<String> strategy4List = new ArrayList<>();

        for (QueryOrder order : orders) {
            long currTime = System.currentTimeMillis();
            // A zero creation time also counts as invalid. For example, an order created 8 days
            // ago is 192 h old, which is more than 7 × 24 = 168 h, so it is deleted.
            if (order.creatTime == 0 || exceed(order.creatTime, currTime, ORDER_VALID_DAY)) {
                MSLog.d(TAG, "订单:" + order.orderId + "创建时间已经超过" + ORDER_VALID_DAY + "天,属于无效订单，不再进行查询并从本地删除");
                dao.deleteOrder(order.orderId);
                continue;
            }

            // 策略 1、2、3 的订单统一按策略 3 轮询，不需要判断订单上一次查询时间
            if (order.currentStrategy == 1 || order.currentStrategy == 2 || order.currentStrategy == 3) {
                strategy3List.add(order.orderId);
                // This stores a zero strategy-4 count and the current time as the last query time,
                // the fields the strategy-4 checks below read.
                dao.updataQueryOrderStrategy4(order.orderId, 0, System.currentTimeMillis());
                continue;
            }

            // 策略 4 下判断上一次查询时间与本次时间的时间差是否超过 1 天，得出是否可以进行本次轮询的判断
            if (order.strategy4QueryCount >= STRATEGY4_POLLING_MAX) {
                MSLog.d(TAG, "订单:" + order.orderId + "策略4查询次数已达3次,属于无效订单,不再进行查询并从本地删除");
                dao.deleteOrder(order.orderId);
                continue;
            }
            // A last query time of zero is skipped, not queued. A query 20 h ago is skipped; one
            // 25 h ago is queued.
            if (order.lastQueryTime == 0 || !exceed(order.lastQueryTime, currTime, STRATEGY4_INTERVAL_DAY)) {
                MSLog.d(TAG, "订单:" + order.orderId + "策略4距离上一次查询时间未超过24小时，本次不进行查询");
                continue;
            }
            strategy4List.add(order.orderId);
            MSLog.d(TAG, "订单:" + order.orderId + "策略4已查询次数为" + order.strategy4QueryCount);
            order.strategy4QueryCount++;
            // The count is raised and saved when the query is scheduled, not when it completes.
            dao.updataQueryOrderStrategy4(order.orderId, order.strategy4QueryCount, System.currentTimeMillis());
        }

        runTask(strategy3List, 3);
        runTask(strategy4List, 4);
    }


    private static void runTask(List<String> orderIdList, int strategy) {
        final OrderPollingTask task = OrderPollingTask.getInstance();
        task.createTask(orderIdList, strategy);
    }

    private static boolean exceed(long timeA, long timeB, int valueCompareDay) {
        // Formatting and then parsing drops the milliseconds, and the pattern has no zone, so both
        // sides use the default time zone. If parsing fails the method returns false, which keeps
        // an old order and skips a strategy-4 order.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
        Date orderCreatDate;
        Date currentTime_1;
        long diff = 0;
        try {
            orderCreatDate = formatter.parse(formatter.format(new Date(timeA)));
            currentTime_1 = formatter.parse(formatter.format(new Date(timeB)));
            diff = currentTime_1.getTime() - orderCreatDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // The gap is in hours and the test is strict. For 7 days, exactly 168 h is not more than
        // the limit.
        double exceedHour = diff * 1.0 / (1000 * 60 * 60);
        return exceedHour > 24 * valueCompareDay;
    }

}
