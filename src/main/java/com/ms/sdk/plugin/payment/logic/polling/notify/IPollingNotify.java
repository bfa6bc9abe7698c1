package com.ms.sdk.plugin.payment.logic.polling.notify;

/**
 * A running polling task, reached by the order id it polls.
 */
public interface IPollingNotify {

    /**
     * Switches the task polling orderId to the strategy; false if it polls another order.
     */
    boolean changeStrategy(String orderId, int strategy);

    /**
     * Stops the task polling orderId; an empty id stops any task.
     */
    void stop(String orderId);
}
