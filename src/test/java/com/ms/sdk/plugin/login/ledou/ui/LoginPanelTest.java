/*
 * Drives the Unity login panel by view id through the Screen helpers. It covers phone and code
 * login, the rules for enabling Next, a wrong code, the username dialog and the agreement pages.
 * Each test opens the panel with a Reply, waits for the panel to settle, then taps and types. The
 * Reply's count, code, msg and data show how the panel answered, and PlayerApi shows what the
 * gateway issued.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import static com.ms.sdk.plugin.login.ledou.ui.Screen.agree;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.enterCode;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.panelSettles;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.playerWithPhone;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.shows;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.start;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.string;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.tap;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.toast;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.type;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.until;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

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
public class LoginPanelTest {

    @Test
    public void phoneAndCodeLogIn() throws Exception {
        MSLDUnityActivity activity = start();
        UnityExample.Reply login = new UnityExample.Reply();
        // The Reply passed here receives the panel's final result: a login or, as in the username
        // test, a close.
        activity.showLoginPannel(login);
        panelSettles();
        type("ms_et_phone_login", "13800000001");
        agree(true);
        tap("ms_btn_next");
        // Back from the code dialog, the panel keeps the number and lets the player go on.
        view("ms_et_verification");
        tap("ms_ibtn_verification_back");
        assertTrue(view("ms_btn_next").isClickable());
        tap("ms_btn_next");
        enterCode("13800000001");
        until(() -> login.count > 0);

        assertEquals(0, login.code);
        assertEquals("login success", login.msg);
        // playerWithPhone gives the gateway account that owns the typed number, which must be the
        // account the panel logged in.
        assertEquals(playerWithPhone("13800000001"), new JSONObject((String) login.data).getString("playerId"));
    }

    @Test
    public void nextNeedsElevenDigitsAndTheAgreement() throws Exception {
        MSLDUnityActivity activity = start();
        activity.showLoginPannel(new UnityExample.Reply());
        panelSettles();
        // With ten digits Next stays unclickable. The eleventh digit is typed next.
        type("ms_et_phone_login", "1380000000");
        assertFalse(view("ms_btn_next").isClickable());
        type("ms_et_phone_login", "13800000002");
        agree(false);
        // With the agreement unchecked, tapping Next is expected to toast the agreement tip, get
        // no code issued and keep the phone field on screen.
        tap("ms_btn_next");

        assertEquals(string("ms_tips_un_select_agreement"), toast());
        assertNull(PlayerApi.codeFor("13800000002"));
        assertTrue(shows("ms_et_phone_login"));
    }

    @Test
    public void aWrongCodeIsTypedAgain() throws Exception {
        MSLDUnityActivity activity = start();
        UnityExample.Reply login = new UnityExample.Reply();
        activity.showLoginPannel(login);
        panelSettles();
        type("ms_et_phone_login", "13800000003");
        agree(true);
        tap("ms_btn_next");
        view("ms_et_verification");
        String code = PlayerApi.codeFor("13800000003");
        // Types a code that is sure to differ from the issued one: 2222 when the issued code is
        // 1111, otherwise 1111.
        type("ms_et_verification", code.equals("1111") ? "2222" : "1111");
        until(() -> "验证码错误".equals(toast()));

        // After the rejection the code field is emptied and the panel has not replied, so the
        // right code can then be entered in the same dialog.
        assertEquals("", ((EditText) view("ms_et_verification")).getText().toString());
        assertEquals(0, login.count);
        enterCode("13800000003");
        until(() -> login.count > 0);
        assertEquals(0, login.code);
    }

    @Test
    public void usernameDialogClosesOrLogsIn() throws Exception {
        MSLDUnityActivity activity = start();
        UnityExample.Reply closed = new UnityExample.Reply();
        activity.showLoginPannel(closed);
        panelSettles();
        agree(true);
        // Opens the username dialog. Closing it ends the panel with -13001 on its Reply.
        tap("ms_ll_username_login");
        tap("ms_ibtn_account_close");
        assertEquals(-13001, closed.code);
        assertFalse(shows("ms_et_account_name"));

        // A second panel is opened with a new Reply, and agree is not called again before the
        // username login.
        UnityExample.Reply login = new UnityExample.Reply();
        activity.showLoginPannel(login);
        panelSettles();
        tap("ms_ll_username_login");
        type("ms_et_account_name", "player1");
        type("ms_et_account_pwd", "secret123");
        tap("ms_bt_account_login");
        until(() -> login.count > 0);

        assertEquals(0, login.code);
        assertEquals("Huser", new JSONObject((String) login.data).getString("loginType"));
    }

    @Test
    public void agreementLinksShowTheServedAgreements() throws Exception {
        MSLDUnityActivity activity = start();
        activity.showLoginPannel(new UnityExample.Reply());
        panelSettles();
        tap("ms_tv_user_agreement");
        assertEquals("用户协议", ((TextView) view("ms_tv_agreetment_title")).getText().toString());
        // The WebView's last loaded data must be the HTML the gateway served for the user
        // agreement, shown under its title.
        assertEquals("<p>用户协议</p>", shadowOf((WebView) view("ms_wb_agreement")).getLastLoadDataWithBaseURL().data);

        // Going back returns to the panel, so the privacy link can be tapped and its own title and
        // content checked.
        tap("ms_ibtn_agreement_back");
        tap("ms_tv_private_agreement");
        assertEquals("隐私政策", ((TextView) view("ms_tv_agreetment_title")).getText().toString());
        assertEquals("<p>隐私政策</p>", shadowOf((WebView) view("ms_wb_agreement")).getLastLoadDataWithBaseURL().data);
    }
}
