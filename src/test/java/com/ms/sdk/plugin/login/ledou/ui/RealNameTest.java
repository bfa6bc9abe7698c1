/*
 * Drives real-name verification from the Flutter side. A guest logs in over the method channel,
 * the verification view is opened with a Reply that the channel fills later, and the form is typed
 * and submitted through Screen's view helpers. Afterwards the gateway's account record holds the
 * ID number and the login logic reports real name. A second request then answers with code 4099
 * instead of showing the view.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import static com.ms.sdk.plugin.login.ledou.ui.Screen.tap;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.type;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.until;
import static org.junit.Assert.assertEquals;

import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.talvetro.riko.MainActivity;

import example.FlutterExample;
import gateway.PlayerApi;
import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    @Test
    public void verifyOnceThenAlreadyVerified() {
        MainActivity activity = FlutterExample.start();
        // The guest's userid from this reply is the key for the PlayerApi.ACCOUNTS lookup further
        // down.
        Map<?, ?> account = (Map<?, ?>) FlutterExample.call(activity, "guestLogin", null).value;
        FlutterExample.Reply verified = new FlutterExample.Reply();
        // Sent with send rather than FlutterExample.call so the call stays open while the dialog
        // is filled in; verified.done turns true only once the channel answers.
        activity.getMessenger().send(FlutterExample.CHANNEL, new MethodCall("showRealNameVerificationView", null), verified);
        type("tv_authentication_real_name", "张三");
        type("tv_authentication_id_card", "110101199001011234");
        tap("btn_authentication_start");
        until(() -> verified.done);

        assertEquals(true, verified.value);
        assertEquals("110101199001011234", PlayerApi.ACCOUNTS.get((String) account.get("userid")).idCard);
        // Polled rather than asserted, so the final check runs only after the login bean reports
        // real name.
        until(() -> MsLoginApiLogic.getInstance().isRealName(MsLoginApiLogic.getInstance().getMsLoginResultBean()));
        assertEquals("4099", FlutterExample.call(activity, "showRealNameVerificationView", null).code);
    }
}
