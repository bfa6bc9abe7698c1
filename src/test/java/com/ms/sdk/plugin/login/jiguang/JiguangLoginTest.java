/*
 * Checks the jiguangLogin routes, which take the phone number from the device's TelephonyManager
 * as set through Robolectric. One test logs in with that number. The other checks that the login
 * fails when there is no number and is cancelled when the page is closed.
 */
package com.ms.sdk.plugin.login.jiguang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ms.sdk.Answer;
import com.ms.sdk.api.MSLDSDK;
import com.talvetro.riko.MainActivity;

import example.FlutterExample;
import gateway.PlayerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JiguangLoginTest {

    static void simNumber(Context context, String number) {
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
    }

    @Test
    public void jiguangLoginLogsInWithTheSimsNumber() {
        MainActivity activity = FlutterExample.start();
        simNumber(activity, "13900000042");
        Map<?, ?> account = (Map<?, ?>) FlutterExample.call(activity, "jiguangLogin", null).value;
        assertEquals("Hphone", account.get("login_type"));
        assertEquals("13900000042", PlayerApi.ACCOUNTS.get((String) account.get("userid")).phone);
        assertEquals(account.get("userid"), FlutterExample.call(activity, "getLDPlayerID", null).value);
    }

    @Test
    public void noNumberFailsAndClosingThePageCancels() {
        MainActivity activity = FlutterExample.start();
        // No number has been set yet for this activity, so the route is expected to fail with
        // -14003.
        assertEquals("-14003", FlutterExample.call(activity, "jiguangLogin", null).code);

        simNumber(activity, "13900000043");
        Answer answer = new Answer();
        MSLDSDK.action(activity, "jiguangLogin/auth", null, answer);
        // The number is fetched, the page opens, and the player closes it before confirming.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(true, MSLDSDK.syncAction(activity, "jiguangLogin/closeAuth", null));
        // Closing the page resolves the pending action's answer with -13001.
        assertEquals(-13001, answer.await().code);
    }
}
