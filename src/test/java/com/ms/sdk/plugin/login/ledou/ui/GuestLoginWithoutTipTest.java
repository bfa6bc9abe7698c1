/*
 * Checks that, when the online config turns the safety tip off, guestLogin replies at once with a
 * device login and shows no tip.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ms.sdk.plugin.unity.MSLDUnityActivity;
import com.ms.sdk.plugin.unity.MSUnityApplication;

import example.UnityExample;
import gateway.ConfigApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MSUnityApplication.class)
public class GuestLoginWithoutTipTest {

    @Test
    public void guestLoginRunsAtOnce() throws Exception {
        // The config is changed before start, because the SDK fetches its online config once, when
        // its first start ends.
        ConfigApi.CONFIG.getJSONObject("serviceConfig").getJSONObject("idsLogin").put("isQuickLoginShowSafeTip", "0");
        MSLDUnityActivity activity = Screen.start();
        UnityExample.Reply login = UnityExample.call(activity, "guestLogin");

        // No tap is made, so a code of 0 shows that the login did not wait on the tip.
        assertEquals(0, login.code);
        assertEquals("Hdevice", new JSONObject((String) login.data).getString("loginType"));
        assertFalse(Screen.shows("ms_btn_safe_login"));
    }
}
