package com.ms.sdk.base.event.notify;

/**
 * A message on the notify bus. Codes below 4096 reach the game; the others are internal.
 */
public class MsldMessage {
    public int code;
    public String msg;
    public Object data;

    public MsldMessage(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    @Override
    public String toString() {
        return "MsldMessage{code=" + code + ", msg=" + msg + "}";
    }
}
