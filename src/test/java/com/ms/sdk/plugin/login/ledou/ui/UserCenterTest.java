/*
 * Covers three tiles of the Unity user center, each reached after Screen.start clears stored users
 * and a direct login. Help loads served content into a WebView. Switch account logs out, which the
 * game hears as notice code 2; SwitchAccountTest's account popup then logs back in, heard as code
 * 1. Create visitor shows the guest's name and password as the gateway's PlayerApi records them.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import static com.ms.sdk.plugin.login.ledou.ui.Screen.guestAccount;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.phoneAccount;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.start;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.tap;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.text;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.until;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.plugin.unity.MSLDUnityActivity;
import com.ms.sdk.plugin.unity.MSUnityApplication;

import example.UnityExample;
import gateway.PlayerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MSUnityApplication.class)
public class UserCenterTest {

    @Test
    public void helpShowsTheServedContent() throws Exception {
        MSLDUnityActivity activity = start();
        guestAccount(activity);
        activity.showUserCenterPannel(new UnityExample.Reply());
        tap("rl_help");
        WebView help = view("ms_web_help");
        // The content arrives asynchronously, so the shadow WebView is polled until
        // loadDataWithBaseURL has been called.
        until(() -> shadowOf(help).getLastLoadDataWithBaseURL() != null);

        // Compares the data of the last loadDataWithBaseURL call with the content the gateway
        // serves.
        assertEquals("<p>客服热线 400-000-0000</p>", shadowOf(help).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void switchAccountLogsOutThenPicksAnAccount() throws Exception {
        MSLDUnityActivity activity = start();
        // The phone account logs in first and the guest second, so the guest is current and row 1
        // of the account list is the phone account.
        String phone = phoneAccount(activity, "13800000031");
        guestAccount(activity);
        // This reply collects the notices the SDK sends to the game: code holds the latest
        // notice's code and count the number received.
        UnityExample.Reply notices = UnityExample.call(activity, "setNotifyCallBack");
        activity.showUserCenterPannel(new UnityExample.Reply());
        tap("rl_switch_account");
        tap("ms_btn_confirm");
        // The first notice after confirming is the logout, code 2.
        until(() -> notices.count > 0);
        assertEquals(2, notices.code);

        SwitchAccountTest.accountList().getChildAt(1).performClick();
        tap("ms_btn_switch_login");
        // Waits on the code rather than the count, because the logout notice has already raised
        // the count above zero.
        until(() -> notices.code == 1);

        assertEquals(1, notices.code);
        // Read synchronously to confirm that the phone account is now the current one.
        assertEquals(phone, ((MSLDAccount) MSLDSDK.syncAction(activity, "login/getMSLDAccount", null)).playerId);
    }

    @Test
    public void createVisitorShowsItsNameAndPassword() throws Exception {
        MSLDUnityActivity activity = start();
        String guest = guestAccount(activity);
        activity.showUserCenterPannel(new UnityExample.Reply());
        tap("rl_create_visitor");
        tap("ms_btn_confirm");
        // Waits for the visitor dialog before its two texts are read.
        view("ms_tv_create_visitor_name");

        assertEquals(PlayerApi.ACCOUNTS.get(guest).name, text("ms_tv_create_visitor_name"));
        assertEquals(PlayerApi.ACCOUNTS.get(guest).password, text("ms_tv_create_visitor_password"));
    }
}
