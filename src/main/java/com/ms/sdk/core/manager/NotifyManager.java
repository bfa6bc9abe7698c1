/*
 * Singleton bridge that forwards SDK notification messages to one app-supplied listener on the
 * main thread. register stores the listener and subscribes this object to MsldNotifyListener.
 * notify then reposts qualifying messages through a Handler bound to the main looper.
 */
package com.ms.sdk.core.manager;

import android.os.Handler;
import android.os.Looper;

import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.core.callback.MSLDNotifyListener;

public class NotifyManager implements IMsldNotify {

    private MSLDNotifyListener notifyListener;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private static class SingleTonFifthInner {
        private static final NotifyManager SINGLETON = new NotifyManager();
    }

    private NotifyManager() {

    }

    public static NotifyManager get() {
        return SingleTonFifthInner.SINGLETON;
    }


    /**
     * Replaces any earlier listener, and a repeated call registers this instance with
     * MsldNotifyListener again.
     */
    public void register(MSLDNotifyListener notifyListener) {
        this.notifyListener = notifyListener;
        MsldNotifyListener.get().register(this);
    }


    @Override
    public void notify(MsldMessage msg) {
        // Only codes below 4096 reach the app: for example, 2 passes, while 4099 and 4100 are
        // dropped.
        if (null != notifyListener && msg.code < 4096) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyListener.notify(msg.code, msg.msg, msg.data);
                }
            });
        }
    }
}
