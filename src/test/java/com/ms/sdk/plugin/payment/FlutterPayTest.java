/*
 * Pays through the Flutter channel and checks how payments are routed. The first test sends pay
 * with an extraInfo holding orderID. The gateway's order uses that orderID as mchOrderNo, and once
 * the order is paid on the AliPay H5 page the channel answers with the extraInfo string unchanged;
 * an extraInfo without orderID answers -1. The second test reads ARouter's interceptors field
 * through Outside.field to check their order. It then starts a WeChat H5 payment that fails at
 * once and waits for the gateway to mark that order closed.
 */
package com.ms.sdk.plugin.payment;

import static com.ms.sdk.Answer.params;
import static com.ms.sdk.plugin.payment.Outside.await;
import static org.junit.Assert.assertEquals;

import com.ms.sdk.Answer;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.InterceptorImpl;
import com.ms.sdk.plugin.login.LoginInterceptor;
import com.ms.sdk.plugin.payment.ledou.alipay.h5.H5PayActivity;
import com.talvetro.riko.MainActivity;

import example.FlutterExample;
import gateway.PaymentApi;

import io.flutter.plugin.common.MethodCall;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlutterPayTest {

    @Test
    public void payAnswersTheExtraInfoOncePaid() throws Exception {
        MainActivity activity = FlutterExample.start();
        // A logged-in player is needed for login/getPlayerId to return an id.
        FlutterExample.call(activity, "guestLogin", null);
        String playerId = MSLDSDK.syncAction(activity, "login/getPlayerId", null);

        HashMap<String, Object> args = new HashMap<>();
        args.put("extraInfo", "{\"orderID\":\"cp-7\"}");
        args.put("productID", "gems60");
        args.put("method", "aliPay_H5");
        args.put("subject", "Gems");
        args.put("description", "60 gems");
        args.put("playerID", playerId);
        FlutterExample.Reply reply = new FlutterExample.Reply();
        // Sent without waiting, because the answer comes only after the AliPay page is paid and
        // left.
        activity.getMessenger().send(FlutterExample.CHANNEL, new MethodCall("pay", args), reply);
        H5PayActivity page = Outside.alipayPage(activity);
        JSONObject order = Outside.lastOrder().request;
        assertEquals("cp-7", order.getString("mchOrderNo"));
        // The args carry no quantity, yet the order's single product has quantity 1.
        assertEquals(1, order.getJSONArray("productList").getJSONObject(0).getInt("quantity"));
        Outside.payOnPage(page);
        Outside.returnFrom(activity, page);
        await(() -> reply.done);
        // The reply value is the same extraInfo JSON string that was passed in.
        assertEquals("{\"orderID\":\"cp-7\"}", reply.value);

        // An extraInfo without orderID makes the handler throw; the call is still answered.
        args.put("extraInfo", "{}");
        assertEquals("-1", FlutterExample.call(activity, "pay", args).code);
    }

    @Test
    public void interceptorsRunByPriorityAndMayReplaceTheCallback() throws Exception {
        MainActivity activity = FlutterExample.start();
        FlutterExample.call(activity, "guestLogin", null);
        List<Class<?>> order = new ArrayList<>();
        // The list is compared in its stored order: login, then pay, then InterceptorImpl.
        for (Object interceptor : (List<?>) Outside.field(ARouter.getInstance(), "interceptors")) {
            order.add(interceptor.getClass());
        }
        assertEquals(Arrays.asList(LoginInterceptor.class, PayInterceptor.class, InterceptorImpl.class), order);

        // No WeChat here: the payment fails at once, and the answer passes through the callback
        // the order put on the postcard, which closes the order first.
        Answer answer = Answer.action(activity, "PluginPay/startPayByMethodId",
                params("payIdentify", "wxPay_H5", "pay_price", "6", "subject", "Gems", "mchOrderNo", "cp-8"));
        // The failure comes back synchronously as -15008.
        assertEquals(-15008, answer.code);
        PaymentApi.Order made = Outside.lastOrder();
        // The state is set when the gateway receives the close, so it is polled rather than
        // asserted at once.
        await(() -> "closed".equals(made.state));
    }
}
