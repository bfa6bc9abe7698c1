/*
 * Checks how the onlineconfig actions read the config the gateway serves during init. The test
 * edits ConfigApi.CONFIG, registers a listener that collects every notice code, starts the Flutter
 * activity and waits for code 4101. It then reads each switch with a synchronous onlineconfig
 * action. awaitCode polls for up to 500 rounds of 10 ms, about five seconds, and fails the test if
 * the code never arrives.
 */
package com.ms.sdk.plugin.onlineconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.talvetro.riko.MainActivity;

import example.FlutterExample;
import gateway.ConfigApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {

    /**
     * The config served when init ends sets the switches: a login function shows on "1" alone, a
     * payment method's H5 page on "0", and "1" turns the trial on.
     */
    @Test
    public void switchesFollowTheServedConfig() throws Exception {
        JSONObject services = ConfigApi.CONFIG.getJSONObject("serviceConfig");
        // "2" for one-click login shows that a login switch is on only for exactly "1".
        services.getJSONObject("idsLogin").put("isUserCenterShowRealName", "0").put("isOneClickLogin", "2");
        // The payment key lacks the 5 of the action name; "0" here is expected to turn AliPay H5
        // on.
        services.getJSONObject("idsPayment").put("isAliPayH", "0");
        ConfigApi.CONFIG.put("trial", "1");
        final List<Integer> codes = new ArrayList<>();
        // Registered before the activity starts, so the 4101 notice sent during init is not
        // missed.
        MsldNotifyListener.get().register(new IMsldNotify() {
            @Override
            public void notify(MsldMessage msg) {
                codes.add(msg.code);
            }
        });
        MainActivity activity = FlutterExample.start();
        awaitCode(codes, 4101);

        // The test edits none of these five keys, so they keep the served values and must read
        // true.
        String[] login = {"isShowSafeTip", "isShowPhoneBind", "isShowSetPassWord", "isShowChangeAccount", "isShowCreateVisitor"};
        for (String name : login) {
            assertEquals(name, true, MSLDSDK.syncAction(activity, "onlineconfig/" + name, null));
        }
        assertEquals(false, MSLDSDK.syncAction(activity, "onlineconfig/isShowRealName", null));
        assertEquals(false, MSLDSDK.syncAction(activity, "onlineconfig/isOneClickLogin", null));
        assertEquals(true, MSLDSDK.syncAction(activity, "onlineconfig/isAliPayH5", null));
        // The WeChat H5 key is not edited, so the served value alone makes this false.
        assertEquals(false, MSLDSDK.syncAction(activity, "onlineconfig/isWechatPayH5", null));
        assertEquals(true, MSLDSDK.syncAction(activity, "onlineconfig/isTrial", null));
    }

    static void awaitCode(List<Integer> codes, int code) throws InterruptedException {
        // The loop stops as soon as the code is seen; each round runs pending main-looper tasks
        // before sleeping.
        for (int i = 0; i < 500 && !codes.contains(code); i++) {
            FlutterExample.idle();
            Thread.sleep(10);
        }
        assertTrue(codes.contains(code));
    }
}
