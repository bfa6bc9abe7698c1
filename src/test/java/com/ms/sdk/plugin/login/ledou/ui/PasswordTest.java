/*
 * Checks setting a password from the user center for a phone account, including the length and
 * match rules. It then checks changing that password with the old one.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import static com.ms.sdk.plugin.login.ledou.ui.Screen.phoneAccount;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.shows;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.start;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.string;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.tap;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.toast;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.type;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.unity.MSLDUnityActivity;
import com.ms.sdk.plugin.unity.MSUnityApplication;

import example.FlutterExample;
import example.UnityExample;
import gateway.PlayerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MSUnityApplication.class)
public class PasswordTest {

    /**
     * Fills both password fields, taps submit and idles, so any toast or gateway call has run
     * before the caller checks it.
     */
    static void submit(String first, String second) {
        type("ms_et_set_pwd_first", first);
        type("ms_et_set_pwd_second", second);
        tap("ms_btn_set_pwd");
        FlutterExample.idle();
    }

    @Test
    public void setThenChangeThePassword() throws Exception {
        MSLDUnityActivity activity = start();
        String player = phoneAccount(activity, "13800000051");
        activity.showUserCenterPannel(new UnityExample.Reply());
        tap("rl_set_password");
        // Five characters are refused with the length tip.
        submit("abc12", "abc12");
        assertEquals(string("ms_password_length"), toast());
        submit("newpass1", "newpass2");
        assertEquals(string("ms_password_different"), toast());
        // Neither refused submit reached the gateway, so the account still has no password.
        assertNull(PlayerApi.ACCOUNTS.get(player).password);

        submit("newpass1", "newpass1");
        // The next visit to the same row is expected to open the change dialog, so the test first
        // waits for the held login result to record a password.
        until(() -> MsLoginApiLogic.getInstance().getMsLoginResultBean().getAccount().getHasPassword() == 1);
        assertEquals("newpass1", PlayerApi.ACCOUNTS.get(player).password);

        activity.showUserCenterPannel(new UnityExample.Reply());
        tap("rl_set_password");
        // Changing the password takes the current password plus the new one typed twice.
        type("ms_et_change_pwd_old", "newpass1");
        type("ms_et_change_pwd_first", "newpass3");
        type("ms_et_change_pwd_second", "newpass3");
        tap("ms_btn_change_pwd");
        until(() -> "newpass3".equals(PlayerApi.ACCOUNTS.get(player).password));

        assertEquals("newpass3", PlayerApi.ACCOUNTS.get(player).password);
        // The change dialog is expected to close once the gateway has the new password.
        until(() -> !shows("ms_btn_change_pwd"));
    }
}
