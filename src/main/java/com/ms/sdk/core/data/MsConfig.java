/*
 * Loads two JSON asset files, parses each into a map with Gson and merges the entries into the
 * shared ParamsWrapper cache. Each parse method returns true only when its file yields a non-empty
 * map. A read or parse exception is printed and reported as false. Both methods write to the same
 * cache, so a key in the file parsed later overwrites the same key from the earlier one.
 */
package com.ms.sdk.core.data;

import com.google.gson.Gson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.LogUtils;
import com.ms.sdk.base.utils.ResourceUtils;

import java.util.HashMap;

/**
 * 参数解析
 */
public class MsConfig {
    //config
    private static String configFilePath = "msld/config/msConfig.json";
    /**
     * Unlike configFilePath, this path has no .json extension, so the asset must carry exactly
     * this name.
     */
    private static final String sdkConfigFilePath = "msld/config/msSdkConfig";

    /**
     * 解析config-param
     */
    public static boolean parseMsConfigs() {
        try {
            // 获取配置参数并更新到缓存
            String paramStr = ResourceUtils.readAssets2String(configFilePath);
            MSLog.d("MsldSdk", "config-params:" + paramStr);
            Gson gson = new Gson();
            // Parsing into a raw HashMap lets Gson pick value types, so JSON numbers arrive as
            // Double and nested objects arrive as maps.
            HashMap<String, Object> configMap = gson.fromJson(paramStr, HashMap.class);

            // Gson returns null for empty input, so an empty file lands here as a failure, just as
            // an empty JSON object does.
            if (configMap == null || configMap.size() == 0) {
                LogUtils.eTag("MsldSdk", "err:config-params.txt file parse fail !!!");
                return false;
            } else {
                // putAll skips entries with null values, so JSON nulls never reach the cache.
                ParamsWrapper.get().putAll(configMap);
                MSLog.d("MsldSdk", "parse config-params:Success");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 解析sdkConfig-param
     */
    public static boolean parseMsSdkConfigs() {
        // Same flow as parseMsConfigs, applied to the second asset.
        try {
            // 获取配置参数并更新到缓存
            String paramStr = ResourceUtils.readAssets2String(sdkConfigFilePath);
            MSLog.d("MsldSdk", "sdkConfig-params:" + paramStr);
            Gson gson = new Gson();
            HashMap<String, Object> sdkConfigMap = gson.fromJson(paramStr, HashMap.class);

            if (sdkConfigMap == null || sdkConfigMap.size() == 0) {
                LogUtils.eTag("MsldSdk", "err:sdkConfig-params.txt file parse fail !!!");
                return false;
            } else {
                ParamsWrapper.get().putAll(sdkConfigMap);
                MSLog.d("MsldSdk", "parse sdkConfig-params:Success");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
