/*
 * Tests the Unity activity's package checks, image and web-page sharing, and WeChat mini-program
 * calls, with WeChatApp and QQApp playing those apps. started launches the activity and runs init.
 * The local await waits for a reply but never asserts, so each test checks the code itself, and
 * DevicePng makes the PNGs that picture writes compress.
 */
package com.ms.sdk.plugin.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ms.sdk.plugin.qq.QQApp;
import com.ms.sdk.plugin.share.wechat.WechatShareTest;
import com.ms.sdk.plugin.wechat.WeChatApp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import example.FlutterExample;
import example.UnityExample;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MSUnityApplication.class, shadows = DevicePng.class)
public class UnityShareTest {

    static MSLDUnityActivity started() throws Exception {
        MSLDUnityActivity activity = UnityExample.start();
        UnityExample.call(activity, "init");
        return activity;
    }

    /**
     * Idles and sleeps 10 ms up to 500 times, about 5 s, and returns the reply even if it never
     * came; a count of 0 then shows in the caller's assertion on code.
     */
    static UnityExample.Reply await(UnityExample.Reply reply) throws InterruptedException {
        for (int i = 0; i < 500 && reply.count == 0; i++) {
            FlutterExample.idle();
            Thread.sleep(10);
        }
        return reply;
    }

    @Test
    public void detectInstallFollowsThePackages() throws Exception {
        MSLDUnityActivity activity = started();
        // detectInstall(0) follows the WeChat package and detectInstall(1) the QQ package; each is
        // false until its own package is installed.
        assertEquals(false, activity.detectInstall(0));
        assertEquals(false, activity.detectInstall(1));
        WeChatApp.install();
        assertEquals(true, activity.detectInstall(0));
        assertEquals(false, activity.detectInstall(1));
        QQApp.install();
        assertEquals(true, activity.detectInstall(1));
    }

    @Test
    public void shareImageToWeChatAndToQzone() throws Exception {
        MSLDUnityActivity activity = started();
        WeChatApp.install();
        QQApp.install();
        UnityExample.Reply shared = new UnityExample.Reply();
        // With 0, 0 the image goes to WeChat; a Resp with the default errCode and the request's
        // transaction gives code 0 and that message.
        activity.msldShareImage(0, 0, WechatShareTest.picture(activity), shared);
        SendMessageToWX.Req req = new SendMessageToWX.Req(WeChatApp.received());
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = req.transaction;
        WeChatApp.answer(resp);
        assertEquals(0, await(shared).code);
        assertEquals("分享成功", shared.msg);

        UnityExample.Reply cancelled = new UnityExample.Reply();
        // With 1, 1 it goes to QQ, and QQ's cancel result gives -16102.
        activity.msldShareImage(1, 1, WechatShareTest.picture(activity), cancelled);
        QQApp.cancel(activity, QQApp.received(activity));
        assertEquals(-16102, await(cancelled).code);
    }

    @Test
    public void shareWebpageToQQNeedsATitle() throws Exception {
        MSLDUnityActivity activity = started();
        QQApp.install();
        // An empty title for a QQ web page is answered at once with -11005, before QQ is started.
        assertEquals(-11005, UnityExample.call(activity, "msldShareWebpage", 1, 0, "https://riko.example", "", "text", "").code);

        UnityExample.Reply shared = new UnityExample.Reply();
        activity.msldShareWebpage(1, 0, "https://riko.example", "Riko", "text", WechatShareTest.picture(activity), shared);
        Intent request = QQApp.received(activity);
        // The title travels as the appName extra, and the image is copied under the external cache
        // dir.
        assertEquals("Riko", request.getStringExtra("appName"));
        assertTrue(request.getStringExtra("imageUrl").startsWith(activity.getExternalCacheDir().getAbsolutePath()));
        QQApp.answer(activity, request, new JSONObject());
        assertEquals(0, await(shared).code);
    }

    /**
     * The wrapper's parameters are the impl's in its order: userName, thumbnail, webpageUrl,
     * title, description, path.
     */
    @Test
    public void shareAndOpenMiniProgram() throws Exception {
        MSLDUnityActivity activity = started();
        WeChatApp.install();
        UnityExample.Reply shared = new UnityExample.Reply();
        // After the six strings come 0 and false, and the test checks withShareTicket is false.
        activity.msldWeChatShareMiniProgram("gh_riko", WechatShareTest.picture(activity), "https://riko.example",
                "Riko", "Come and play", "pages/index", 0, false, shared);
        SendMessageToWX.Req req = new SendMessageToWX.Req(WeChatApp.received());
        WXMiniProgramObject program = (WXMiniProgramObject) req.message.mediaObject;
        // The OpenSDK writes the program's id and page in WeChat's form.
        assertEquals("gh_riko@app", program.userName);
        // Only the prefix is checked.
        assertTrue(program.path.startsWith("pages/index"));
        assertEquals(false, program.withShareTicket);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = req.transaction;
        WeChatApp.answer(resp);
        assertEquals(0, await(shared).code);

        UnityExample.Reply opened = new UnityExample.Reply();
        // WeChatApp.launched holds the launch arguments from index 1 on, and the integer 2 arrives
        // as "2".
        activity.msldWeChatOpenMiniProgram("gh_riko", "pages/play", 2, opened);
        assertEquals("gh_riko", WeChatApp.launched[1]);
        assertEquals("pages/play", WeChatApp.launched[2]);
        assertEquals("2", WeChatApp.launched[3]);
        // The mini program's answer is only logged: the caller hears nothing.
        WXLaunchMiniProgram.Resp back = new WXLaunchMiniProgram.Resp();
        back.extMsg = "done";
        WeChatApp.answer(back);
        assertEquals(0, opened.count);
        assertNull(opened.msg);
    }
}
