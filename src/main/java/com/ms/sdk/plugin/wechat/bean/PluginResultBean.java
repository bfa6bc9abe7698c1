/*
 * An immutable holder of a code, a message and untyped data. toString prints all three, for
 * example PluginResultBean{code=0, message=ok, data=null}.
 */
package com.ms.sdk.plugin.wechat.bean;

/**
 * One outcome handed to an IResultHandler: 0 is success.
 */
public class PluginResultBean {
    private final int code;
    private final String message;
    /**
     * Untyped, so readers must cast it to what the sender stored.
     */
    private final Object data;

    public PluginResultBean(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "PluginResultBean{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
