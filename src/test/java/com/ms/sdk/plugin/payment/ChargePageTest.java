/*
 * Walks the Unity charge page end to end. After init (code 4101) and a guest login, productPay
 * opens a PayDialog whose list shows only the methods the online config leaves open. Paying opens
 * the AliPay H5 page through Outside, and backing out of it answers the game with -15008. A second
 * order, made through pay, is closed with the close button: the ExitDialog's continue keeps the
 * page, and quit answers -1 and dismisses it. Outside.await polls until each asynchronous step has
 * happened.
 */
package com.ms.sdk.plugin.payment;

import static com.ms.sdk.plugin.payment.Outside.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ms.sdk.Answer;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.plugin.payment.ledou.alipay.h5.H5PayActivity;
import com.ms.sdk.plugin.payment.ledou.frame.bean.ChargeMethod;
import com.ms.sdk.plugin.payment.ledou.frame.function.exit.ExitDialog;
import com.ms.sdk.plugin.payment.ledou.frame.function.pay.PayDialog;
import com.ms.sdk.plugin.unity.MSLDUnityActivity;
import com.ms.sdk.plugin.unity.MSUnityApplication;
import com.talvetro.riko.R;

import example.UnityExample;
import gateway.ConfigApi;
import gateway.PaymentApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = MSUnityApplication.class)
public class ChargePageTest {

    @Test
    public void chargePageListsOpenMethodsAndContinuesOrCancels() throws Exception {
        // "0" closes a method as the charge page reads the online config.
        ConfigApi.CONFIG.getJSONObject("serviceConfig").getJSONObject("idsPayment")
                .put("isWechatPayH", "0").put("isAliPayH", "1");
        // A copy-on-write list lets await read the codes while the listener may still be adding to
        // them.
        List<Integer> codes = new CopyOnWriteArrayList<>();
        MsldNotifyListener.get().register(msg -> codes.add(msg.code));
        MSLDUnityActivity activity = UnityExample.start();
        UnityExample.call(activity, "init");
        await(() -> codes.contains(4101));
        Answer.action(activity, "directAccount/guestLogin", null);
        String playerId = MSLDSDK.syncAction(activity, "login/getPlayerId", null);

        UnityExample.Reply reply = new UnityExample.Reply();
        // The price argument "6" is what the pay button later shows as ¥6.
        activity.productPay(playerId, "cp-5", "60 gems", "Gems", "{}", "6", "gems60", reply);
        await(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        Dialog page = ShadowDialog.getLatestDialog();
        // The adapter holds ChargeMethod items, one per open method; only AliPay H5 remains.
        ListAdapter methods = ((ListView) page.findViewById(R.id.ms_pay_lv)).getAdapter();
        assertEquals(1, methods.getCount());
        assertEquals("aliPay_H5", ((ChargeMethod) methods.getItem(0)).payIdentify);
        Button pay = page.findViewById(R.id.ms_pay_bt);
        assertEquals("确认支付 ¥6", pay.getText().toString());
        pay.performClick();
        H5PayActivity alipay = Outside.alipayPage(activity);
        // Outside.lastOrder is the latest order the gateway received; its request names the chosen
        // method.
        assertEquals("aliPay_H5", Outside.lastOrder().request.getString("payIdentify"));
        alipay.onBackPressed();
        // Hands control back from the AliPay page to the Unity activity so the payment result can
        // be delivered.
        Outside.returnFrom(activity, alipay);
        await(() -> reply.count > 0);
        // Backing out without paying gives -15008, the same code FlutterPayTest gets when WeChat
        // is missing.
        assertEquals(-15008, reply.code);

        UnityExample.Reply cancelled = new UnityExample.Reply();
        activity.pay(playerId, "cp-6", "60 gems", "Gems", "{}", "6", cancelled);
        await(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        page = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.ms_pay_close).performClick();
        // Closing the pay page does not dismiss it; it opens an exit prompt on top.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);
        exit.findViewById(R.id.ms_exit_bt_continue).performClick();
        // Continue dismisses only the prompt and leaves the pay page up.
        assertTrue(page.isShowing());
        page.findViewById(R.id.ms_pay_close).performClick();
        // The second close opens a new ExitDialog, so it is fetched again as the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ms_exit_bt_quit).performClick();
        await(() -> cancelled.count > 0);
        // Quitting answers the game with -1, unlike backing out of the AliPay page.
        assertEquals(-1, cancelled.code);
        assertFalse(page.isShowing());
    }
}
