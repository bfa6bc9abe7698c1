/*
 * Router provider for "/login" that exposes the current account and OAuth token fields held in
 * LoginHelper's static state. Once load has subscribed it to MsldNotifyListener, it reacts to
 * logout, switch-account and refresh-account messages by calling into LoginHelper. The string
 * getters return "" rather than null when nothing is stored.
 */
package com.ms.sdk.plugin.login;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.plugin.login.logic.LoginHelper;

@Route(path = "/login")
public class LoginProvider implements IMsldNotify,IProvider {
    /**
     * Notifications are handled only after the router has called load, since registration happens
     * here.
     */
    @Override
    public void load(Context context) {
        MsldNotifyListener.get().register(this);
    }

    @MethodRoute(methodPath = "getMSLDAccount", methodType = MethodType.SYNCHRONIZED)
    public MSLDAccount getMSLDAccount(Context context, Uri uri) {
        // Returns the static field as it stands, null included, unlike the string getters below.
        return LoginHelper.mAccount;
    }

    @MethodRoute(methodPath = "getPlayerId", methodType = MethodType.SYNCHRONIZED)
    public String getPlayerId(Context context, Uri uri) {
        return null == LoginHelper.mAccount ? "" : LoginHelper.mAccount.playerId;
    }
 

    @MethodRoute(methodPath = "getTokenType", methodType = MethodType.SYNCHRONIZED)
    public String getTokenType(Context context, Uri uri) {
        return null == LoginHelper.mOAuth ? "" : LoginHelper.mOAuth.tokenType;

    }

    @MethodRoute(methodPath = "getAccessToken", methodType = MethodType.SYNCHRONIZED)
    public String getAccessToken(Context context, Uri uri) {
        return null == LoginHelper.mOAuth ? "" : LoginHelper.mOAuth.accessToken;
    }

    @Override
    public void notify(MsldMessage msg) {

        // When NotifyManager is also registered, code 2 reaches both this handler and the app
        // listener, since it is below 4096. Codes 4099 and 4100 are handled only here. Other codes
        // are ignored.
        switch (msg.code) {
            // logout
            case 2:
                LoginHelper.logout();
                break;
            // switch account
            case 4099:
                LoginHelper.switchAccount(msg.data);
                break;

            // refresh account
            case 4100:
                // Unlike switchAccount, which receives the raw data, this casts the data to
                // String, so a payload of another type throws ClassCastException.
                LoginHelper.refreshAccount((String) msg.data);
                break;
        }
    }
 
}
