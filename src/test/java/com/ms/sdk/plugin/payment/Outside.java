package com.ms.sdk.plugin.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.plugin.payment.ledou.alipay.h5.H5PayActivity;
import com.ms.sdk.plugin.unity.MSLDUnityActivity;

import example.FlutterExample;
import example.UnityExample;
import gateway.GatewayServer;
import gateway.PaymentApi;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Plays what is outside the app in a payment: the WeChat app, the H5 pay pages, time passing.
 */
public class Outside {

    static void installWechat(Activity activity) {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(activity.getPackageManager()).installPackage(wechat);
    }

    /**
     * The hidden WebView that loads the WeChat H5 page, once it has been made.
     */
    static WebView wechatPage() throws Exception {
        Object provider = ((Map<?, ?>) field(ARouter.getInstance(), "providers")).get("WechatPayH5");
        return (WebView) field(provider, "mWebView");
    }

    static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * The order the stand-in created last.
     */
    static PaymentApi.Order lastOrder() {
        PaymentApi.Order last = null;
        for (PaymentApi.Order order : PaymentApi.ORDERS.values()) {
            if (last == null || order.orderNo.compareTo(last.orderNo) > 0) last = order;
        }
        return last;
    }

    /**
     * A WeChat H5 payment by method id that the player completes in WeChat and returns from; the
     * order is still unpaid at the stand-in.
     */
    static PaymentApi.Order payByWechat(ActivityController<MSLDUnityActivity> controller, String playerId) throws Exception {
        MSLDUnityActivity activity = controller.get();
        installWechat(activity);
        UnityExample.Reply reply = new UnityExample.Reply();
        activity.payMethodID(playerId, "cp-1", "60 gems", "Gems", "{}", "6", "wxPay_H5", reply);
        await(() -> wechatPage() != null);
        WebView page = wechatPage();
        PaymentApi.Order order = lastOrder();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=" + order.orderNo);
        controller.pause().resume();
        await(() -> reply.count > 0);
        assertEquals(0, reply.code);
        return order;
    }

    /**
     * How many order-state queries the stand-in has had.
     */
    static int queries() {
        int n = 0;
        for (GatewayServer.Call call : GatewayServer.received()) {
            if (call.path.endsWith("/orderState/success")) n++;
        }
        return n;
    }

    interface Check {
        boolean done() throws Exception;
    }

    /**
     * Runs the main looper until the check holds (ten seconds at most).
     */
    static void await(Check check) throws Exception {
        for (int i = 0; i < 1000 && !check.done(); i++) {
            FlutterExample.idle();
            Thread.sleep(10);
        }
        assertTrue(check.done());
    }

    /**
     * Lets the time pass on the app's clock, or less if the check holds first.
     */
    static void pass(Duration time, BooleanSupplier until) throws InterruptedException {
        for (long ms = 0; ms < time.toMillis() && !until.getAsBoolean(); ms += 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(10);
        }
    }

    static ShadowActivity.IntentForResult started;

    /**
     * The H5PayActivity the payment started, opened as the device would.
     */
    static H5PayActivity alipayPage(Activity activity) throws Exception {
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(H5PayActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(H5PayActivity.class, started.intent).setup().get();
    }

    static void returnFrom(Activity activity, H5PayActivity page) {
        shadowOf(activity).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /**
     * The Alipay page, once paid, sends the player on to the return URL it was given.
     */
    static void payOnPage(H5PayActivity page) {
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, loaded.getQueryParameter("return_url") + "?trade_status=TRADE_SUCCESS");
    }
}
