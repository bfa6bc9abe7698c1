/*
 * A single shared PollingImpl whose create builds a Task for a list of order ids. Each round,
 * execute sends one state query per remaining id and counts the answers down. A paid order is
 * dropped from the list and the table, and the game is notified. The last answer of a round either
 * queues the next poll or quits. On quitting, the task also leaves PollingNotifyImpl.
 */
package com.ms.sdk.plugin.payment.logic.polling.task;

import android.os.HandlerThread;

import com.google.gson.Gson;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.MsRsaUtil;
import com.ms.sdk.constant.code.NotifyCode;
import com.ms.sdk.plugin.payment.db.action.OrderAction;
import com.ms.sdk.plugin.payment.db.action.base.DataBase;
import com.ms.sdk.plugin.payment.logic.pay.PayRequest;
import com.ms.sdk.plugin.payment.logic.polling.notify.PollingNotifyImpl;
import com.ms.sdk.plugin.payment.logic.polling.task.base.BasePollingTask;
import com.ms.sdk.plugin.payment.logic.polling.task.impl.PollingImpl;
import com.ms.sdk.plugin.payment.model.OrderQueryResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Polls the gateway for the payment of MS orders. An order found paid leaves the table and the
 * game hears NotifyCode.PAY_SUCCESS with its order number; a task whose orders are all paid quits.
 */
public class OrderPollingTask extends PollingImpl {

    private static final String TAG = "OrderPollingTask";

    private static final OrderPollingTask INSTANCE = new OrderPollingTask();

    public static OrderPollingTask getInstance() {
        return INSTANCE;
    }

    @Override
    protected HandlerThread create(List<String> orderIds, int strategy) {
        return new Task(orderIds, strategy);
    }

    @Override
    protected OrderAction getOrderTable() {
        // Each call builds a new OrderAction over the one shared database handle.
        return new OrderAction(DataBase.getInstance(ApplicationCache.get()).mSQLiteDatabase);
    }

    private class Task extends BasePollingTask {

        private final List<String> orderIds;
        /**
         * Counts the queries of the current round that are still unanswered. It is atomic so the
         * count stays right whichever threads the callbacks run on.
         */
        private final AtomicInteger pending = new AtomicInteger();

        Task(List<String> orderIds, int strategy) {
            // The base class gets the list's toString, such as "[A1, B2]", along with the starting
            // strategy.
            super(orderIds.toString(), strategy);
            // A copy-on-write copy, so paid can remove ids while execute's loop runs over its
            // snapshot, and the caller's list is not touched.
            this.orderIds = new CopyOnWriteArrayList<>(orderIds);
        }

        @Override
        protected void execute() {
            // The count is set before any request goes out, so an early answer can't reach zero
            // first. With 3 ids it goes 3, 2, 1, 0, and only the third answer acts.
            pending.set(orderIds.size());
            for (final String orderId : orderIds) {
                PayRequest.queryOrderState(ApplicationCache.get(), orderId, new MsRequestCallback<String>() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        try {
                            // Any failure to decrypt or parse is caught and logged, and the order
                            // is treated as unpaid this round.
                            OrderQueryResult result = new Gson().fromJson(MsRsaUtil.decrypt(data), OrderQueryResult.class);
                            // An order counts as paid only if the response list holds this exact
                            // id; a null result or list means unpaid.
                            if (result != null && result.response != null && result.response.contains(orderId)) {
                                paid(orderId);
                            }
                        } catch (Exception e) {
                            MSLog.d(TAG, "订单:" + orderId + "结果解析失败:" + e.getMessage());
                        }
                        // Runs after both a parsed and an unparsable answer, so every request
                        // counts down exactly once.
                        answered();
                    }

                    @Override
                    public void onFailure(int code, String msg, Object netResult) {
                        MSLog.d(TAG, "订单:" + orderId + "查询失败:" + code + " " + msg);
                        answered();
                    }
                });
            }
        }

        private void paid(String orderId) {
            MSLog.d(TAG, "订单:" + orderId + "已支付");
            // Removing the id stops the next round from asking about it and makes isCurrentTask
            // stop matching it.
            orderIds.remove(orderId);
            getOrderTable().deleteOrder(orderId);
            MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.PAY_SUCCESS, "pay success", orderId));
        }

        /**
         * Once every order of the round is answered, the next poll is queued, or the task quits.
         */
        private void answered() {
            if (pending.decrementAndGet() > 0) {
                return;
            }
            // With 2 ids and 1 found paid, one id is left, so onContinue schedules another round;
            // with both paid, the list is empty and the task quits.
            if (orderIds.isEmpty()) {
                onQuit();
            } else {
                onContinue();
            }
        }

        @Override
        protected boolean isCurrentTask(String orderId) {
            // An order matches only while it is still unpaid in this task's list.
            return orderIds.contains(orderId);
        }

        @Override
        public boolean quit() {
            // Unregistering first means PollingNotifyImpl no longer sends strategy changes or
            // stops to a task that is ending.
            PollingNotifyImpl.get().unRegist(this);
            return super.quit();
        }
    }
}
