package com.calbedex.v2.model;

import com.calbedex.v2.handler.InitParamHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The heartbeat config the server gives, one entry a game under its app id:
 * {"10001":{"isStop":false,"intervalTime":60}}.
 */
public class OnlineTimeConfigBean {

    private final JSONObject games;

    private OnlineTimeConfigBean(JSONObject games) {
        this.games = games;
    }

    /**
     * Text that is no JSON gives a config without games.
     */
    public static OnlineTimeConfigBean jsonToOnlineTimeConfigBean(String json) {
        try {
            return new OnlineTimeConfigBean(new JSONObject(json));
        } catch (Exception e) {
            return new OnlineTimeConfigBean(new JSONObject());
        }
    }

    /**
     * The entry of the game initApi was given, or the defaults when there is none.
     */
    public NormalBean getCurrentGameConfig() {
        String appId = InitParamHandler.getAppId();
        return new NormalBean(appId == null ? null : games.optJSONObject(appId));
    }

    /**
     * One game's heartbeat: stopped or not, and the seconds between two heartbeats.
     */
    public static class NormalBean {
        private static final int DEFAULT_INTERVAL_TIME = 60;

        public boolean isStop;
        private int intervalTime;

        /**
         * A null object gives the defaults: running, every 60 seconds.
         */
        public NormalBean(JSONObject json) {
            isStop = json != null && json.optBoolean("isStop");
            intervalTime = json == null ? DEFAULT_INTERVAL_TIME : json.optInt("intervalTime", DEFAULT_INTERVAL_TIME);
        }

        public int getIntervalTime() {
            return intervalTime;
        }

        public String toJsonString() {
            try {
                return new JSONObject().put("isStop", isStop).put("intervalTime", intervalTime).toString();
            } catch (JSONException e) {
                return "";
            }
        }
    }
}
