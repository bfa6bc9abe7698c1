/*
 * Checks that a player with a phone account can reset the password from the account-trouble link
 * of the username dialog. The player then logs in with the phone number and the new password.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import static com.ms.sdk.plugin.login.ledou.ui.Screen.agree;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.enterCode;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.panelSettles;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.phoneAccount;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.start;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.tap;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.type;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.until;
import static org.junit.Assert.assertEquals;

import com.ms.sdk.plugin.unity.MSLDUnityActivity;
import com.ms.sdk.plugin.unity.MSUnityApplication;

import example.UnityExample;
import gateway.PlayerApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MSUnityApplication.class)
public class PasswordResetTest {

    @Test
    public void resetFromTheHelpLinkThenLogIn() throws Exception {
        MSLDUnityActivity activity = start();
        // Gets an account bound to this phone and keeps its player id for the final check.
        String playerId = phoneAccount(activity, "13800000011");

        UnityExample.Reply login = new UnityExample.Reply();
        activity.showLoginPannel(login);
        // This tap comes before panelSettles, so the other-account button is on the first screen
        // the panel shows.
        tap("ms_btn_login_by_other_account");
        panelSettles();
        agree(true);
        tap("ms_ll_username_login");
        tap("ms_tv_account_trouble");
        tap("ms_btn_help_resent");
        // The reset is started with the same phone, so the code goes to the account's own number.
        type("ms_et_phone", "13800000011");
        tap("ms_btn_phone_next");
        enterCode("13800000011");
        type("ms_et_set_pwd_first", "newpass1");
        type("ms_et_set_pwd_second", "newpass1");
        tap("ms_btn_set_pwd");
        // Waits on the password stored at the gateway, not on the screen, before logging in with
        // it.
        until(() -> "newpass1".equals(PlayerApi.ACCOUNTS.get(playerId).password));
        assertEquals("newpass1", PlayerApi.ACCOUNTS.get(playerId).password);

        // The reset ends back on the username dialog, where the phone number serves as the
        // username.
        type("ms_et_account_name", "13800000011");
        type("ms_et_account_pwd", "newpass1");
        tap("ms_bt_account_login");
        until(() -> login.count > 0);
        assertEquals(playerId, new JSONObject((String) login.data).getString("playerId"));
    }
}
