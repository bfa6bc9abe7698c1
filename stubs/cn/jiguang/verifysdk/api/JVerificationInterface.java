package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the carrier one-click login SDK (not served by a registry). The carrier and the
 * login page are the device's part: one-click works once init ran with a SIM ready; the pre-fetch
 * finds the SIM's number (7000, else 7001); the page, as the player confirms it, answers 6000 with
 * a token that names that number (Base64 of the number, a dot, a nonce: the gateway stand-in's
 * onekeyLogin reads it), 6001 without a number, and 6002 when it is closed before it answers.
 * Answers come on the main thread.
 */
public class JVerificationInterface {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean inited;
    private static String number;
    private static VerifyListener page;

    public static void init(Context context) {
        inited = true;
    }

    public static boolean checkVerifyEnable(Context context) {
        return inited && telephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        number = checkVerifyEnable(context) ? telephony(context).getLine1Number() : null;
        final boolean found = !TextUtils.isEmpty(number);
        MAIN.post(() -> listener.onResult(found ? 7000 : 7001, found ? "fetch number success" : "fetch number failed"));
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(final Context context, boolean autoFinish, final VerifyListener listener) {
        page = listener;
        MAIN.post(() -> {
            if (page != listener) {
                return;
            }
            page = null;
            String operator = telephony(context).getSimOperatorName();
            if (TextUtils.isEmpty(number)) {
                listener.onResult(6001, "fetch token failed", operator);
            } else {
                String named = Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
                listener.onResult(6000, named + "." + UUID.randomUUID(), operator);
            }
        });
    }

    public static void dismissLoginAuthActivity() {
        VerifyListener open = page;
        page = null;
        if (open != null) {
            open.onResult(6002, "login page closed", null);
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
