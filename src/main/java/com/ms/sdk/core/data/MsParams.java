/*
 * Fills the ParamsWrapper cache at start-up in four steps: host, host app version name, then the
 * two config files. Only the config parses decide the returned result.
 */
package com.ms.sdk.core.data;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ms.sdk.base.utils.ApplicationCache;

/**
 * 参数缓存初始化
 * host
 * version
 * config
 */
public class MsParams {
    public static boolean init() {
        //初始化host
        MsHost.initHost();
        //初始化版本号
        MsParams.parseAppVersion();
        //初始化ms_config及ms_sdkConfig
        boolean isParseMsConfigSuccess = MsConfig.parseMsConfigs();
        // Both parses run before their results are combined, so a failure in the first file still
        // lets the second file load.
        boolean isParseSdkConfigSuccess = MsConfig.parseMsSdkConfigs();
        return isParseMsConfigSuccess && isParseSdkConfigSuccess;
    }

    /**
     * 解析宿主app版本号
     */
    private static void parseAppVersion() {
        // Stays empty if the package lookup throws, so ms_app_version is still written.
        String version = "";
        try {
            PackageManager packageManager = ApplicationCache.get().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(ApplicationCache.get().getPackageName(), 0);
            version = packInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If versionName is null, put rejects it and no ms_app_version entry is written.
        ParamsWrapper.get().put("ms_app_version", version);
    }
}
