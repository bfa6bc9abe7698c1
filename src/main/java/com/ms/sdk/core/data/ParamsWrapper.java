/*
 * Process-wide key-value cache backed by a ConcurrentHashMap and created lazily through a holder
 * class. Writers drop null values and empty keys, so every stored value is non-null.
 */
package com.ms.sdk.core.data;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存参数
 */
public class ParamsWrapper {
    public static final String TAG = "ParamsWrapper";
    //创建单例
    private ParamsWrapper() {
    }

    public static ParamsWrapper get() {
        return SingleTonFifthInner.SINGLETON;
    }

    /**
     * The JVM initializes this holder on the first get() call, which gives one lazily created
     * instance without explicit locking.
     */
    private static class SingleTonFifthInner {
        private static final ParamsWrapper SINGLETON = new ParamsWrapper();
    }

    //参数缓存
    private Map<String, Object> paramMap = new ConcurrentHashMap<>();

    public void put(String key, Object obj) {
        // ConcurrentHashMap throws on a null value, so null input is logged and ignored here.
        if (paramMap == null || TextUtils.isEmpty(key) || obj == null) {
            MSLog.d("MsldSdk", "params is null,put fail!!!");
            return;
        }
        paramMap.put(key, obj);
    }

    public void putAll(HashMap<String, Object> params) {
        if (paramMap == null || params == null) {
            MSLog.d("MsldSdk", "params is null,put fail!!!");
            return;
        }

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // A bad entry is skipped on its own and does not stop the rest of the merge.
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }
            paramMap.put(key, value);
        }
    }

    public Object getParam(String key) {
        if (paramMap == null) {
            MSLog.d("MsldSdk", "params is null !!!");
            return "";
        }

        if (paramMap.containsKey(key)) {
            return paramMap.get(key);
        }
        MSLog.d("MsldSdk", "params does not contain key!!!");

        // Stored values are never null, so a null return here means the key is absent.
        return null;
    }

    public void remove(String key) {
        // Empty keys are ignored, which matches put, since put never stores them.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (paramMap.containsKey(key)) {
            paramMap.remove(key);
        }
    }
}
