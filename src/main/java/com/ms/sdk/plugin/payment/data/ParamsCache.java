/*
 * Looks up payment identifiers through synchronous router actions on every call, without storing
 * results. The player id comes from the login module and falls back to the device id held in core
 * data when login returns nothing. The channel id comes straight from core data.
 */
package com.ms.sdk.plugin.payment.data;

import android.content.Context;

import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.sdk.SDKRouter;

import java.util.HashMap;

/**
 * 支付接口参数缓存
 */

public class ParamsCache{

    public static String getPlayerId(Context context){


        String playerId = (String) SDKRouter.getInstance().syncAction(context,"login/getPlayerId",null);

        // Covers both null and empty login results. The fallback result is returned unchecked, so
        // it can still be null or empty.
        if(TextUtils.isEmpty(playerId)){

            // The double-brace initializer builds an anonymous HashMap subclass holding the single
            // key "device_id".
            playerId = (String) SDKRouter.getInstance().syncAction(context, "coreData/get", new HashMap<String, Object>() {
                {
                    put("key", "device_id");
                }
            });
        }

        return playerId;
    }

    public static String getChannelId(Context context){

        // The action result is cast straight to String, with no check for null or type.
        String channelId = (String) SDKRouter.getInstance().syncAction(context,"coreData/getChannelID",null);


        return channelId;
    }

}
