/*
 * Drives WeChat login from Flutter against WeChatApp, which captures the SDK's SendAuth request
 * and lets the test answer it. A code issued by PlayerApi.wechatCode logs in with login_type Hwx
 * and that openid, and getLDPlayerID then returns the same userid. Without WeChat installed the
 * call answers -16005 and no request is sent. errCode -2 gives -16002, and a code the gateway
 * never issued comes back as PlayerApi.WRONG_CODE.
 */
package com.ms.sdk.plugin.login.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ms.sdk.plugin.wechat.WeChatApp;
import com.talvetro.riko.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import example.FlutterExample;
import gateway.PlayerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {

    /**
     * Builds a response for the captured request, copying its state and transaction so the answer
     * corresponds to that request.
     */
    static SendAuth.Resp answerTo(SendAuth.Req req, int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = req.state;
        resp.transaction = req.transaction;
        return resp;
    }

    @Test
    public void wechatLoginLogsInWithTheCodeWeChatAnswers() {
        MainActivity activity = FlutterExample.start();
        WeChatApp.install();
        FlutterExample.Reply reply = FlutterExample.send(activity, "wechatLogin", null);
        // Rebuilds the SDK's request from what WeChatApp captured, so its fields can be checked
        // and echoed.
        SendAuth.Req req = new SendAuth.Req(WeChatApp.received());
        assertEquals("snsapi_userinfo", req.scope);

        WeChatApp.answer(answerTo(req, 0, PlayerApi.wechatCode("wx-user-7")));
        Map<?, ?> account = (Map<?, ?>) reply.await().value;
        assertEquals("Hwx", account.get("login_type"));
        assertEquals("wx-user-7", account.get("third_openid"));
        assertEquals(account.get("userid"), FlutterExample.call(activity, "getLDPlayerID", null).value);
    }

    @Test
    public void missingAppCancelAndRefusedCode() {
        MainActivity activity = FlutterExample.start();
        assertEquals("-16005", FlutterExample.call(activity, "wechatLogin", null).code);
        assertNull(WeChatApp.received());

        WeChatApp.install();
        FlutterExample.Reply cancelled = FlutterExample.send(activity, "wechatLogin", null);
        WeChatApp.answer(answerTo(new SendAuth.Req(WeChatApp.received()), -2, null));
        assertEquals("-16002", cancelled.await().code);

        FlutterExample.Reply refused = FlutterExample.send(activity, "wechatLogin", null);
        WeChatApp.answer(answerTo(new SendAuth.Req(WeChatApp.received()), 0, "not-issued"));
        // The gateway's rejection code reaches Flutter as a string.
        assertEquals(String.valueOf(PlayerApi.WRONG_CODE), refused.await().code);
    }
}
