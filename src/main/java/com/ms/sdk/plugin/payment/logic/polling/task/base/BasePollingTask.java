/*
 * Runs polling for one order on its own Android looper thread, named after the order id. When the
 * looper is ready, the task registers with PollingNotifyImpl, builds a TaskHandler on that looper
 * and posts the first message after that strategy's delay; the message's what is the strategy
 * number. Each delivered message raises pollingCount and calls execute(). A further poll is posted
 * only when onContinue() is called, and the task quits once the count reaches the strategy's
 * limit. changeStrategy and stop let notifications keyed by order id switch a running task to
 * strategy 2 or end it.
 */
package com.ms.sdk.plugin.payment.logic.polling.task.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.plugin.payment.logic.polling.notify.IPollingNotify;
import com.ms.sdk.plugin.payment.logic.polling.notify.PollingNotifyImpl;

import java.lang.ref.WeakReference;

public abstract class BasePollingTask extends HandlerThread implements IPollingNotify {

    public static final String TAG = "BasePollingTask";

    public static final int POLLING_STRATEGY_1 = 1;
    public static final int POLLING_STRATEGY_2 = 2;
    public static final int POLLING_STRATEGY_3 = 3;
    public static final int POLLING_STRATEGY_4 = 4;
    
    /**
     * Maximum number of polls per strategy: sendEmptyMessage quits instead of posting once
     * pollingCount reaches the matching value.
     */
    public static final int POLLING_STRATEGY_1_COUNT = 3;
    public static final int POLLING_STRATEGY_2_COUNT = 6;
    public static final int POLLING_STRATEGY_3_COUNT = 2;
    public static final int POLLING_STRATEGY_4_COUNT = 1;

    /**
     * 当前轮询任务名称，使用订单号
     * 策略1，每隔20s轮询，轮询3次
     * 策略2，2秒，4秒，6秒……轮询次数为6次
     * 策略3，20秒轮询，轮询2次
     * 策略4，20秒后轮询一次
     */
    public String mName;
    /**
     * Also used as the what code of every posted message, so removeAllMessages can clear pending
     * polls by strategy number.
     */
    private int mCurrentTrategy = POLLING_STRATEGY_1;
    /**
     * Number of polls already run under the current strategy: raised in handleMessage before
     * execute() and reset to 0 on a switch to strategy 2.
     */
    private int pollingCount = 0;
    private TaskHandler handler;

    public BasePollingTask(String name, int trategy) {
        super(name);
        this.mName = name;
        this.mCurrentTrategy = trategy;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        PollingNotifyImpl.get().regist(this);
        // Built here, on the new thread, so the default Handler constructor binds it to this
        // thread's looper and execute() runs off the thread that started the task.
        handler = new TaskHandler(this);
        // With pollingCount still 0, the first poll fires after 20 s for strategies 1, 3 and 4, or
        // after 2 s for strategy 2.
        handler.sendEmptyMessageDelayed(mCurrentTrategy, getDelayMillis(mCurrentTrategy, pollingCount));
        log("开始创建轮询任,当前策略:" + mCurrentTrategy);
    }

