/*
 * Drives the Weex module SDKWarpper through WeexExample against the local gateway servers,
 * covering a login parked until init finishes and account, phone and guest logins. It also covers
 * phone binding, push-notification callbacks, custom event and exception reporting, and web-page
 * and mini-program shares that WeChatApp and QQApp answer. Each call returns a Calls object that
 * collects the module's answers; data insists the last answer carries code 0 and returns its data
 * object. Reports and logs arrive asynchronously, so those checks poll in 10 ms steps for up to
 * 500 rounds.
 */
package com.talvetro.ip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.plugin.qq.QQApp;
import com.ms.sdk.plugin.unity.DevicePng;
import com.ms.sdk.plugin.share.wechat.WechatShareTest;
import com.ms.sdk.plugin.wechat.WeChatApp;
import com.taobao.weex.WXSDKInstance;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.bugly.crashreport.CrashReport;

import cn.jpush.android.api.JPushInterface;
import example.FlutterExample;
import example.WeexExample;
import gateway.GatewayServer;
import gateway.PlayerApi;
import gateway.ReportApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = WeexExample.HostApplication.class, shadows = DevicePng.class)
public class WeexTest {

    /**
     * Uses the whole answer list as the assertion message, so a nonzero code shows every answer
     * received.
     */
    static JSONObject data(WeexExample.Calls calls) {
        assertEquals(calls.toString(), 0, calls.last().getIntValue("code"));
        return calls.last().getJSONObject("data");
    }

    @Test
    public void loginBeforeInitIsAnsweredOnceInitFinishesAndRegistersPush() throws Exception {
        GatewayServer.start();
        Activity host = Robolectric.buildActivity(WeexExample.HostActivity.class).setup().get();
        SDKWarpper module = new SDKWarpper();
        module.mWXSDKInstance = new WXSDKInstance(host);
        WeexExample.Calls login = WeexExample.call(module, "guestLogin", null);
        assertEquals("no answer", login.toString());

        // Init waits on the player's answer to the storage request; then the parked login goes on.
        host.onRequestPermissionsResult(shadowOf(host).getLastRequestedPermission().requestCode,
                shadowOf(host).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Runs pending work and sleeps 10 ms until the first answer arrives, giving up after 500
        // rounds (about five seconds).
        for (int i = 0; i < 500 && login.answers.isEmpty(); i++) {
            FlutterExample.idle();
            Thread.sleep(10);
        }
        String userId = data(login).getString("userid");
        // After login, the same user id is both the JPush alias and the CrashReport user id.
        assertEquals(userId, JPushInterface.getAlias());
        assertEquals(userId, CrashReport.getUserId());
        // The Weex deviceid call must return the same value the core SDK's sync action returns;
        // data.get(0) is the first value of the answer.
        assertEquals(MSLDSDK.syncAction(host, "coreData/getDeviceID", null), WeexExample.call(module, "deviceid", null).data.get(0));
        assertEquals("1001", WeexExample.call(module, "channel", null).data.get(0));
    }

    @Test
    public void loginsBindingNotificationsAndExceptions() throws Exception {
        SDKWarpper module = WeexExample.start();
        // The account login's user, looked up in PlayerApi.ACCOUNTS by the returned user id, is
        // recorded with login type "Huser".
        assertEquals("Huser", PlayerApi.ACCOUNTS.get(data(WeexExample.call(module, "accountLogin",
                "{\"username\":\"player1\",\"password\":\"secret123\"}")).getString("userid")).loginType);
        // The captcha must be requested first; PlayerApi.codeFor returns the code the gateway
        // issued for that phone.
        WeexExample.call(module, "getCaptcha", "{\"phone\":\"13700000001\"}");
        String phoneUser = data(WeexExample.call(module, "phoneLogin",
                "{\"phone\":\"13700000001\",\"captcha\":\"" + PlayerApi.codeFor("13700000001") + "\"}")).getString("userid");
        // autoLogin answers with the last logged-in user, here the phone user.
        assertEquals(phoneUser, data(WeexExample.call(module, "autoLogin", null)).getString("userid"));
        WeexExample.Calls refused = WeexExample.call(module, "accountLogin", "{\"username\":\"player1\",\"password\":\"nope12\"}");
        assertEquals(PlayerApi.WRONG_PASSWORD, refused.last().getIntValue("code"));

        // bindPhone acts on the current user, the guest, whose id is the JPush alias set at login,
        // so the alias looks up the bound account.
        WeexExample.call(module, "guestLogin", null);
        WeexExample.call(module, "getCaptcha", "{\"phone\":\"13700000002\"}");
        WeexExample.call(module, "bindPhone", "{\"phone\":\"13700000002\",\"captcha\":\"" + PlayerApi.codeFor("13700000002") + "\"}");
        assertEquals("13700000002", PlayerApi.ACCOUNTS.get(JPushInterface.getAlias()).phone);

        // One registered callback answers each receive and each click: two events give two
        // answers, both marked kept, and the last carries the alert, the title and the page from
        // the nested EXTRA JSON.
        WeexExample.Calls notices = WeexExample.call(module, "setRemoteNotificationCallback", null);
        String push = "{\"cn.jpush.android.ALERT\":\"New event\",\"cn.jpush.android.NOTIFICATION_CONTENT_TITLE\":\"Riko\","
                + "\"cn.jpush.android.EXTRA\":\"{\\\"page\\\":\\\"events\\\"}\"}";
        WeexExample.call(module, "receiveNotification", push);
        WeexExample.call(module, "clickNotification", push);
        assertEquals(2, notices.answers.size());
        assertTrue(notices.answers.get(0).startsWith("callback 1 (kept)"));
        assertTrue(notices.answers.get(1).startsWith("callback 2 (kept)"));
        assertEquals("New event", notices.last().getString("alert"));
        assertEquals("Riko", notices.last().getString("title"));
        assertEquals("events", notices.last().getString("page"));

        WeexExample.call(module, "log", "{\"eventID\":\"weex_event\",\"eventParam\":\"p\",\"eventParamValue\":\"v\",\"extstr\":\"x\"}");
        org.json.JSONObject event = null;
        for (int i = 0; i < 500 && event == null; i++) {
            for (org.json.JSONObject sent : ReportApi.reports("CustomEventFlow")) {
                if ("weex_event".equals(sent.optString("EventId"))) event = sent;
            }
            Thread.sleep(10);
        }
        assertEquals("p", event.getString("EventParam"));
        assertEquals("v", event.getString("EventParamValue"));
        assertEquals("x", event.getString("extStr1"));

        // Clears earlier logs so only entries written after this call can match.
        ShadowLog.clear();
        WeexExample.call(module, "reportException", "{\"tag\":\"JSError\",\"log\":\"undefined is not a function\"}");
        boolean logged = false;
        boolean posted = false;
        // Waits until both entries appear: the JSError log line and a CrashReport line mentioning
        // the Java catch.
        for (int i = 0; i < 500 && !(logged && posted); i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                logged |= "JSError".equals(item.tag) && "undefined is not a function".equals(item.msg);
                posted |= "CrashReport".equals(item.tag) && String.valueOf(item.msg).contains("Java Catch Happen");
            }
            Thread.sleep(10);
        }
        assertTrue(logged);
        assertTrue(posted);
    }

