/*
 * Checks that the Unity activity's login panel, after init and with a SIM number set, completes a
 * one-click phone login and replies with code 0 and a JSON account.
 */
package com.ms.sdk.plugin.login.jiguang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ms.sdk.plugin.unity.MSLDUnityActivity;
import com.ms.sdk.plugin.unity.MSUnityApplication;

import example.UnityExample;
import gateway.PlayerApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MSUnityApplication.class)
public class OneClickPanelTest {

    @Test
    public void loginPanelLogsInWithTheCarrierToken() throws Exception {
        MSLDUnityActivity activity = UnityExample.start();
        UnityExample.call(activity, "init");
        // The number is set after init and before the panel opens, so the panel's one-click flow
        // finds it.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000077");
        UnityExample.Reply reply = UnityExample.call(activity, "showLoginPannel");
        assertEquals(0, reply.code);
        // The reply data is a JSON string. Its playerId keys the gateway's account table, whose
        // stored phone must be the SIM number.
        JSONObject account = new JSONObject((String) reply.data);
        assertEquals("Hphone", account.getString("loginType"));
        assertEquals("13900000077", PlayerApi.ACCOUNTS.get(account.getString("playerId")).phone);
    }
}
