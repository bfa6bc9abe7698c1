/*
 * Starts polling threads for orders, leaving the thread type and the order storage to subclasses
 * through create() and getOrderTable(). A new single order is first saved under the hashed player
 * id and then polled under strategy 1. A switch to strategy 2 goes to the running task through
 * PollingNotifyImpl, or starts a fresh strategy-2 task when no task claims the order.
 */
package com.ms.sdk.plugin.payment.logic.polling.task.impl;

import android.os.HandlerThread;

import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.EncryptUtils;
import com.ms.sdk.plugin.payment.data.ParamsCache;
import com.ms.sdk.plugin.payment.db.action.OrderAction;
import com.ms.sdk.plugin.payment.logic.polling.notify.PollingNotifyImpl;
import com.ms.sdk.plugin.payment.logic.polling.task.base.BasePollingTask;

import java.util.ArrayList;
import java.util.List;

public abstract class PollingImpl implements IPolling {

    private static final String TAG = "PayPollingTaskImpl";

    /**
     * 保存新订单号，加入到轮询策略1
     * @param id
     */
    @Override
    public void createTask(String id){
        List<String> orderIds = new ArrayList<>();
        orderIds.add(id);
        // The order is stored with the current time before its task starts, so the database lookup
        // in changeTaskStrategy2 can find it later.
        getOrderTable().addOrder(getUser(), id, System.currentTimeMillis());
        createTask(orderIds, BasePollingTask.POLLING_STRATEGY_1);
    }

    /**
     * 使用不同的轮询策略轮询不同的任
     * @param orderIds
     */
    @Override
    public void createTask(List<String> orderIds, int strategy) {
        // An empty list starts no thread.
        if (orderIds.size() == 0) {
            return;
        }
        HandlerThread pollingTask = create(orderIds, strategy);
        // create() only builds the thread; nothing runs until start() is called here.
        pollingTask.start();
    }

    /**
     * 只改变具体某个任务的执行策略
     * @param orderId
     */
    @Override
    public void changeTaskStrategy2(String orderId) {
        boolean currentTask = PollingNotifyImpl.get().changeStrategy(orderId, BasePollingTask.POLLING_STRATEGY_2);
        // 未找到正在执行的轮询任务，则直接发起一次策略2轮询任务
        if(!currentTask){
            // 本地数据查询，只有确保该订单已存在数据库中，才发起一次支付结果查询
            if (getOrderTable().getOrder(orderId) != null) {
                List<String> orderIds = new ArrayList<>();
                orderIds.add(orderId);
                HandlerThread pollingTask = create(orderIds, BasePollingTask.POLLING_STRATEGY_2);
                pollingTask.start();
            }
        }
    }

    protected abstract HandlerThread create(List<String> orderIds, int strategy);

    protected abstract OrderAction getOrderTable();

    /**
     * The user key is the MD5 string of the player id read from the parameter cache with the
     * application context.
     */
    private String getUser() {
        return EncryptUtils.encryptMD5ToString(ParamsCache.getPlayerId(ApplicationCache.get()));
    }
}
