/*
 * Checks the direct login routes through the Flutter example against PlayerApi's gateway: guest
 * login by device, login by username and password, and login by phone and captcha. A successful
 * login answers with a map of account fields and makes getLDPlayerID return the new userid.
 * Failures come back as string codes.
 */
package com.ms.sdk.plugin.login;

import static com.ms.sdk.Answer.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.talvetro.riko.MainActivity;

import example.FlutterExample;
import gateway.PlayerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void guestLoginHoldsTheAccountAndTellsTheBus() {
        // The listener goes on the bus before the activity starts, so it collects every code
        // posted during start and login.
        final List<Integer> codes = new ArrayList<>();
        MsldNotifyListener.get().register(new IMsldNotify() {
            @Override
            public void notify(MsldMessage msg) {
                codes.add(msg.code);
            }
        });
        MainActivity activity = FlutterExample.start();
        Map<?, ?> account = (Map<?, ?>) FlutterExample.call(activity, "guestLogin", null).value;

        String playerId = (String) account.get("userid");
        assertNotNull(account.get("openid"));
        assertNotNull(account.get("sessionid"));
        assertEquals("Hdevice", account.get("login_type"));
        // PlayerApi.ACCOUNTS is keyed by the userid the route returns, so this checks that the
        // gateway stored the same login type the client reports.
        assertEquals("Hdevice", PlayerApi.ACCOUNTS.get(playerId).loginType);
        assertEquals(playerId, FlutterExample.call(activity, "getLDPlayerID", null).value);
        MSLDAccount held = MSLDSDK.syncAction(activity, "login/getMSLDAccount", null);
        assertEquals(playerId, held.playerId);
        assertTrue(codes.contains(4098));

        // The same device logs into the same account again.
        assertEquals(playerId, ((Map<?, ?>) FlutterExample.call(activity, "guestLogin", null).value).get("userid"));
    }

    @Test
    public void accountAndPhoneLogins() {
        MainActivity activity = FlutterExample.start();
        // An empty username with a non-empty password is expected to fail with -11005.
        assertEquals("-11005", FlutterExample.call(activity, "accountLogin", params("username", "", "password", "x")).code);
        assertEquals(String.valueOf(PlayerApi.WRONG_PASSWORD),
                FlutterExample.call(activity, "accountLogin", params("username", "player1", "password", "wrong1")).code);
        Map<?, ?> byName = (Map<?, ?>) FlutterExample.call(activity, "accountLogin",
                params("username", "player1", "password", "secret123")).value;
        assertEquals("Huser", byName.get("login_type"));

        // A successful captcha request answers with a null code, and PlayerApi.codeFor then gives
        // the captcha the gateway issued for that phone.
        assertEquals(null, FlutterExample.call(activity, "getCaptcha", params("phone", "13800000009")).code);
        String code = PlayerApi.codeFor("13800000009");
        // Picks a captcha that is sure to differ from the issued one: if the issued code is 111111
        // the wrong one is 222222, otherwise it is 111111.
        String wrong = code.equals("111111") ? "222222" : "111111";
        assertEquals(String.valueOf(PlayerApi.WRONG_CODE),
                FlutterExample.call(activity, "phoneLogin", params("phone", "13800000009", "captcha", wrong)).code);
        Map<?, ?> byPhone = (Map<?, ?>) FlutterExample.call(activity, "phoneLogin",
                params("phone", "13800000009", "captcha", code)).value;
        assertEquals("Hphone", byPhone.get("login_type"));
        // The phone comes back masked, keeping the first three and the last four digits, so
        // 13800000009 becomes 138****0009.
        assertEquals("138****0009", byPhone.get("mobile"));
        assertEquals(byPhone.get("userid"), FlutterExample.call(activity, "getLDPlayerID", null).value);
    }
}
