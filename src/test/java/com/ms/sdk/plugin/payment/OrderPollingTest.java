package com.ms.sdk.plugin.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ms.sdk.Answer;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.plugin.unity.MSLDUnityActivity;
import com.ms.sdk.plugin.unity.MSUnityApplication;

import example.UnityExample;
import gateway.PaymentApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = MSUnityApplication.class)
public class OrderPollingTest {

    @Test
    public void paidOrderIsFoundByPollingThenConsumed() throws Exception {
        ActivityController<MSLDUnityActivity> controller = UnityExample.launch();
        MSLDUnityActivity activity = controller.get();
        UnityExample.call(activity, "init");
        UnityExample.Reply notices = UnityExample.call(activity, "setNotifyCallBack");
        Answer.action(activity, "directAccount/guestLogin", null);
        String playerId = MSLDSDK.syncAction(activity, "login/getPlayerId", null);
        PaymentApi.Order order = Outside.payByWechat(controller, playerId);

        PaymentApi.markPaid(order.orderNo);
        Outside.pass(Duration.ofSeconds(90), () -> notices.count > 0);
        assertEquals(3, notices.code);
        assertEquals(order.orderNo, notices.data);

        UnityExample.Reply consumed = UnityExample.call(activity, "orderConsumed", order.orderNo);
        assertEquals(0, consumed.code);
        assertTrue(order.delivered);
    }
}
