/*
 * Hears the end of MsEnvClient.initialize, after the log switch is set.
 */
package com.ms.sdk.core.env;

public interface MSEnvClientInitCallback {
    void initialized();
}
