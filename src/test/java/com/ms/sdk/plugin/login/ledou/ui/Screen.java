package com.ms.sdk.plugin.login.ledou.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ms.sdk.Answer;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.util.AgreementUtil;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;
import com.ms.sdk.plugin.unity.MSLDUnityActivity;

import example.FlutterExample;
import example.UnityExample;
import gateway.PlayerApi;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What a player sees and does on the login screens: the showing dialog's views found by resource
 * name, typing, taps, toasts; network answers waited for on the main looper.
 */
class Screen {

    /**
     * The Unity game started, its SDK inited and the online config in, on a device where nobody
     * has logged in yet.
     */
    static MSLDUnityActivity start() throws Exception {
        final boolean[] config = {false};
        MsldNotifyListener.get().register(new IMsldNotify() {
            @Override
            public void notify(MsldMessage msg) {
                if (msg.code == 4101) config[0] = true;
            }
        });
        MSLDUnityActivity activity = UnityExample.start();
        UnityExample.call(activity, "init");
        until(() -> config[0]);
        for (DatabaseUserBean user : MsLoginApiLogic.getInstance().queryAllUser()) {
            MsLoginApiLogic.getInstance().deleteUserByPlayerId(user.getPlayerId());
        }
        return activity;
    }

    /** Logs in by phone and code without the screens; the account's player id. */
    static String phoneAccount(Activity activity, String phone) throws Exception {
        Answer.action(activity, "directAccount/getVerificationCode", Answer.params("phoneNumber", phone));
        Answer.action(activity, "directAccount/phoneLogin",
                Answer.params("phoneNumber", phone, "verficationCode", PlayerApi.codeFor(phone)));
        return playerWithPhone(phone);
    }

    /** Logs in as this device's guest without the screens; the account's player id. */
    static String guestAccount(Activity activity) {
        return ((MSLDAccount) Answer.action(activity, "directAccount/guestLogin", null).data).playerId;
    }

    static String playerWithPhone(String phone) {
        for (PlayerApi.Account account : PlayerApi.ACCOUNTS.values()) {
            if (phone.equals(account.phone)) return account.playerId;
        }
        return null;
    }

    /** The view of that name in the top showing dialog that has it, or null. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(String name) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            View view = dialog.isShowing() ? dialog.findViewById(ResourceToolsUtils.getid(name)) : null;
            if (view != null) return (T) view;
        }
        return null;
    }

    static String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    static boolean shows(String name) {
        return find(name) != null;
    }

    /** Waits until the view shows, then returns it. */
    static <T extends View> T view(String name) {
        until(() -> shows(name));
        if (!shows(name)) throw new AssertionError(name + " does not show");
        return find(name);
    }

    static void type(String name, String text) {
        EditText field = view(name);
        field.setText(text);
        FlutterExample.idle();
    }

    /** Types the code the stand-in sent to the phone, once the code dialog shows. */
    static void enterCode(String phone) {
        view("ms_et_verification");
        type("ms_et_verification", PlayerApi.codeFor(phone));
    }

    /** Taps the view; one that is not clickable takes no tap. */
    static void tap(String name) {
        View view = view(name);
        if (view.isClickable()) view.performClick();
        FlutterExample.idle();
    }

    /** Ticks or unticks the agreement box, as it is not yet. */
    static void agree(boolean ticked) {
        if (((CheckBox) view("ms_img_check_agreement")).isChecked() != ticked) tap("ms_img_check_agreement");
    }

    /** Waits until the login panel has both agreements, as it asks for them when it opens. */
    static void panelSettles() {
        view("ms_et_phone_login");
        until(() -> AgreementUtil.getBean(1) != null && AgreementUtil.getBean(2) != null);
    }

    static String string(String name) {
        return ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(name));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void until(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            FlutterExample.idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
