package com.ms.sdk.plugin.payment.ledou.custom.report.pay;

/**
 * The key type of JHPayReportAspectJ's action map, which it never fills.
 */
public enum JHPayLogTypeEnum {
}
