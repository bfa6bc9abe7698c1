/*
 * Tests WeChat sharing from Flutter, and also supplies picture to the other share tests. Each test
 * sends a share call and rebuilds the SendMessageToWX.Req from the bundle WeChatApp received. It
 * checks the scene and media object, then answers with a Resp built by answer before awaiting the
 * Flutter reply.
 */
package com.ms.sdk.plugin.share.wechat;

import static com.ms.sdk.Answer.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.ms.sdk.plugin.wechat.WeChatApp;
import com.talvetro.riko.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import example.FlutterExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class WechatShareTest {

    /**
     * A picture on the device's storage.
     */
    public static String picture(Context context) throws Exception {
        // The file name is fixed, so each call overwrites the same file.
        File file = new File(context.getCacheDir(), "picture.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // Fills every pixel with one opaque colour, so the encoded PNG has content.
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Copies the request's transaction into the response, so the response is tied to that request;
     * errCode 0 is success, and -2 is the OpenSDK's user-cancel code.
     */
    static SendMessageToWX.Resp answer(SendMessageToWX.Req req, int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        resp.transaction = req.transaction;
        return resp;
    }

    /**
     * Builds the parameters from key/value pairs and adds the integer type, which chooses the
     * WeChat scene.
     */
    static HashMap<String, Object> args(int type, String... keysAndValues) {
        HashMap<String, Object> args = params(keysAndValues);
        args.put("type", type);
        return args;
    }

    @Test
    public void shareImageToSessionAndTimeline() throws Exception {
        MainActivity activity = FlutterExample.start();
        WeChatApp.install();
        String picture = picture(activity);

        FlutterExample.Reply shared = FlutterExample.send(activity, "shareImage", args(2, "imagePath", picture));
        SendMessageToWX.Req req = new SendMessageToWX.Req(WeChatApp.received());
        // Type 2 shares to a session, and the image path is passed unchanged.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(picture, ((WXImageObject) req.message.mediaObject).imagePath);
        WeChatApp.answer(answer(req, 0));
        assertEquals(true, shared.await().value);

        FlutterExample.Reply cancelled = FlutterExample.send(activity, "shareImage", args(3, "imagePath", picture));
        req = new SendMessageToWX.Req(WeChatApp.received());
        // Type 3 shares to the timeline; answering with -2 yields error code "-16002" for the
        // second call.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        WeChatApp.answer(answer(req, -2));
        assertEquals("-16002", cancelled.await().code);
    }

    /**
     * Without an icon the app's own icon is the thumbnail.
     */
    @Test
    public void shareWebPageCarriesUrlTitleDescriptionAndThumbnail() {
        MainActivity activity = FlutterExample.start();
        WeChatApp.install();
        FlutterExample.Reply shared = FlutterExample.send(activity, "shareWebPage",
                args(3, "url", "https://riko.example/event", "title", "Riko", "message", "Come and play"));
        SendMessageToWX.Req req = new SendMessageToWX.Req(WeChatApp.received());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("https://riko.example/event", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("Riko", req.message.title);
        assertEquals("Come and play", req.message.description);
        // No icon is passed, yet thumbData must be non-empty.
        assertTrue(req.message.thumbData.length > 0);
        WeChatApp.answer(answer(req, 0));
        assertEquals(true, shared.await().value);
    }
}
