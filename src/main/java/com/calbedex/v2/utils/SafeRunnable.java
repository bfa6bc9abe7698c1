package com.calbedex.v2.utils;

import com.ms.sdk.base.log.MSLog;

/**
 * A task whose failure is logged and does not end the thread that runs it.
 */
public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            safeRun();
        } catch (Throwable t) {
            MSLog.e("Dlog-SafeRunnable", "task failed: " + t, t);
        }
    }

    public abstract void safeRun();
}
