package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

/**
 * Stand-in for Weex's WXModule (the Weex engine is not part of this build): a native module and
 * the instance that created it.
 */
public class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
