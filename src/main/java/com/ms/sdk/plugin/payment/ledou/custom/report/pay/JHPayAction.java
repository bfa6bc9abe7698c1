package com.ms.sdk.plugin.payment.ledou.custom.report.pay;

/**
 * The value type of JHPayReportAspectJ's action map, which it never fills.
 */
public class JHPayAction {
}
