package com.taobao.weex.bridge;

/**
 * Stand-in for Weex's JSCallback (the Weex engine is not part of this build): a JavaScript
 * function a module answers once, or keeps to answer again.
 */
public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
