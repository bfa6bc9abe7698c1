/*
 * Checks phone binding from the Unity activity's user center. It covers binding a free number to a
 * guest, the alternative dialog shown when the number already has an account, and changing the
 * bound number after verifying the old one. Results are read from the gateway's account table, the
 * locally held login result and the MsldNotifyListener bus.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import static com.ms.sdk.plugin.login.ledou.ui.Screen.enterCode;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.guestAccount;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.phoneAccount;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.start;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.tap;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.text;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.toast;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.type;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.unity.MSLDUnityActivity;
import com.ms.sdk.plugin.unity.MSUnityApplication;

import example.UnityExample;
import gateway.GatewayServer;
import gateway.PlayerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = MSUnityApplication.class)
public class PhoneBindingTest {

    @Test
    public void bindAFreePhone() throws Exception {
        MSLDUnityActivity activity = start();
        String guest = guestAccount(activity);
        final List<Integer> codes = new ArrayList<>();
        // The listener is registered after the guest login, and the test waits for code 4100 on it
        // to know the binding finished.
        MsldNotifyListener.get().register(new IMsldNotify() {
            @Override
            public void notify(MsldMessage msg) {
                codes.add(msg.code);
            }
        });
        activity.showUserCenterPannel(new UnityExample.Reply());
        tap("rl_bind_phone");
        type("ms_et_phone", "13800000041");
        tap("ms_btn_phone_next");
        enterCode("13800000041");
        until(() -> codes.contains(4100));

        // The number must reach both the gateway account and the login result the SDK holds
        // locally.
        assertEquals("13800000041", PlayerApi.ACCOUNTS.get(guest).phone);
        assertEquals("13800000041", MsLoginApiLogic.getInstance().getMsLoginResultBean().getPhone());
    }

    @Test
    public void aTakenPhoneLeadsToTheAlternative() throws Exception {
        MSLDUnityActivity activity = start();
        String owner = phoneAccount(activity, "13800000042");
        // The phone's owner is created first, and then a guest account does the binding.
        guestAccount(activity);
        activity.showUserCenterPannel(new UnityExample.Reply());
        tap("rl_bind_phone");
        type("ms_et_phone", "13800000042");
        tap("ms_btn_phone_next");

        // The dialog shows the taken number masked as 138****0042 and the owner's full player id
        // after an ID label with a full-width colon, which the assert matches exactly.
        assertEquals("138****0042", text("ms_tv_alternative_phone"));
        assertEquals("ID：" + owner, text("ms_tv_alternative_old_id"));
        assertTrue(Screen.shows("ms_btn_alternative_bind"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void changeTheBoundPhone() throws Exception {
        MSLDUnityActivity activity = start();
        String player = phoneAccount(activity, "13800000043");
        activity.showUserCenterPannel(new UnityExample.Reply());
        tap("rl_bind_phone");
        // An account with a phone opens on its bound number, masked to the first three and last
        // four digits.
        assertEquals("138****0043", text("ms_tv_phone_number"));
        tap("ms_btn_change_phone");
        // A send that fails keeps the dialog, so the player can send again.
        String send = "/public-gateway/ms-usercenter/sdk_/messageSend/verifyCodeHasToken";
        // Reflection reads the private SIGNED route table and keeps the real route for the send
        // endpoint, so it can be put back.
        Field signed = GatewayServer.class.getDeclaredField("SIGNED");
        signed.setAccessible(true);
        GatewayServer.Route issue = ((Map<String, GatewayServer.Route>) signed.get(null)).get(send);
        // The replacement route fails only once: it restores the kept route before throwing, so
        // the second send reaches the real route.
        GatewayServer.route(send, call -> {
            GatewayServer.route(send, issue);
            throw new GatewayServer.Failure(-1, "发送失败");
        });
        tap("ms_btn_get_verification");
        until(() -> "发送失败".equals(toast()));
        tap("ms_btn_get_verification");
        // The code for the old number is entered first, and then the new number gets its own code.
        enterCode("13800000043");
        type("ms_et_phone", "13800000044");
        tap("ms_btn_next");
        enterCode("13800000044");
        until(() -> "13800000044".equals(PlayerApi.ACCOUNTS.get(player).phone));

        assertEquals("13800000044", PlayerApi.ACCOUNTS.get(player).phone);
    }
}
