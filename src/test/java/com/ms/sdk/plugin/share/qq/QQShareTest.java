/*
 * Tests QQ sharing through the Flutter MainActivity. Each test installs the QQ package and sends a
 * share call with a "type". It then takes the last intent the SDK started for QQ with
 * QQApp.received, checks its extras and answers it. The Flutter reply is awaited only after that
 * answer.
 */
package com.ms.sdk.plugin.share.qq;

import static com.ms.sdk.Answer.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ms.sdk.plugin.qq.QQApp;
import com.ms.sdk.plugin.share.wechat.WechatShareTest;
import com.talvetro.riko.MainActivity;

import example.FlutterExample;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class QQShareTest {

    @Test
    public void shareImageToAFriendSendsACopyUnderTheCache() throws Exception {
        MainActivity activity = FlutterExample.start();
        QQApp.install();
        // picture writes a PNG into the internal cache; with type 0 the request carries cflag 2.
        HashMap<String, Object> args = params("imagePath", WechatShareTest.picture(activity));
        args.put("type", 0);
        FlutterExample.Reply shared = FlutterExample.send(activity, "shareImage", args);

        Intent request = QQApp.received(activity);
        assertEquals(2, request.getIntExtra("cflag", 0));
        String sent = request.getStringExtra("imageLocalUrl");
        // The image is sent as a non-empty copy under the external cache dir, not as the
        // internal-cache original.
        assertTrue(sent.startsWith(activity.getExternalCacheDir().getAbsolutePath()));
        assertTrue(new File(sent).length() > 0);
        // An empty JSON response counts as success, and the reply's value becomes true.
        QQApp.answer(activity, request, new JSONObject());
        assertEquals(true, shared.await().value);
    }

    @Test
    public void shareWebPageToQzone() throws Exception {
        MainActivity activity = FlutterExample.start();
        QQApp.install();
        HashMap<String, Object> args = params("url", "https://riko.example/event", "title", "Riko",
                "message", "Come and play", "icon", WechatShareTest.picture(activity));
        args.put("type", 1);
        FlutterExample.Reply shared = FlutterExample.send(activity, "shareWebPage", args);

        Intent request = QQApp.received(activity);
        // Type 1 gives cflag 1. Title, message and url become the title, summary and targetUrl
        // extras, and the icon arrives as an existing file path.
        assertEquals(1, request.getIntExtra("cflag", 0));
        assertEquals("Riko", request.getStringExtra("title"));
        assertEquals("Come and play", request.getStringExtra("summary"));
        assertEquals("https://riko.example/event", request.getStringExtra("targetUrl"));
        assertTrue(new File(request.getStringExtra("imageUrl")).exists());
        // A QQ error result reaches Flutter as the string code "-16101".
        QQApp.fail(activity, request, 110, "network");
        assertEquals("-16101", shared.await().code);
    }
}
