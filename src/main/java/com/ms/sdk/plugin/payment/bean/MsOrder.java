package com.ms.sdk.plugin.payment.bean;

import java.util.HashMap;

/**
 * An order the gateway created: its number, the app it belongs to, whether the game's own server
 * learns of its payment, and what the payment method needs to start.
 */
public class MsOrder {
    public String orderNo;
    public String appId;
    public boolean hasCPServer;
    public HashMap<String, Object> paymentInfo;

    public boolean getHasCPServer() {
        return hasCPServer;
    }
}
