package com.idsky.zenvidex.utilities.component.share.obs;

/**
 * Where observers of the account events register.
 */
public interface ZenvidexObserverable {
    void register(ZenvidexObserverImpl observer);
}
