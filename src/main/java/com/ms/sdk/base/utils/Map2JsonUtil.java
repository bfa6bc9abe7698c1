package com.ms.sdk.base.utils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class Map2JsonUtil {

    /**
     * The map as a JSON object; "{}" for null.
     */
    public static String mapToJsonStr(Map map) {
        return new Gson().toJson(map == null ? new HashMap<>() : map);
    }
}
