/*
 * Covers the round trip from Flutter through WeChat and back, with WeChatApp standing in for
 * WeChat. A Flutter request reaches WeChat, WeChatApp reads it and answers, and WXEntryActivity
 * hands the answer back to the pending Flutter reply. Auth answers are matched to requests by
 * their state, and a share text answer completes the share.
 */
package com.talvetro.riko.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ms.sdk.Answer;
import com.ms.sdk.plugin.wechat.WeChatApp;
import com.talvetro.riko.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import example.FlutterExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * The code is derived from the state, so "RIKO-x" yields "code-for-RIKO-x", which shows which
     * answer reached Flutter; copying the request's transaction ties the response to it.
     */
    static SendAuth.Resp answer(SendAuth.Req req, String state, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "code-for-" + state;
        resp.state = state;
        resp.transaction = req.transaction;
        return resp;
    }

    /**
     * The plug-in's own requests come back to Flutter, matched by their state.
     */
    @Test
    public void requestWechatAuthCodeAnswersWeChatsCode() {
        MainActivity activity = FlutterExample.start();
        WeChatApp.install();
        FlutterExample.Reply reply = FlutterExample.send(activity, "requestWechatAuthCode", null);
        SendAuth.Req req = new SendAuth.Req(WeChatApp.received());

        // An answer whose state is not the request's state is ignored and leaves the reply
        // pending.
        WeChatApp.answer(answer(req, "RIKO-other", 0));
        assertFalse(reply.done);
        WeChatApp.answer(answer(req, req.state, 0));
        assertEquals("code-for-" + req.state, reply.await().value);

        FlutterExample.Reply refused = FlutterExample.send(activity, "requestWechatAuthCode", null);
        SendAuth.Req again = new SendAuth.Req(WeChatApp.received());
        // errCode -4 comes back to Flutter as a failure whose code is the string "-4".
        WeChatApp.answer(answer(again, again.state, -4));
        assertEquals("-4", refused.await().code);
    }

    @Test
    public void shareTextGoesToWeChatAndBackToFlutter() {
        MainActivity activity = FlutterExample.start();
        WeChatApp.install();
        HashMap<String, Object> args = Answer.params("text", "Come and play");
        // Type 2 must arrive as a WeChat session share carrying the text.
        args.put("type", 2);
        FlutterExample.Reply shared = FlutterExample.send(activity, "shareText", args);
        SendMessageToWX.Req req = new SendMessageToWX.Req(WeChatApp.received());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("Come and play", ((WXTextObject) req.message.mediaObject).text);

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = req.transaction;
        WeChatApp.answer(resp);
        // The response keeps its default errCode 0, so Flutter receives true.
        assertEquals(true, shared.await().value);
    }
}
