/*
 * Holds one process-wide list of account-event observers, which register adds to; registering the
 * same observer twice adds it twice.
 */
package com.idsky.zenvidex.utilities.component.share.obs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one observable of the account events.
 */
public class ZenvidexObserverableImpl implements ZenvidexObserverable {

    private static final ZenvidexObserverableImpl INSTANCE = new ZenvidexObserverableImpl();
    /**
     * CopyOnWriteArrayList lets observers be added while another thread iterates the list.
     */
    private final List<ZenvidexObserverImpl> observers = new CopyOnWriteArrayList<>();

    public static ZenvidexObserverableImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void register(ZenvidexObserverImpl observer) {
        observers.add(observer);
    }
}
