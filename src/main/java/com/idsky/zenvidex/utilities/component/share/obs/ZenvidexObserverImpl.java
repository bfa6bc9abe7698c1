package com.idsky.zenvidex.utilities.component.share.obs;

import android.content.Context;

import java.util.HashMap;

/**
 * Hears the account events (register, login, logout) an observable hands on.
 */
public interface ZenvidexObserverImpl {
    void zenvidexListerner(Context context, int what, HashMap<String, Object> param);
}
