package com.ms.sdk.plugin.payment.logic.polling.notify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The running polling tasks; each registers when its thread starts and leaves when it quits.
 */
public class PollingNotifyImpl {

    private static final PollingNotifyImpl INSTANCE = new PollingNotifyImpl();

    private final List<IPollingNotify> tasks = new CopyOnWriteArrayList<>();

    public static PollingNotifyImpl get() {
        return INSTANCE;
    }

    public void regist(IPollingNotify task) {
        tasks.add(task);
    }

    public void unRegist(IPollingNotify task) {
        tasks.remove(task);
    }

    /**
     * True if a task polling orderId took the strategy.
     */
    public boolean changeStrategy(String orderId, int strategy) {
        boolean changed = false;
        for (IPollingNotify task : tasks) {
            changed |= task.changeStrategy(orderId, strategy);
        }
        return changed;
    }

    /**
     * Stops the tasks polling orderId, or all of them for null.
     */
    public void stop(String orderId) {
        for (IPollingNotify task : tasks) {
            task.stop(orderId);
        }
    }
}
