/*
 * Builds the JSON envelopes handed to script callbacks. A success envelope carries code 0 and msg
 * "ok"; a failure envelope carries the given code and message.
 */
package com.talvetro.ip;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

class JSObject {
    public static JSONObject success() {
        return success(null);
    }

    public static JSONObject success(HashMap<String, Object> obj) {
        JSONObject json = new JSONObject();
        json.put("code", 0);
        json.put("msg", "ok");

        // Without a map, the success envelope has no data key at all, not an empty one.
        if (obj != null) {
            json.put("data", obj);
        }
        return json;
    }

    public static JSONObject failure(int code, String msg) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("msg", msg);
        return json;
    }
}
