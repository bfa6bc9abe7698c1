/*
 * Keeps the process-wide list of notify-bus receivers that the posting side walks. The
 * copy-on-write list lets a post iterate over a snapshot while another thread registers.
 */
package com.ms.sdk.base.event.notify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Everyone who listens on the notify bus. Registering the same listener again keeps one entry.
 */
public class MsldNotifyListener {

    private final List<IMsldNotify> listeners = new CopyOnWriteArrayList<>();

    private static class SingleTonFifthInner {
        private static final MsldNotifyListener SINGLETON = new MsldNotifyListener();
    }

    private MsldNotifyListener() {
    }

    public static MsldNotifyListener get() {
        return SingleTonFifthInner.SINGLETON;
    }

    public void register(IMsldNotify notify) {
        // Null is ignored, and duplicates are detected with equals.
        if (notify != null && !listeners.contains(notify)) {
            listeners.add(notify);
        }
    }

    List<IMsldNotify> listeners() {
        return listeners;
    }
}
