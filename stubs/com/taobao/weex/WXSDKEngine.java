package com.taobao.weex;

import com.taobao.weex.common.WXModule;

/**
 * Stand-in for Weex's WXSDKEngine (the Weex engine is not part of this build): only the module
 * base class that a native module extends.
 */
public class WXSDKEngine {

    /**
     * A module the instance destroys with itself.
     */
    public abstract static class DestroyableModule extends WXModule {
        public abstract void destroy();
    }
}
