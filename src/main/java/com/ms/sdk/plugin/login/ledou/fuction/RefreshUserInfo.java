/*
 * Asks RemoteDataImpl to verify the current credentials and, on success, rewrites the player ID in
 * plain form, saves the returned login result and a token row locally, then posts a 4100 message
 * carrying the result as JSON. onFailure has an empty body, so a failed check saves nothing and
 * posts nothing.
 */
package com.ms.sdk.plugin.login.ledou.fuction;

import com.ms.sdk.base.bean.MsLoginResultBean;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.TimeUtils;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.data.ILocalData;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;
import com.ms.sdk.plugin.login.ledou.data.remote.RemoteDataImpl;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;

import java.math.BigDecimal;

/**
 * 功能说明:
 * 刷新用户信息,主要是用户数据的实时更新
 */
public class RefreshUserInfo {

    public static final String TAG = "RefreshUserInfo";

    /**
     * 刷新用户信息
     */
    public static void refreshUserInfo() {
        new RemoteDataImpl().verifyCredentials(new MsAccountCallback<MsLoginResultBean>() {
            @Override
            public void onSuccess(int code, String msg, MsLoginResultBean msLoginResultBean) {
                MSLog.i(TAG, "refreshUserInfo 1 onSuccess code: " + code + " msg:" + msg);
                //存储用户信息
                //保存最后一个账号到数据库
                BigDecimal decimal = new BigDecimal(msLoginResultBean.getPlayer().getPlayerId());
                msLoginResultBean.getPlayer().setPlayerId(decimal.toPlainString());
                ILocalData local = new LocalDataImpl();
                local.saveMsLoginResultBean(msLoginResultBean);
                //数据库处理
                local.saveTokenToDatabase(String.valueOf(msLoginResultBean.getPlayer().getPlayerId()),1,
                        local.getAccessToken(),local.getTokenType(),local.getRefreshToken(), String.valueOf(TimeUtils.getNowMills()),msLoginResultBean.getPhone());
                // The message text is empty; listeners get the updated bean only as the JSON built
                // by CallBackUtil.
                MsldNotifyUpdata.get().post(new MsldMessage(4100, "", CallBackUtil.loginResultToJson(msLoginResultBean)));
                MSLog.i(TAG, "refreshUserInfo 2 NotifyCode ");
            }

            @Override
            public void onFailure(int code, String msg, Object obj) {

            }
        });
    }
}
