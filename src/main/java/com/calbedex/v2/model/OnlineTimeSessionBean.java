package com.calbedex.v2.model;

import android.content.Context;

import com.calbedex.v2.utils.OnlineTimeUtil;

import java.util.UUID;

/**
 * One heartbeat session, from startSession to finishSession, set up from the locally saved
 * heartbeat config.
 */
public class OnlineTimeSessionBean {

    public volatile boolean isStop;
    public final String sessionId = UUID.randomUUID().toString();
    /**
     * Milliseconds since the session started, as of the last heartbeat.
     */
    public volatile long bootTimeLong;
    public volatile boolean isFinish;

    private final long startTime = System.currentTimeMillis();
    private volatile int intervalTime;

    public OnlineTimeSessionBean(Context context) {
        OnlineTimeConfigBean.NormalBean config = OnlineTimeUtil.getInstance().getLocalConfig(context);
        isStop = config.isStop;
        intervalTime = config.getIntervalTime();
    }

    public void updateHeartbeatInfo() {
        bootTimeLong = System.currentTimeMillis() - startTime;
    }

    public void finishHeartbeat() {
        updateHeartbeatInfo();
        isFinish = true;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    /**
     * A heartbeat kept in the local database until the server took it.
     */
    public static class CacheDataBean {
        public String sessionId;
        public int duration;
        public String data;
    }
}
