package com.ms.sdk.plugin.payment.model;

import java.util.List;

/**
 * The opened answer of an order-state query: the numbers of the queried orders that are paid.
 */
public class OrderQueryResult {
    public List<String> response;
}
