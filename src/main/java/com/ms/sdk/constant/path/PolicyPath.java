/*
 * Two policy routes: one for the payment limit, one to check whether the policy plugin exists.
 */
package com.ms.sdk.constant.path;

public class PolicyPath {
    /**
     * policy
     */
    public static final String ROUTE_POLICY_PAYMENT_LIMIT = "policy/paymentLimit";
    /**
     * isPolicyPluginExist
     */
    public static final String ROUTE_POLICY_PLUGIN_EXIST = "policy/isPolicyPluginExist";
}
