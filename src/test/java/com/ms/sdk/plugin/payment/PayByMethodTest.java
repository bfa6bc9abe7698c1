/*
 * Tests payments made by method id through the Unity activity. The cases are a WeChat H5 payment,
 * an Alipay H5 payment that is paid once and backed out of once, and stopping and restarting order
 * polling. Each test prepares the activity with start, which runs init and a guest login. It then
 * plays the outside parties through Outside and reads orders from PaymentApi's order table to
 * check what the SDK sent and how each order ended.
 */
package com.ms.sdk.plugin.payment;

import static com.ms.sdk.plugin.payment.Outside.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ms.sdk.Answer;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.plugin.payment.ledou.alipay.h5.H5PayActivity;
import com.ms.sdk.plugin.unity.MSLDUnityActivity;
import com.ms.sdk.plugin.unity.MSUnityApplication;

import example.UnityExample;
import gateway.PaymentApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every test runs under Robolectric with MSUnityApplication as the Application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MSUnityApplication.class)
public class PayByMethodTest {

    @Test
    public void wechatH5() throws Exception {
        // The controller is kept because the test later pauses and resumes the activity to play
        // the player coming back from WeChat.
        ActivityController<MSLDUnityActivity> controller = UnityExample.launch();
        MSLDUnityActivity activity = start(controller);
        // Works only after start's guest login; the id is checked later against the order request.
        String playerId = MSLDSDK.syncAction(activity, "login/getPlayerId", null);
        Outside.installWechat(activity);

        UnityExample.Reply reply = new UnityExample.Reply();
        activity.payMethodID(playerId, "cp-1", "60 gems", "Gems", "{}", "6", "wxPay_H5", reply);
        // await runs the main looper until the WechatPayH5 provider has made its WebView.
        // lastOrder then takes the order with the greatest order number, which is the one this
        // call created.
        await(() -> Outside.wechatPage() != null);
        PaymentApi.Order order = Outside.lastOrder();
        assertEquals(playerId, order.request.getString("playerId"));
        // The price "6" reaches the gateway as "6.00", with two decimals.
        assertEquals("6.00", order.request.getString("totalAmount"));
        WebView page = Outside.wechatPage();
        // The page must load the URL-decoded mWebUrl from the order's payment info and send that
        // info's Referer header.
        assertEquals(URLDecoder.decode(order.paymentInfo.getString("mWebUrl"), "UTF-8"), shadowOf(page).getLastLoadedUrl());
        assertEquals(order.paymentInfo.getString("Referer"), shadowOf(page).getLastAdditionalHttpHeaders().get("Referer"));

        // The page sends the player on to WeChat.
        String weixin = "weixin://wap/pay?prepayid=" + order.orderNo;
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, weixin);
        Intent wechat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wechat.getAction());
        assertEquals(weixin, wechat.getDataString());

        // While the first payment is still open, a second one is answered at once with -15010.
        UnityExample.Reply second = UnityExample.call(activity, "payMethodID", playerId, "cp-2", "60 gems", "Gems", "{}", "6", "wxPay_H5");
        assertEquals(-15010, second.code);

        // Only after the pause and resume does the first reply arrive, with "pay done", and the
        // gateway order become "submitted".
        controller.pause().resume();
        await(() -> reply.count > 0);
        assertEquals("pay done", reply.msg);
        await(() -> "submitted".equals(order.state));
    }

    @Test
    public void alipayH5() throws Exception {
        MSLDUnityActivity activity = start(UnityExample.launch());
        String playerId = MSLDSDK.syncAction(activity, "login/getPlayerId", null);

        UnityExample.Reply reply = new UnityExample.Reply();
        // The product id gems60 makes the SDK start H5PayActivity for a result, which alipayPage
        // opens from the started intent.
        activity.productPayMethodID(playerId, "cp-3", "60 gems", "Gems", "{}", "6", "gems60", "aliPay_H5", reply);
        H5PayActivity page = Outside.alipayPage(activity);
        PaymentApi.Order order = Outside.lastOrder();
        assertEquals("gems60", order.request.getJSONArray("productList").getJSONObject(0).getString("productId"));
        // payOnPage sends the page's WebView to its return_url with TRADE_SUCCESS, and the page
        // must then finish itself. returnFrom hands its result back to the activity, which answers
        // 0.
        Outside.payOnPage(page);
        assertTrue(page.isFinishing());
        Outside.returnFrom(activity, page);
        await(() -> reply.count > 0);
        assertEquals(0, reply.code);

        UnityExample.Reply backed = new UnityExample.Reply();
        activity.productPayMethodID(playerId, "cp-4", "60 gems", "Gems", "{}", "6", "gems60", "aliPay_H5", backed);
        page = Outside.alipayPage(activity);
        // Backing out of the second page ends that payment with -15008.
        page.onBackPressed();
        Outside.returnFrom(activity, page);
        await(() -> backed.count > 0);
        assertEquals(-15008, backed.code);
        // lastOrder is read after the reply, so it finds the cp-4 order, and that order must reach
        // "closed".
        PaymentApi.Order closed = Outside.lastOrder();
        await(() -> "closed".equals(closed.state));
    }

    @Test
    public void stopOrderPollinStopsPolling() throws Exception {
        ActivityController<MSLDUnityActivity> controller = UnityExample.launch();
        MSLDUnityActivity activity = start(controller);
        String playerId = MSLDSDK.syncAction(activity, "login/getPlayerId", null);
        List<Object> paid = new CopyOnWriteArrayList<>();
        // Only notices with code 3 are collected, keeping their data.
        MsldNotifyListener.get().register(msg -> {
            if (msg.code == 3) paid.add(msg.data);
        });
        // payByWechat leaves the order open and unpaid, so polling is what would report it.
        PaymentApi.Order order = Outside.payByWechat(controller, playerId);

        // Once polling is stopped, marking the order paid must bring neither a code-3 notice nor a
        // new orderState/success query.
        UnityExample.call(activity, "stopOrderPollin");
        PaymentApi.ORDERS.get(order.orderNo).paid = true;
        int queries = Outside.queries();
        // pass advances the main looper 500 ms at a time, so 90 s is at most 180 steps, ending
        // early if a notice arrives.
        Outside.pass(Duration.ofSeconds(90), () -> !paid.isEmpty());
        assertTrue(paid.isEmpty());
        assertEquals(queries, Outside.queries());

        // After polling restarts, the same 90 s must bring a notice whose data is the order
        // number.
        UnityExample.call(activity, "startOrderPollin", playerId);
        Outside.pass(Duration.ofSeconds(90), () -> !paid.isEmpty());
        assertEquals(order.orderNo, paid.get(0));
    }

    /**
     * Runs init, then a guest login, so getPlayerId has a player to return.
     */
    static MSLDUnityActivity start(ActivityController<MSLDUnityActivity> controller) throws Exception {
        MSLDUnityActivity activity = controller.get();
        UnityExample.call(activity, "init");
        Answer.action(activity, "directAccount/guestLogin", null);
        return activity;
    }
}
