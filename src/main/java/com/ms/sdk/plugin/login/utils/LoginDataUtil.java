/*
 * Builds the login result string handed on after sign-in. generate turns a MsLoginResultBean into
 * an MSLDAccount through generateAccount, pairs it with an OAuth built from the client id and
 * type, and returns both inside one JSON object. isRealName supplies the account's verification
 * flag.
 */
package com.ms.sdk.plugin.login.utils;

import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.base.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.bean.OAuth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：账户信息工具类
 */
public class LoginDataUtil {

    public static String generate(String clientId,  String type, MsLoginResultBean msLoginResultBean) {
        JSONObject jo = new JSONObject();
        try {
            // Both values are Gson output strings, so the result nests JSON text, e.g.
            // {"Account":"{...}","OAuth":"{...}"}, and readers must parse each field a second
            // time. On JSONException the object is returned with whatever fields were already
            // added.
            jo.put("Account", MSGson.newGson().toJson(generateAccount(msLoginResultBean)));
            jo.put("OAuth", MSGson.newGson().toJson(new OAuth(clientId, type)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MSLog.d(TAG, "jo:" + jo.toString());
        return jo.toString();
    }

    private static MSLDAccount generateAccount(MsLoginResultBean msLoginResultBean) {

        MSLDAccount MSLDAccount = new MSLDAccount();
        boolean isRealName = isRealName(msLoginResultBean);
        // A null bean passes isRealName but fails on getPlayer here with a NullPointerException,
        // which generate does not catch. Only a value of 1 marks a new player; 0 or any other
        // number gives false.
        boolean isNewPlayer = Integer.valueOf(msLoginResultBean.getPlayer().getIsNewComer()) == 1;
        String phoneNumber = msLoginResultBean.getPhone();
        // The phone counts as bound exactly when the phone string is non-empty, the same test
        // isRealName applies to the id card.
        boolean isPhoneBound = !TextUtils.isEmpty(phoneNumber);
        boolean isPasswordSetted = msLoginResultBean.getAccount().getHasPassword() == 1;

        MSLDAccount.playerId = msLoginResultBean.getPlayer().getPlayerId();
        MSLDAccount.nickName = msLoginResultBean.getNickName();
        MSLDAccount.avatarUrl = msLoginResultBean.getPlayer().getImage();
        MSLDAccount.phoneNumber = phoneNumber;
        MSLDAccount.phoneBound = isPhoneBound;
        MSLDAccount.realnameVerified = isRealName;
        MSLDAccount.passwordSetted = isPasswordSetted;//是否设置了密码 true 为已经设置密码，false 为没有密码
        MSLDAccount.realName = msLoginResultBean.getRealName();
        MSLDAccount.newPlayer = isNewPlayer;//是否是新玩家
        MSLDAccount.openId = msLoginResultBean.getSession().getOpenId();
        MSLDAccount.sessionId = msLoginResultBean.getSession().getSessionId();
        MSLDAccount.gameId = String.valueOf(msLoginResultBean.getGame().getId());
        MSLDAccount.loginType = msLoginResultBean.getCurrentLoginType();
        MSLDAccount.thirdPartyOpenId = msLoginResultBean.getPlayer().getOpenId();
        MSLDAccount.thirdPartyUnionId = msLoginResultBean.getPlayer().getUnionid();
        MSLDAccount.extend = msLoginResultBean.getPlayer().getExtend().toString();
        MSLDAccount.thirdPartyUnionId = msLoginResultBean.getPlayer().getUnionid();
        return MSLDAccount;
    }

    private static final String TAG = "MS-SDK:AccountInfoHelper";

    /**
     * 判断是否实名
     */
    private static boolean isRealName(MsLoginResultBean msLoginResultBean) {

        // Returns true only when the bean exists and its id card field is non-empty; the card's
        // content is not checked beyond that.
        if (null == msLoginResultBean) {
            return false;
        }
        if (TextUtils.isEmpty(msLoginResultBean.getIdCard())) {
            return false;
        }
        return true;
    }

}
