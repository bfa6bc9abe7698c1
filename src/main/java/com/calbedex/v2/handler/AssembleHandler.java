package com.calbedex.v2.handler;

import com.calbedex.v2.model.OnlineTimeSessionBean;
import com.calbedex.v2.model.UserParamBean;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

/**
 * Builds the records that are reported: the log type, the init parameters, the player and the
 * time, then the report's own values.
 */
public class AssembleHandler {

    /**
     * Every field the vo declares, under its name; null fields are left out and a field of the vo
     * replaces a common value of the same name (vUsersid).
     */
    public static LinkedHashMap<String, Object> getReportMap(String logType, Object vo) {
        LinkedHashMap<String, Object> map = getCommonMap(logType);
        if (vo != null) {
            for (Field field : vo.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(vo);
                    if (value != null) {
                        map.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    /**
     * One heartbeat of a session: how long it has run (ms) and whether it is the last one.
     */
    public static LinkedHashMap<String, Object> getHeartBeatReportMap(OnlineTimeSessionBean bean) {
        LinkedHashMap<String, Object> map = getCommonMap("Heartbeat");
        map.put("sessionId", bean.sessionId);
        map.put("duration", bean.bootTimeLong);
        map.put("isFinish", bean.isFinish);
        return map;
    }

    private static LinkedHashMap<String, Object> getCommonMap(String logType) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("logType", logType);
        map.put("appId", InitParamHandler.getAppId());
        map.put("channelId", InitParamHandler.getChannelId());
        map.put("deviceId", InitParamHandler.getDeviceId());
        map.put("sdkVersion", InitParamHandler.getSdkVersion());
        UserParamBean user = InitParamHandler.getUserParamBean();
        map.put("vUsersid", user == null ? null : user.getvUsersid());
        map.put("eventTime", System.currentTimeMillis());
        return map;
    }
}
