/*
 * Drives the SDK's directAccount routes against PlayerApi and checks both the answer codes and the
 * account records PlayerApi keeps. sendCode asks for a verification code and reads it back from
 * PlayerApi, so the tests need no real message. One test takes a guest through phone binding,
 * setting, changing and resetting a password, and moving the binding to another phone; the other
 * covers real-name checks and the agreement texts.
 */
package com.ms.sdk.plugin.login;

import static com.ms.sdk.Answer.action;
import static com.ms.sdk.Answer.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.talvetro.riko.MainActivity;

import example.FlutterExample;
import gateway.PlayerApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    static String sendCode(Activity activity, String phone) {
        // Fails the test unless the code request answers 0.
        assertEquals(0, action(activity, "directAccount/getVerificationCode", params("phoneNumber", phone)).code);
        return PlayerApi.codeFor(phone);
    }

    @Test
    public void phoneBindingAndPasswords() throws Exception {
        MainActivity activity = FlutterExample.start();
        String playerId = (String) ((Map<?, ?>) FlutterExample.call(activity, "guestLogin", null).value).get("userid");
        // A guest with no password set gets -11001 when changing one.
        assertEquals(-11001, action(activity, "directAccount/changePassWord",
                params("oldPassWord", "abcdef1", "newPassWord", "abcdef2")).code);

        String phone = "13900000001";
        String code = sendCode(activity, phone);
        // The same code is checked and then used again to bind, so checking it does not use it up.
        assertEquals(0, action(activity, "directAccount/checkVerifyCode", params("phoneNumber", phone, "verficationCode", code)).code);
        assertEquals(0, action(activity, "directAccount/bindPhone", params("phoneNumber", phone, "verficationCode", code)).code);
        assertEquals(phone, PlayerApi.ACCOUNTS.get(playerId).phone);
        Object bound = action(activity, "directAccount/queryPhoneBindAccount", params("phoneNumber", phone)).data;
        // The bound-account data is a JSON string whose playerId is a number, so it is compared as
        // text.
        assertEquals(playerId, String.valueOf(new JSONObject((String) bound).getLong("playerId")));
        // Idles up to 100 times until the local account shows the phone as bound.
        for (int i = 0; i < 100 && !((MSLDAccount) MSLDSDK.syncAction(activity, "login/getMSLDAccount", null)).phoneBound; i++) {
            FlutterExample.idle();
        }

        assertEquals(0, action(activity, "directAccount/setPassWord", params("passWord", "abcdef1")).code);
        // Both "abc" and a new password equal to the old one are rejected with -11005.
        assertEquals(-11005, action(activity, "directAccount/changePassWord", params("oldPassWord", "abcdef1", "newPassWord", "abc")).code);
        assertEquals(-11005, action(activity, "directAccount/changePassWord", params("oldPassWord", "abcdef1", "newPassWord", "abcdef1")).code);
        // A wrong old password answers PlayerApi.WRONG_PASSWORD.
        assertEquals(PlayerApi.WRONG_PASSWORD, action(activity, "directAccount/changePassWord",
                params("oldPassWord", "zzzzzz9", "newPassWord", "abcdef2")).code);
        assertEquals(0, action(activity, "directAccount/changePassWord", params("oldPassWord", "abcdef1", "newPassWord", "abcdef2")).code);
        assertEquals("abcdef2", PlayerApi.ACCOUNTS.get(playerId).password);

        // The reset needs a fresh code.
        code = sendCode(activity, phone);
        assertEquals(0, action(activity, "directAccount/resetPassWord",
                params("phoneNumber", phone, "verficationCode", code, "newPassWord", "reset77")).code);
        // Logging in with the phone as user name and the reset password returns the same player.
        assertEquals(playerId, ((Map<?, ?>) FlutterExample.call(activity, "accountLogin",
                params("username", phone, "password", "reset77")).value).get("userid"));

        // Moving the binding needs a code for the old number and another for the new one.
        String oldCode = sendCode(activity, phone);
        String newPhone = "13900000002";
        String newCode = sendCode(activity, newPhone);
        assertEquals(0, action(activity, "directAccount/changeBindPhone", params("phoneOld", phone,
                "verficationCodeOld", oldCode, "PhoneNew", newPhone, "verficationCodeNew", newCode)).code);
        assertEquals(newPhone, PlayerApi.ACCOUNTS.get(playerId).phone);

        // Switches to player1, whose attempt to bind the number already bound to the first player
        // must answer PHONE_TAKEN.
        FlutterExample.call(activity, "accountLogin", params("username", "player1", "password", "secret123"));
        code = sendCode(activity, newPhone);
        assertEquals(PlayerApi.PHONE_TAKEN, action(activity, "directAccount/bindPhone",
                params("phoneNumber", newPhone, "verficationCode", code)).code);
    }

    @Test
    public void realNameAndAgreements() throws Exception {
        MainActivity activity = FlutterExample.start();
        FlutterExample.call(activity, "guestLogin", null);
        HashMap<String, Object> id = params("realName", "张三", "idCode", "11010119900101123X");
        assertEquals(true, FlutterExample.call(activity, "realNameVerification", id).value);
        // Verifying the same player again answers ALREADY_VERIFIED, compared as text because call
        // codes are strings here.
        assertEquals(String.valueOf(PlayerApi.ALREADY_VERIFIED), FlutterExample.call(activity, "realNameVerification", id).code);
        // An empty real name is rejected with -11005.
        assertEquals("-11005", FlutterExample.call(activity, "realNameVerification", params("realName", "", "idCode", "1")).code);

        for (String route : new String[]{"directAccount/userAgreement", "directAccount/privateAgreement"}) {
            // Each agreement comes back as a JSON string holding a version and HTML content.
            JSONObject agreement = new JSONObject((String) action(activity, route, null).data);
            assertEquals("2.0", agreement.getString("version"));
            assertTrue(agreement.getString("content").startsWith("<p>"));
        }
    }
}
