/*
 * The callback a UuidGetManager builder passes to UuidWrapper with each id lookup.
 */
package com.zenvidex.library.nuuid;

public interface UuidCallback {
    void onSuccess(String uuid);

    void onFailed(String message);
}
