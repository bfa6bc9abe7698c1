/*
 * Checks MsRequest's signed GET and POST against routes added to GatewayServer. An echo route
 * returns the player parameter and the token, and a refusing route throws a gateway failure.
 * Results arrive in an Outcome callback, which the test waits on by idling the looper.
 */
package com.ms.sdk.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.talvetro.riko.MainActivity;

import example.FlutterExample;
import gateway.GatewayServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MsRequestTest {

    /**
     * Field names match the echo route's JSON keys, player and token, so the response fills them.
     */
    public static class Echo {
        String player;
        String token;
    }

    static class Outcome<T> extends MsRequestCallback<T> {
        /**
         * Null until a callback fires; volatile so the waiting loop sees the change.
         */
        volatile Integer code;
        T data;

        @Override
        public void onSuccess(int code, String desc, T t) {
            data = t;
            this.code = code;
        }

        @Override
        public void onFailure(int code, String desc, Object netResult) {
            this.code = code;
        }

        /**
         * Waits about 5 seconds at most, 500 rounds of idling plus 10 ms each; code stays null if
         * nothing answered.
         */
        Outcome<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && code == null; i++) {
                FlutterExample.idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Test
    public void signedRequestsAndTheirFailures() throws Exception {
        MainActivity activity = FlutterExample.start();
        // The SDK's own host is used so that requests reach GatewayServer.
        String host = MSLDSDK.syncAction(activity, "coreData/getMsHost", null);
        GatewayServer.route("/test/echo",
                call -> new JSONObject().put("player", call.param("player")).put("token", call.token()));
        GatewayServer.route("/test/refused", call -> {
            throw new GatewayServer.Failure(-20001, "refused");
        });

        HashMap<String, String> params = new HashMap<>();
        // A space and an ampersand in the value check that query parameters are encoded and come
        // back intact.
        params.put("player", "p 1&2");
        // The empty braces make an anonymous subclass, which keeps Echo in its generic superclass
        // type.
        Outcome<Echo> echo = new Outcome<Echo>() { };
        MsRequest.get(activity, host + "/test/echo", "tok-1", "Bearer", params, echo);
        assertEquals(Integer.valueOf(0), echo.await().code);
        assertEquals("p 1&2", echo.data.player);
        assertEquals("tok-1", echo.data.token);
        GatewayServer.Call call = null;
        for (GatewayServer.Call each : GatewayServer.received()) {
            if (each.path.equals("/test/echo")) call = each;
        }
        // Token type and token are joined with a space to form the Authorization header.
        assertEquals("Bearer tok-1", call.header("Authorization"));
        // Only the presence of the signing headers is checked, not their values.
        for (String header : new String[]{"AppKey", "Nonce", "Timestamp", "Signature"}) {
            assertNotNull(header, call.header(header));
        }

        Outcome<String> refused = new Outcome<>();
        MsRequest.post(activity, host + "/test/refused", "{\"a\":1}", refused);
        // The gateway's failure code, -20001, reaches onFailure unchanged.
        assertEquals(Integer.valueOf(-20001), refused.await().code);

        Outcome<String> unreachable = new Outcome<>();
        // Connecting to port 9 on localhost is expected to fail, and that network failure ends
        // with -11002.
        MsRequest.get(activity, "http://127.0.0.1:9/nothing", new HashMap<String, String>(), unreachable);
        assertEquals(Integer.valueOf(-11002), unreachable.await().code);
    }
}
