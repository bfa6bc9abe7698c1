/*
 * Exercises the login panel's stored-account list in the Unity build. A guest and then a phone
 * account log in directly, leaving two stored accounts. Picking the guest from the popup list and
 * tapping switch login must log in as the guest, sending its saved token to autoLogin. Reopening
 * the panel, deleting the second row and confirming leaves only the guest stored. UserCenterTest
 * reuses accountList to open the same popup from the user center.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import static com.ms.sdk.plugin.login.ledou.ui.Screen.phoneAccount;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.start;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.tap;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.until;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.ms.sdk.Answer;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;
import com.ms.sdk.plugin.unity.MSLDUnityActivity;
import com.ms.sdk.plugin.unity.MSUnityApplication;

import example.FlutterExample;
import example.UnityExample;
import gateway.GatewayServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = MSUnityApplication.class)
public class SwitchAccountTest {

    /** Opens the account list from the selected account's row. */
    static ListView accountList() {
        // The selected-account row opens the popup; idle runs the main looper so the popup window
        // exists before it is read from the shadow application.
        tap("ms_layout_selected_account");
        FlutterExample.idle();
        // Reads the newest popup window Robolectric knows of, so it must come right after the tap
        // that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(ResourceToolsUtils.getid("ms_lv_switch_account"));
    }

    @Test
    public void pickAStoredAccountOrDeleteOne() throws Exception {
        MSLDUnityActivity activity = start();
        String guest = ((MSLDAccount) Answer.action(activity, "directAccount/guestLogin", null).data).playerId;
        // Saved right after the guest login, before the phone login replaces the current token, so
        // it can be matched against what autoLogin sends.
        String guestToken = MsLoginApiLogic.getInstance().getToken();
        phoneAccount(activity, "13800000021");

        UnityExample.Reply login = new UnityExample.Reply();
        activity.showLoginPannel(login);
        // The panel first shows the most recent account, the phone login, with its middle four
        // digits masked.
        assertEquals("138****0021", ((TextView) view("ms_item_tv_phone")).getText().toString());
        // The most recent account comes first, the guest second.
        accountList().getChildAt(1).performClick();
        tap("ms_btn_switch_login");
        // login.count rises once the game's login callback has been answered.
        until(() -> login.count > 0);

        assertEquals(guest, new JSONObject((String) login.data).getString("playerId"));
        // Scans every recorded gateway call and keeps the token of the last autoLogin request, so
        // a later autoLogin call overwrites an earlier one.
        String sent = null;
        for (GatewayServer.Call call : GatewayServer.received()) {
            if (call.path.endsWith("/post/autoLogin")) sent = call.param("token");
        }
        assertEquals(guestToken, sent);

        activity.showLoginPannel(new UnityExample.Reply());
        // After the switch the guest is the most recent account, so row 1 is now the phone
        // account; clicking its ms_item_iv_down view starts the removal that ms_btn_confirm
        // confirms.
        accountList().getChildAt(1).findViewById(ResourceToolsUtils.getid("ms_item_iv_down")).performClick();
        tap("ms_btn_confirm");
        // Screen.start deleted every stored user first, so the list holds only what this test
        // logged in and left.
        List<DatabaseUserBean> users = MsLoginApiLogic.getInstance().queryAllUser();
        assertEquals(1, users.size());
        assertEquals(guest, users.get(0).getPlayerId());
    }
}
