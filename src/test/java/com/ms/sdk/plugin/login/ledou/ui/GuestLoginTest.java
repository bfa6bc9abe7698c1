/*
 * Checks the Unity activity's guest login. It covers the safety tip shown before it, autoLogin
 * with and without a held account, and the logout notice sent to the game's notify callback.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import static com.ms.sdk.plugin.login.ledou.ui.Screen.start;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.tap;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ms.sdk.Answer;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.plugin.unity.MSLDUnityActivity;
import com.ms.sdk.plugin.unity.MSUnityApplication;

import example.UnityExample;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MSUnityApplication.class)
public class GuestLoginTest {

    @Test
    public void safeTipThenGuestLogin() throws Exception {
        MSLDUnityActivity activity = start();
        UnityExample.Reply login = new UnityExample.Reply();
        activity.guestLogin(login);
        // The guest login waits on the safety tip, and tapping its login button lets the login
        // finish and reply.
        tap("ms_btn_safe_login");
        until(() -> login.count > 0);

        assertEquals(0, login.code);
        assertEquals("Hdevice", new JSONObject((String) login.data).getString("loginType"));
        assertFalse(Screen.shows("ms_btn_safe_login"));
    }

    @Test
    public void autoLoginTakesTheLastAccount() throws Exception {
        MSLDUnityActivity activity = start();
        // With no account held yet, autoLogin is expected to reply -11001.
        assertEquals(-11001, UnityExample.call(activity, "autoLogin").code);

        // Logs in as guest straight through the SDK route, without the UI, and keeps the player id
        // to compare with what autoLogin returns.
        String player = ((MSLDAccount) Answer.action(activity, "directAccount/guestLogin", null).data).playerId;
        UnityExample.Reply login = UnityExample.call(activity, "autoLogin");
        assertEquals(0, login.code);
        assertEquals(player, new JSONObject((String) login.data).getString("playerId"));
    }

    @Test
    public void logoutTellsTheGame() throws Exception {
        MSLDUnityActivity activity = start();
        // The Reply returned here goes on collecting later notices, so its count rises when logout
        // posts one.
        UnityExample.Reply notices = UnityExample.call(activity, "setNotifyCallBack");
        Answer.action(activity, "directAccount/guestLogin", null);
        // A null callback is passed, because the test reads the result only through the notice and
        // the cleared account.
        MSLDSDK.action(activity, "account/logout", null, null);
        until(() -> notices.count > 0);

        assertEquals(2, notices.code);
        assertEquals(null, MSLDSDK.syncAction(activity, "login/getMSLDAccount", null));
    }
}
