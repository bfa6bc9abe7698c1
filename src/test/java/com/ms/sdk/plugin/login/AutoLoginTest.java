/*
 * Drives the Flutter example through the autoLogin, guestLogin and logout routes. It checks that
 * autoLogin returns the guest account while that account is held. A listener registered on MSLDSDK
 * records the logout notice. After logout, the held account and player id read back as cleared,
 * and autoLogin fails as it did before any login.
 */
package com.ms.sdk.plugin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ms.sdk.Answer;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.core.callback.MSLDNotifyListener;
import com.talvetro.riko.MainActivity;

import example.FlutterExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    @Test
    public void autoLoginAndLogout() {
        MainActivity activity = FlutterExample.start();
        // Before any login the route answers with code -11001, and the same code is expected again
        // at the end, after logout.
        assertEquals("-11001", FlutterExample.call(activity, "autoLogin", null).code);
        Object playerId = ((Map<?, ?>) FlutterExample.call(activity, "guestLogin", null).value).get("userid");
        assertEquals(playerId, ((Map<?, ?>) FlutterExample.call(activity, "autoLogin", null).value).get("userid"));

        final List<Integer> heard = new ArrayList<>();
        MSLDSDK.registerNotifyListener(new MSLDNotifyListener() {
            @Override
            public void notify(int code, String message, Object data) {
                heard.add(code);
            }
        });
        Answer logout = Answer.action(activity, "directAccount/logout", null);
        assertTrue(logout.done);
        assertEquals(0, logout.code);
        // The notice may arrive after the logout action has answered. The loop idles up to 100
        // times and stops as soon as one code is heard, so a missing notice fails at the next
        // assert instead of looping forever.
        for (int i = 0; i < 100 && heard.isEmpty(); i++) FlutterExample.idle();
        // Exactly one notice is expected, with code 2.
        assertEquals(List.of(2), heard);
        assertNull(MSLDSDK.syncAction(activity, "login/getMSLDAccount", null));
        assertEquals("", MSLDSDK.syncAction(activity, "login/getPlayerId", null));
        assertEquals("-11001", FlutterExample.call(activity, "autoLogin", null).code);
    }
}
