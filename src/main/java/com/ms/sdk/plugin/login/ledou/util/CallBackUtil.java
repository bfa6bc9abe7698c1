/*
 * Turns login outcomes into PluginResultBean results. Each result is handed to the object that
 * OneTimeResultCallbackMap.get returns for "login". Success carries code 0, "success" and the JSON
 * built by loginResultToJson; failure carries the caller's code, a message and no data.
 * loginResultToJson flattens the player, account, session, game and phone data of
 * MsLoginResultBean, plus the OAuth token and token type held in CacheMemoryUtils, into one JSON
 * object. callbackOnSuccess forwards a key and result to an SDKRouterCallBack.
 */
package com.ms.sdk.plugin.login.ledou.util;

import android.text.TextUtils;

import com.ms.sdk.base.bean.MsLoginResultBean;
import com.google.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.CacheMemoryUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;

/**
 * 回调参数转换
 *
 */
public class CallBackUtil {

    private static final String TAG = "d5g-CallBackUtil";


    /**
     * 全局登录回调成功
     *
     * @param result
     */
    public static void onGlobalLoginSuccess(MsLoginResultBean result) {
        MSLog.d(TAG, "onGlobalLoginSuccess");

        OneTimeResultCallbackMap.get("login").onFinish(new PluginResultBean(0,"success",loginResultToJson(result)));

    }

    /**
     * 登录数据解析
     *
     * @param result
     * @return
     */
    public static String loginResultToJson(MsLoginResultBean result) {
        MSLog.d(TAG, "loginResultToJson");
        JsonObject jo = new JsonObject();
        // Any exception while reading the bean is printed and stops the filling. The JSON then
        // keeps only the properties added before it, which is "{}" if the failure happens in the
        // first four lines.
        try {

            boolean realnameVerified = MsLoginApiLogic.getInstance().isRealName(result);
            // Only the string "1" marks a new player; any other value, including null, gives
            // false.
            boolean newPlayer = "1".equals(result.getPlayer().getIsNewComer());
            boolean passwordSetted = result.getAccount().getHasPassword() == 1;
            String phoneNumber = result.getPhone();
            boolean phoneBound = false;
            jo.addProperty("playerId", String.valueOf(result.getPlayer().getPlayerId()));
            jo.addProperty("nickName", result.getNickName());
            jo.addProperty("avatarUrl", result.getPlayer().getImage());
            // A non-empty phone is formatted and marks phoneBound true; a null or empty phone is
            // written unchanged with phoneBound false.
            if (!TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = PhoneNumberFormatUtil.format(phoneNumber);
                phoneBound = true;
            }
            jo.addProperty("phoneNumber", phoneNumber);
            jo.addProperty("phoneBound", phoneBound);
            jo.addProperty("passwordSetted", passwordSetted);
            jo.addProperty("realnameVerified", realnameVerified);
            jo.addProperty("realName", result.getRealName());
            jo.addProperty("newPlayer", newPlayer);
            jo.addProperty("openId", result.getSession().getOpenId());
            jo.addProperty("sessionId", result.getSession().getSessionId());
            jo.addProperty("gameId", result.getGame().getId());
            jo.addProperty("lastLoginTime", String.valueOf(result.getPlayer().getLoginTime()));
            jo.addProperty("loginType", result.getPlayer().getLoginType());
            // These two values come from the memory cache, not from result; a cached value that is
            // not a String throws ClassCastException and ends the filling here.
            jo.addProperty("accessToken", (String) CacheMemoryUtils.getInstance().get("oauthAccessToken"));
            jo.addProperty("tokenType", (String) CacheMemoryUtils.getInstance().get("oauthTokenType"));
            jo.addProperty("thirdPartyOpenId",result.getPlayer().getOpenId());
            jo.addProperty("thirdPartyUnionId",result.getPlayer().getUnionid());
            // extend is written through toString, or as "" when it is null.
            jo.addProperty("extend",result.getPlayer().getExtend()!=null ? result.getPlayer().getExtend().toString() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MSLog.d(TAG, "jo:" + jo.toString());
        return jo.toString();
    }

    /**
     * 全局登录回调失败
     */
    public static void onGlobalLoginFail(int errorCode, String message) {

        // A null or empty message is replaced by "login fail"; errorCode is passed through
        // unchanged.
        if (message == null || TextUtils.isEmpty(message)) {
            message = "login fail";
        }


        OneTimeResultCallbackMap.get("login").onFinish(new PluginResultBean(errorCode,message,null));
    }


    /**
     * 调用SDKRouterCallBack onSuccess 回调
     * @param callBack
     * @param key
     * @param result
     */
    public static void callbackOnSuccess(SDKRouterCallBack callBack, String key, Object result) {

        // Passes key and result to the router callback as-is.
        callBack.onSuccess(key,result);

    }

}
