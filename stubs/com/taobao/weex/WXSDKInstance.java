package com.taobao.weex;

import android.content.Context;

/**
 * Stand-in for Weex's WXSDKInstance (the Weex engine is not part of this build): one page's
 * instance, bound to the Context that hosts it.
 */
public class WXSDKInstance {

    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
