/*
 * Contract for starting order polling tasks and for switching an order's task to strategy 2.
 */
package com.ms.sdk.plugin.payment.logic.polling.task.impl;

import java.util.List;

public interface IPolling {

    void createTask(String orderIds);

    void createTask(List<String> orderIds, int strategy);

    void changeTaskStrategy2(String orderId);
}