    @Test
    public void sharesReachWeChatAndQQ() throws Exception {
        SDKWarpper module = WeexExample.start();
        // Both apps are installed after start and before any share, so the shares find them.
        WeChatApp.install();
        QQApp.install();
        String picture = WechatShareTest.picture(module.getActivity());

        WeexExample.Calls wechat = WeexExample.send(module, "shareWebPage",
                "{\"type\":2,\"url\":\"https://riko.example/e\",\"title\":\"Riko\",\"message\":\"Play\",\"icon\":\"" + picture + "\"}");
        // Type 2 must arrive as a WeChat session share carrying the url and title.
        SendMessageToWX.Req req = new SendMessageToWX.Req(WeChatApp.received());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("https://riko.example/e", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("Riko", req.message.title);
        // A fresh response keeps errCode at its default 0, and the copied transaction ties it to
        // the request, so the share answers with code 0.
        SendMessageToWX.Resp done = new SendMessageToWX.Resp();
        done.transaction = req.transaction;
        WeChatApp.answer(done);
        assertEquals(0, wechat.await().last().getIntValue("code"));
        assertTrue(wechat.answers.get(0).startsWith("callback 1:"));
        boolean reported = false;
        // The successful share must also be reported as an mssdk_share event with parameter
        // share_link.
        for (org.json.JSONObject sent : ReportApi.reports("CustomEventFlow")) {
            reported |= "mssdk_share".equals(sent.optString("EventId")) && "share_link".equals(sent.optString("EventParam"));
        }
        assertTrue(reported);

        WeexExample.Calls qq = WeexExample.send(module, "shareWebPage",
                "{\"type\":0,\"url\":\"https://riko.example/e\",\"title\":\"Riko\",\"message\":\"Play\",\"icon\":\"" + picture + "\"}");
        // Type 0 goes to QQ; the icon ends up as a file under the external cache directory, whose
        // path QQ receives as imageUrl.
        Intent request = QQApp.received(module.getActivity());
        assertEquals("https://riko.example/e", request.getStringExtra("targetUrl"));
        assertEquals("Riko", request.getStringExtra("appName"));
        assertTrue(request.getStringExtra("imageUrl").startsWith(module.getActivity().getExternalCacheDir().getAbsolutePath()));
        // An empty JSON answer from QQ counts as success.
        QQApp.answer(module.getActivity(), request, new org.json.JSONObject());
        assertEquals(0, qq.await().last().getIntValue("code"));
        // Type 4 selects no target and answers code -1.
        WeexExample.Calls unknown = WeexExample.send(module, "shareWebPage",
                "{\"type\":4,\"url\":\"https://riko.example/e\",\"title\":\"Riko\",\"icon\":\"" + picture + "\"}");
        assertEquals(-1, unknown.await().last().getIntValue("code"));

        WeexExample.Calls mini = WeexExample.send(module, "shareMiniProgram", "{\"username\":\"gh_riko\",\"path\":\"pages/home\","
                + "\"previewImagePath\":\"" + picture + "\",\"url\":\"https://riko.example\",\"environment\":\"0\",\"title\":\"Riko\",\"desc\":\"Play\"}");
        req = new SendMessageToWX.Req(WeChatApp.received());
        // startsWith is used because the user name and path sent may carry more after the given
        // values.
        assertTrue(((WXMiniProgramObject) req.message.mediaObject).userName.startsWith("gh_riko"));
        assertTrue(((WXMiniProgramObject) req.message.mediaObject).path.startsWith("pages/home"));
        // The same response is reused with the new request's transaction so it matches the
        // mini-program share.
        done.transaction = req.transaction;
        WeChatApp.answer(done);
        assertEquals(0, mini.await().last().getIntValue("code"));
        assertTrue(mini.answers.get(0).startsWith("callback 1:"));
    }
}
