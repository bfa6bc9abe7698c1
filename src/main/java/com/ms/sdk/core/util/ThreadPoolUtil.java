/*
 * Lazily creates one process-wide executor using double-checked locking on a volatile field, so
 * concurrent first callers share a single pool of up to 100 named threads.
 */
package com.ms.sdk.core.util;

import android.support.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {

    /**
     * Being volatile, a thread that reads a non-null value also sees the fully configured
     * executor.
     */
    private static volatile ThreadPoolExecutor mThreadPoolExecutor;

    public static ThreadPoolExecutor get() {
        if (null == mThreadPoolExecutor) {
            synchronized (ThreadPoolUtil.class) {
                if (null == mThreadPoolExecutor) {
                    // Core and maximum size are both 100 and the queue is unbounded, so tasks
                    // beyond 100 running ones wait in the queue. The 10-second keep-alive reaches
                    // core threads because of allowCoreThreadTimeOut.
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(100,
                            100, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                            new ThreadFactory() {
                                @Override

                                public Thread newThread(@NonNull Runnable r) {
                                    // Thread names carry the submitted task's hash code.
                                    return new Thread(r, "msld_sdk_pool_" + r.hashCode());
                                }
                            });
                    //核心线程超时关闭
                    executor.allowCoreThreadTimeOut(true);
                    //线程请求超过队列和线程池，丢弃请求。
                    executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
                    // The executor is published only after its timeout and rejection settings are
                    // applied. With an unbounded queue, DiscardPolicy drops tasks when the
                    // executor rejects them, for example after shutdown.
                    mThreadPoolExecutor = executor;
                }
            }
        }
        return mThreadPoolExecutor;
    }


}
