/*
 * Tests the Unity activity's core calls. The first test covers init, the notify callback, core
 * data and the account. The second covers a picked image coming back as a file path, and the third
 * covers the report events reaching ReportApi. Only the third depends on init having run first;
 * the image test starts its activity without init.
 */
package com.ms.sdk.plugin.unity;

import static com.ms.sdk.Answer.action;
import static com.ms.sdk.Answer.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.plugin.login.bean.MSLDAccount;

import example.FlutterExample;
import example.UnityExample;
import gateway.ReportApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = MSUnityApplication.class)
public class UnityTest {

    @Test
    public void initNotifyAndAccount() throws Exception {
        MSLDUnityActivity activity = UnityExample.start();
        // The first init answers 0 and a second one answers -12001.
        assertEquals(0, UnityExample.call(activity, "init").code);
        assertEquals(-12001, UnityExample.call(activity, "init").code);
        // The reply stays registered and gets later notices; here the logout below must give code
        // 2.
        UnityExample.Reply notices = UnityExample.call(activity, "setNotifyCallBack");

        String key = MSLDSDK.syncAction(activity, "coreData/get", params("key", "ms_app_public_key"));
        // getPublicKey must match the stored ms_app_public_key value.
        assertEquals(key, activity.getPublicKey());
        // A key without a value is left out of the route's query.
        HashMap<String, Object> withUnset = params("key", "ms_app_public_key");
        withUnset.put("unset", null);
        assertEquals(key, MSLDSDK.syncAction(activity, "coreData/get", withUnset));
        // save then get is a round trip through the same store.
        MSLDSDK.syncAction(activity, "coreData/save", params("key", "riko_level", "value", "7"));
        assertEquals("7", MSLDSDK.syncAction(activity, "coreData/get", params("key", "riko_level")));
        // Before login getUserInfo is null; after the guest login it is JSON carrying the
        // account's playerId.
        assertNull(activity.getUserInfo());
        action(activity, "directAccount/guestLogin", null);
        MSLDAccount account = MSLDSDK.syncAction(activity, "login/getMSLDAccount", null);
        assertEquals(account.playerId, new JSONObject(activity.getUserInfo()).getString("playerId"));

        MSLDSDK.action(activity, "directAccount/logout", null, null);
        // The logout notice arrives asynchronously, so the looper is idled up to 100 times until
        // it comes.
        for (int i = 0; i < 100 && notices.count == 0; i++) FlutterExample.idle();
        assertEquals(2, notices.code);
    }

    @Test
    public void pickedImageComesBackAsAPath() throws Exception {
        MSLDUnityActivity activity = UnityExample.start();
        UnityExample.Reply picked = new UnityExample.Reply();
        activity.startPickLocaleImage(picked);
        // The picker is started for a result with request code 100.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);

        Uri image = Uri.parse("content://media/external/images/media/7");
        // The content URI is given a 3-byte stream, so the copy's size can be checked.
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(image));

        // No idling follows receiveResult, so the reply must already be delivered when it returns.
        assertEquals(0, picked.code);
        // msg and data both hold the path of a local copy with the 3 picked bytes.
        assertEquals(picked.msg, picked.data);
        assertTrue(Files.exists(Paths.get(picked.msg)));
        assertEquals(3, Files.size(Paths.get(picked.msg)));
    }

    @Test
    public void dlogCallsReachTheReportServer() throws Exception {
        MSLDUnityActivity activity = UnityExample.start();
        UnityExample.call(activity, "init");
        activity.msldReportCustomEvent("level_up", "stage", "3", "custom");
        activity.msldReportLoadingCompletedEvent(1200);
        activity.msldReportEnterCompletedFlowEvent("s1", "z2", "role-9", 12, "g-3");
        activity.msldReportMoneyFlowEvent(1, 2, 3, 50, 150, 7, 4, "money");
        activity.msldReportItemFlowEvent(1, 2, 1, 2003, 5, 7, 9, "item");
        activity.msldReportItemMoneyFlowEvent(1, 2, 2003, 1, 3, 60, "itemMoney");
        activity.msldReportPlayerExpFlowEvent(1, 2, 8, 300, 0, 0, "exp");
        activity.msldReportSnsFlowEvent(1, 2, 0, 10, "sns");
        activity.msldReportRoundFlowEvent(1, 900, 120, 2, 50, 3, 1, "round");
        activity.msldReportRoleFlowEvent("hero", "Riko", "1", 1, 2, 3, "role");
        // Each row holds an event name, a field of that event's report, and the value this test
        // passed for it.
        String[][] expected = {{"CustomEventFlow", "extStr1", "custom"}, {"LoadingCompleted", "loadingTime", "1200"},
                {"EnterCompletedFlow", "roleId", "role-9"}, {"MoneyFlow", "extStr1", "money"}, {"ItemFlow", "extStr1", "item"},
                {"ItemMoneyFlow", "extStr1", "itemMoney"}, {"PlayerExpFlow", "extStr1", "exp"}, {"SnsFlow", "extStr1", "sns"},
                {"RoundFlow", "extStr1", "round"}, {"RoleFlow", "extStr1", "role"}};
        for (String[] report : expected) {
            boolean found = false;
            // Polls up to 500 times, idling and sleeping 10 ms, until any report of that event has
            // the value; optString gives "" for an absent field, and |= keeps a match once found.
            for (int i = 0; i < 500 && !found; i++) {
                for (JSONObject sent : ReportApi.reports(report[0])) found |= report[2].equals(sent.optString(report[1]));
                FlutterExample.idle();
                Thread.sleep(10);
            }
            // The event name is the failure message, so a missing report names itself.
            assertTrue(report[0], found);
        }
    }
}