    /**
     * Posts the next poll for the current strategy, or quits the thread when the count has reached
     * that strategy's limit; for strategy 1 the quit happens on the call made after the third
     * poll. An unknown strategy number posts nothing and does not quit.
     */
    private void sendEmptyMessage() {
        switch (mCurrentTrategy) {
            case POLLING_STRATEGY_1:
                if (pollingCount < POLLING_STRATEGY_1_COUNT) {
                    handler.sendEmptyMessageDelayed(POLLING_STRATEGY_1, getDelayMillis(mCurrentTrategy, pollingCount));
                } else {
                    this.quit();
                }
                break;
            case POLLING_STRATEGY_2:
                if (pollingCount < POLLING_STRATEGY_2_COUNT) {
                    handler.sendEmptyMessageDelayed(POLLING_STRATEGY_2, getDelayMillis(mCurrentTrategy, pollingCount));
                } else {
                    this.quit();
                }
                break;
            case POLLING_STRATEGY_3:
                if (pollingCount < POLLING_STRATEGY_3_COUNT) {
                    handler.sendEmptyMessageDelayed(POLLING_STRATEGY_3, getDelayMillis(mCurrentTrategy, pollingCount));
                } else {
                    this.quit();
                }
                break;
            case POLLING_STRATEGY_4:
                if (pollingCount < POLLING_STRATEGY_4_COUNT) {
                    handler.sendEmptyMessageDelayed(POLLING_STRATEGY_4, getDelayMillis(mCurrentTrategy, pollingCount));
                } else {
                    this.quit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Strategies 1, 3 and 4 wait a fixed 20 s; any other number yields 0, which would post
     * immediately.
     */
    private long getDelayMillis(int trategy, int count) {
        long delayMillis = 0L;
        switch (trategy) {
            case POLLING_STRATEGY_1:
                delayMillis = 20 * 1000;
                break;
            case POLLING_STRATEGY_2:
                delayMillis = getStrategy2DelayMillis(count);
                break;
            case POLLING_STRATEGY_3:
                delayMillis = 20 * 1000;
                break;
            case POLLING_STRATEGY_4:
                delayMillis = 20 * 1000;
                break;
            default:
                break;
        }
        return delayMillis;
    }

    /**
     * Each delay is the sum of the two before it, starting from 2 s and 4 s. Counts 0 to 5 give 2,
     * 4, 6, 10, 16 and 26 s, so the six polls of strategy 2 span 64 s after the switch.
     */
    private long getStrategy2DelayMillis(int count) {
        if (count == 0) {
            return 2000;
        } else if (count == 1) {
            return 4000;
        } else {
            return getStrategy2DelayMillis(count - 1) + getStrategy2DelayMillis(count - 2);
        }
    }

    protected abstract void execute();

    private void addPollingCount() {
        pollingCount += 1;
    }

    @Override
    public boolean quit() {
        removeAllMessages();
        return super.quit();
    }

    private void removeAllMessages() {
        handler.removeMessages(POLLING_STRATEGY_1);
        handler.removeMessages(POLLING_STRATEGY_2);
        handler.removeMessages(POLLING_STRATEGY_3);
        handler.removeMessages(POLLING_STRATEGY_4);
    }

    private void setCurrentTrategy(int currentTrategy) {
        this.mCurrentTrategy = currentTrategy;
    }

    private void setPollingCount(int pollingCount) {
        this.pollingCount = pollingCount;
    }

    /**
     * Queued messages are cleared before the strategy and count are reset, so an already scheduled
     * strategy-1 poll cannot fire. The first strategy-2 poll then follows after 2 s.
     */
    private void changeTaskStrategy2() {
        log("收到支付完成动作,停止轮询策略1,启动轮询策略2");
        removeAllMessages();
        setCurrentTrategy(POLLING_STRATEGY_2);
        setPollingCount(0);
        sendEmptyMessage();
    }

    @Override
    public boolean changeStrategy(String orderId, int strategy) {
        boolean isCurrentTask = isCurrentTask(orderId);
        if (isCurrentTask) {
            changeTaskStrategy2();
            return true;
        }
        return false;
    }

    @Override
    public void stop(String orderId) {
        // An empty or null id stops the task whatever order it polls; otherwise only a matching
        // task quits.
        if (TextUtils.isEmpty(orderId) || isCurrentTask(orderId)) {
            this.quit();
        }
    }

    protected abstract boolean isCurrentTask(String orderId);

    private void log(String msg) {
        MSLog.d(TAG, "订单号:" + mName + "," + msg);
    }

    public void onQuit() {
        this.quit();
    }

    /**
     * Schedules the next poll using the current count, which handleMessage has already raised;
     * after the last allowed poll it quits instead.
     */
    public void onContinue() {
        sendEmptyMessage();
    }

    /**
     * Holds the task only weakly, so a queued message does not by itself keep the task object
     * reachable.
     */
    static class TaskHandler extends Handler {

        WeakReference<BasePollingTask> payPollingTask;

        public TaskHandler(BasePollingTask task) {
            payPollingTask = new WeakReference<>(task);
        }

        public BasePollingTask getTask() {
            return payPollingTask.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The count is raised before execute(), so both the log line and execute() see the
            // 1-based number of this poll.
            getTask().addPollingCount();
            getTask().log("轮询策略" + getTask().mCurrentTrategy + ",已发起第" + getTask().pollingCount + "次轮询");
            getTask().execute();
        }
    }

}
