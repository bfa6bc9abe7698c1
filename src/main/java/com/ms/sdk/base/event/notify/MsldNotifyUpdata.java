package com.ms.sdk.base.event.notify;

/**
 * Posts a message to every registered listener, on the caller's thread.
 */
public class MsldNotifyUpdata {

    private static class SingleTonFifthInner {
        private static final MsldNotifyUpdata SINGLETON = new MsldNotifyUpdata();
    }

    private MsldNotifyUpdata() {
    }

    public static MsldNotifyUpdata get() {
        return SingleTonFifthInner.SINGLETON;
    }

    public void post(MsldMessage msg) {
        for (IMsldNotify notify : MsldNotifyListener.get().listeners()) {
            notify.notify(msg);
        }
    }
}
