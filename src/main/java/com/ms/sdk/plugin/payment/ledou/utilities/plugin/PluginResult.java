package com.ms.sdk.plugin.payment.ledou.utilities.plugin;

/**
 * How a charge page ended, with a message (the chosen payIdentify when OK).
 */
public class PluginResult {

    public enum Status {
        OK,
        CANCEL
    }

    private final Status status;
    private final String message;

    public PluginResult(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
