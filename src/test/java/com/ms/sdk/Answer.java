/*
 * Records one SDK answer, success or failure, for tests and lets them wait for it by running the
 * main looper. It serves as both MSLDCallback and SDKRouterCallBack, so either kind of call can
 * report into it.
 */
package com.ms.sdk;

import android.app.Activity;

import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.core.callback.MSLDCallback;

import example.FlutterExample;

import java.util.HashMap;

/**
 * What an SDK call answered, waited for on the main looper.
 */
public class Answer implements MSLDCallback<Object>, SDKRouterCallBack<Object> {
    /**
     * volatile so await sees a callback from another thread; it is set last, so the other fields
     * are already filled once it reads true.
     */
    public volatile boolean done;
    /**
     * Only onFail sets code; on success it stays 0.
     */
    public int code;
    public String message;
    public Object data;

    @Override
    public void onSuccess(String message, Object data) {
        this.message = message;
        this.data = data;
        done = true;
    }

    @Override
    public void onFail(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
        done = true;
    }

    /**
     * Gives up after 1000 rounds of idling and a 10 ms sleep, about 10 seconds, and returns in any
     * case, so callers must check done or code.
     */
    public Answer await() {
        for (int i = 0; i < 1000 && !done; i++) {
            FlutterExample.idle();
            if (!done) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag instead of throwing, so await declares no
                    // checked exception.
                    Thread.currentThread().interrupt();
                }
            }
        }
        return this;
    }

    public static Answer action(Activity activity, String path, HashMap<String, Object> params) {
        Answer answer = new Answer();
        MSLDSDK.action(activity, path, params, answer);
        return answer.await();
    }

    /**
     * Takes alternating keys and values; an odd count throws on the last key.
     */
    public static HashMap<String, Object> params(String... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
