package com.ms.sdk.plugin.login.jiguang;

import static org.junit.Assert.assertEquals;

import com.ms.sdk.Answer;
import com.talvetro.riko.MainActivity;

import example.FlutterExample;
import gateway.ConfigApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * One-click login is offered (to the login panel) only when the online config turns it on; a JVM
 * of its own, since the SDK fetches the config once, when its first start ends.
 */
@RunWith(RobolectricTestRunner.class)
public class OneClickConfigTest {

    @Test
    public void oneClickIsOfferedOnlyWhenTheOnlineConfigSaysSo() throws Exception {
        ConfigApi.CONFIG.getJSONObject("serviceConfig").getJSONObject("idsLogin").put("isOneClickLogin", "0");
        MainActivity activity = FlutterExample.start();
        // The route itself waits for the served config before it answers.
        Answer answer = Answer.action(activity, "jiguangLogin/checkAuthEnable", null);
        assertEquals(-11001, answer.code);
        assertEquals("isOneClickLogin false", answer.message);
    }
}
