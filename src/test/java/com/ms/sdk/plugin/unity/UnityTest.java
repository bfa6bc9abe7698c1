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

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@Config(application = MSUnityApplication.class)
public class UnityTest {

    @Test
    public void initNotifyAndAccount() throws Exception {
        MSLDUnityActivity activity = UnityExample.start();
        assertEquals(0, UnityExample.call(activity, "init").code);
        assertEquals(-12001, UnityExample.call(activity, "init").code);
        UnityExample.Reply notices = UnityExample.call(activity, "setNotifyCallBack");

        String key = MSLDSDK.syncAction(activity, "coreData/get", params("key", "ms_app_public_key"));
        assertEquals(key, activity.getPublicKey());
        assertNull(activity.getUserInfo());
        action(activity, "directAccount/guestLogin", null);
        MSLDAccount account = MSLDSDK.syncAction(activity, "login/getMSLDAccount", null);
        assertEquals(account.playerId, new JSONObject(activity.getUserInfo()).getString("playerId"));

        MSLDSDK.action(activity, "directAccount/logout", null, null);
        for (int i = 0; i < 100 && notices.count == 0; i++) FlutterExample.idle();
        assertEquals(2, notices.code);
    }

    @Test
    public void pickedImageComesBackAsAPath() throws Exception {
        MSLDUnityActivity activity = UnityExample.start();
        UnityExample.Reply picked = new UnityExample.Reply();
        activity.startPickLocaleImage(picked);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);

        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(image));

        assertEquals(0, picked.code);
        assertEquals(picked.msg, picked.data);
        assertTrue(Files.exists(Paths.get(picked.msg)));
        assertEquals(3, Files.size(Paths.get(picked.msg)));
    }
}
