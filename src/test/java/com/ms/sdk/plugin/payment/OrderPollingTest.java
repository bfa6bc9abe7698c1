/*
 * Covers the order polling that reports paid orders to the game. The first test starts a WeChat
 * order and marks it paid on the gateway. Outside.pass then advances time by up to 90 seconds
 * until a notice arrives, expected as code 3 carrying the order number; orderConsumed then answers
 * 0 and marks the order delivered. The second test writes orders of set ages and strategy-4 counts
 * straight into the payment database. It then calls startOrderPollin for the same player and
 * checks which orders are dropped and what counts remain.
 */
package com.ms.sdk.plugin.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ms.sdk.Answer;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.utils.EncryptUtils;
import com.ms.sdk.plugin.payment.db.action.OrderAction;
import com.ms.sdk.plugin.payment.db.action.base.DataBase;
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
        // payByWechat takes the controller, so the activity is launched and not only started.
        ActivityController<MSLDUnityActivity> controller = UnityExample.launch();
        MSLDUnityActivity activity = controller.get();
        UnityExample.call(activity, "init");
        UnityExample.Reply notices = UnityExample.call(activity, "setNotifyCallBack");
        Answer.action(activity, "directAccount/guestLogin", null);
        String playerId = MSLDSDK.syncAction(activity, "login/getPlayerId", null);
        PaymentApi.Order order = Outside.payByWechat(controller, playerId);

        // Setting paid on the gateway's record is what the next poll finds.
        PaymentApi.ORDERS.get(order.orderNo).paid = true;
        Outside.pass(Duration.ofSeconds(90), () -> notices.count > 0);
        assertEquals(3, notices.code);
        assertEquals(order.orderNo, notices.data);

        UnityExample.Reply consumed = UnityExample.call(activity, "orderConsumed", order.orderNo);
        assertEquals(0, consumed.code);
        assertTrue(order.delivered);
    }

    @Test
    public void startOrderPollinSortsTheStoredOrders() throws Exception {
        MSLDUnityActivity activity = UnityExample.start();
        OrderAction orders = new OrderAction(DataBase.getInstance(activity).mSQLiteDatabase);
        // The orders are stored under the MD5 string of "p1", the player id later passed to
        // startOrderPollin.
        String user = EncryptUtils.encryptMD5ToString("p1");
        long now = System.currentTimeMillis();
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        long day = 24 * 3600 * 1000L;
        // Eight days old; startOrderPollin is expected to remove it.
        orders.addOrder(user, "expired", now - 8 * day);
        orders.addOrder(user, "new", now - day);
        orders.addOrder(user, "spent", now - 3 * day);
        // Three days old with a strategy-4 count of 3 and a last time two days ago; it is removed
        // as well.
        orders.updataQueryOrderStrategy4("spent", 3, now - 2 * day);
        orders.addOrder(user, "due", now - 3 * day);
        // Count 1 and a last time two days ago; after polling the count is 2.
        orders.updataQueryOrderStrategy4("due", 1, now - 2 * day);
        orders.addOrder(user, "recent", now - 3 * day);
        // Count 1 with a last time one hour ago; the count stays at 1.
        orders.updataQueryOrderStrategy4("recent", 1, now - 3600 * 1000L);

        // Called synchronously through the Unity bridge, so the database is checked right after.
        UnityExample.call(activity, "startOrderPollin", "p1");
        assertNull(orders.getOrder("expired"));
        assertNull(orders.getOrder("spent"));
        // A first start polls a new order and leaves it to strategy 4 (once a day, three times).
        assertEquals(4, orders.getOrder("new").currentStrategy);
        assertEquals(0, orders.getOrder("new").strategy4QueryCount);
        assertEquals(2, orders.getOrder("due").strategy4QueryCount);
        assertEquals(1, orders.getOrder("recent").strategy4QueryCount);
    }
}
