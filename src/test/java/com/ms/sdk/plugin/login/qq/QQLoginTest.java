/*
 * Drives QQ login from the Flutter channel against QQApp, which receives the SDK's login Intent
 * and answers, cancels or fails it. An answer with openid and access_token yields an account of
 * login_type Hqq carrying that openid. Without QQ installed the call answers -16105 and no Intent
 * is sent. Cancelling gives -16102, failing gives -16101 with QQ's message passed through, and an
 * answer lacking an access_token also gives -16101.
 */
package com.ms.sdk.plugin.login.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.plugin.qq.QQApp;
import com.talvetro.riko.MainActivity;

import example.FlutterExample;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QQLoginTest {

    @Test
    public void qqLoginLogsInWithQQsOpenid() throws Exception {
        MainActivity activity = FlutterExample.start();
        QQApp.install();
        // send leaves the call open; await blocks until QQApp's answer has reached the channel.
        FlutterExample.Reply reply = FlutterExample.send(activity, "qqLogin", null);
        Intent request = QQApp.received(activity);
        // The login Intent carries the configured app id.
        assertEquals("30001", request.getStringExtra("appid"));

        QQApp.answer(activity, request, new JSONObject().put("openid", "qq-user-3").put("access_token", "qq-token"));
        Map<?, ?> account = (Map<?, ?>) reply.await().value;
        assertEquals("Hqq", account.get("login_type"));
        assertEquals("qq-user-3", account.get("third_openid"));
    }

    @Test
    public void missingAppCancelErrorAndEmptyAnswer() throws Exception {
        MainActivity activity = FlutterExample.start();
        // isInstall is checked before install, so the SDK must report that QQ is absent.
        assertEquals(false, MSLDSDK.syncAction(activity, "qqLogin/isInstall", null));
        assertEquals("-16105", FlutterExample.call(activity, "qqLogin", null).code);
        assertNull(QQApp.received(activity));

        QQApp.install();
        assertEquals(true, MSLDSDK.syncAction(activity, "qqLogin/isInstall", null));
        FlutterExample.Reply cancelled = FlutterExample.send(activity, "qqLogin", null);
        QQApp.cancel(activity, QQApp.received(activity));
        assertEquals("-16102", cancelled.await().code);

        FlutterExample.Reply failed = FlutterExample.send(activity, "qqLogin", null);
        QQApp.fail(activity, QQApp.received(activity), 110, "network");
        assertEquals("-16101", failed.await().code);
        assertEquals("network", failed.message);

        FlutterExample.Reply empty = FlutterExample.send(activity, "qqLogin", null);
        // This answer has an openid but no access_token, and the SDK gives it the same code as an
        // error from QQ.
        QQApp.answer(activity, QQApp.received(activity), new JSONObject().put("openid", "qq-user-4"));
        assertEquals("-16101", empty.await().code);
    }
}
