package com.ms.sdk.core.env;

import android.content.pm.ApplicationInfo;

import com.ms.sdk.base.utils.ApplicationCache;

/**
 * The SDK's environment: which gateway it talks to (0 online, 1 test, 2 sandbox, 3 develop) and
 * whether it logs. The online environment is the default; a debuggable app logs.
 */
public class MsEnvClient {

    public static final int ENV_ONLINE = 0;

    private int envMode = ENV_ONLINE;

    private boolean logSwitchState;

    private static class SingleTonFifthInner {
        private static final MsEnvClient SINGLETON = new MsEnvClient();
    }

    private MsEnvClient() {
    }

    public static MsEnvClient getInstance() {
        return SingleTonFifthInner.SINGLETON;
    }

    public void initialize(MSEnvClientInitCallback callback) {
        ApplicationInfo info = ApplicationCache.get().getApplicationInfo();
        logSwitchState = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (callback != null) {
            callback.initialized();
        }
    }

    public int getEnvMode() {
        return envMode;
    }

    public boolean isLogSwitchState() {
        return logSwitchState;
    }
}
