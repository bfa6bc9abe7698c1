/*
 * Runs the carrier one-tap login through the Jiguang verification SDK. init starts the SDK once
 * and records when it started. preLogin fetches the number and, on success, calls loginAuth.
 * loginAuth closes any open auth page, sets the page layout through customAuthView, opens it, and
 * maps the SDK result onto the caller's SDKRouterCallBack. Outcome events (click, cancel, fail,
 * other account) are reported by handing a closure around a prepared JoinPoint to
 * NormalReportAspectJ.report. TimeWaitThread reads the shared static IsGetOnlineConfig and
 * InitStartTime before it posts message 1 to a handler.
 */
package com.ms.sdk.plugin.login.jiguang;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.api.VerifySDK;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ConvertUtils;
import com.ms.sdk.base.utils.SPUtils;
import com.ms.sdk.base.utils.ScreenUtils;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReportAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MsJiguangLoginApiLogic {
    private static final String TAG = "d5g-JiguangLoginLogic";
    /**
     * preLogin result that means the number was fetched. Any other code fails the caller with
     * -14003.
     */
    private static final int JIGUANG_ERROR_CODE_PRO_SUCCESS = 7000;
    /**
     * loginAuth results: 6000 hands the token to onSuccess, 6002 becomes the -13001 cancel
     * failure, and any other code is a -14003 failure.
     */
    private static final int JIGUANG_ERROR_CODE_SUCCESS = 6000;
    private static final int JIGUANG_ERROR_CODE_CANCEL = 6002;

    // 上报埋点所用的切点信息
    private static JoinPoint.StaticPart loginClickPart;
    private static JoinPoint.StaticPart loginOtherPart;
    private static JoinPoint.StaticPart loginCancelPart;
    private static JoinPoint.StaticPart loginFailPart;

    static {
        initJoinPoints();
    }

    /**
     * Builds one method-execution static part for each report method. These must exist before any
     * jg* report method builds its JoinPoint, and the static initializer ensures that.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MsJiguangLoginApiLogic.java", MsJiguangLoginApiLogic.class);
        loginClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "jgLoginClick", "com.ms.sdk.plugin.login.jiguang.MsJiguangLoginApiLogic", "",
                        "", "", "void"), 210);
        loginOtherPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "jgLoginOther", "com.ms.sdk.plugin.login.jiguang.MsJiguangLoginApiLogic", "",
                        "", "", "void"), 217);
        loginCancelPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "jgLoginCancel", "com.ms.sdk.plugin.login.jiguang.MsJiguangLoginApiLogic",
                        "", "", "", "void"), 224);
        loginFailPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "jgLoginFail", "com.ms.sdk.plugin.login.jiguang.MsJiguangLoginApiLogic", "",
                        "", "", "void"), 231);
    }


    /**
     * Background timer that posts message 1 to mainHandler after a wait. When this is the first
     * Jiguang init and a start time is recorded, it sleeps whatever is left of 3000 ms since init:
     * for example, an init 1200 ms ago gives an 1800 ms sleep. Otherwise it polls
     * IsGetOnlineConfig.
     */
    static class TimeWaitThread extends Thread {
        Handler mainHandler;
        boolean isFirstJiguangInit = false;
        int waitTime = 3000;
        int countTime = 500;
        int count = 0;
        /**
         * 3000 / 500 = 6. count rises before the check, so the loop sleeps for counts 1 to 5 and
         * breaks at 6, at most 2500 ms in all.
         */
        int maxCount = waitTime / countTime;

        public TimeWaitThread(Handler handler, boolean isFirstJiguangInit) {
            mainHandler = handler;
            this.isFirstJiguangInit = isFirstJiguangInit;
        }

        @Override
        public void run() {
            try {
                // InitStartTime is cleared here, so any later thread takes the polling branch. If
                // 3000 ms have already passed, it does not sleep at all.
                if (isFirstJiguangInit && InitStartTime > 0) {
                    long newTime = System.currentTimeMillis();
                    long resTime = newTime - InitStartTime;
                    InitStartTime = 0;
                    if (resTime < waitTime) {
                        MSLog.i(TAG, "TimeWaitThread sleep:" + (waitTime - resTime));
                        sleep(waitTime - resTime);
                    }
                } else {
                    while (!IsGetOnlineConfig) {
                        count++;
                        MSLog.i(TAG, "TimeDown count: " + count);
                        if (count >= maxCount) {
                            break;
                        }
                        sleep(countTime);
                    }
                }


                MSLog.i(TAG, "TimeWaitThread -- count: " + count + "  IsGetOnlineConfig:" + IsGetOnlineConfig + "  isFirstJiguangInit:" + isFirstJiguangInit);
                // Sent whether the wait ended by timeout, by the flag, or with no sleep. An
                // interrupt during sleep goes to the catch, and then no message is sent.
                mainHandler.sendEmptyMessage(1);
            } catch (Exception e) {
                MSLog.i(TAG, "TimeWaitThread e: " + e.getMessage());
            }

        }
    }

    /**
     * Public flag polled by TimeWaitThread. Setting it to true ends the polling wait at the next
     * 500 ms check.
     */
    public static boolean IsGetOnlineConfig = false;
    /**
     * Set by the first successful init and reset to 0 by TimeWaitThread. 0 means no start time is
     * pending.
     */
    public static long InitStartTime = 0;
    private static boolean IsEnable = false;

    /**
     * Only detects whether the SDK class can be loaded. A ClassNotFoundException is caught and
     * yields false.
     */
    public static boolean hasJiguang() {
        try {
            Class.forName("cn.jiguang.verifysdk.api.JVerificationInterface");
            MSLog.i(TAG, "hasJiguang true");
            return true;
        } catch (Exception e) {
        }
        MSLog.i(TAG, "hasJiguang false");
        return false;
    }

    /**
     * Calls after a success return true at once, without starting the SDK again or touching
     * InitStartTime. If the SDK init throws, IsEnable stays false, false is returned, and the next
     * call tries again.
     */
    public static boolean init(Context context) {
        try {
            MSLog.i(TAG, "init 1");
            if (IsEnable) {
                return true;
            }
            JVerificationInterface.init(context);
            InitStartTime = System.currentTimeMillis();
            IsEnable = true;
        } catch (Exception e) {
            IsEnable = false;
            MSLog.i(TAG, "init fail ");
            e.printStackTrace();
        }
        MSLog.i(TAG, "init 2 " + IsEnable);
        return IsEnable;
    }

    public static boolean isEnable() {
        return IsEnable;
    }

    /**
     * An exception from the SDK check gives false, the same as the check saying no.
     */
    public static boolean checkJiguangAuthEnable(Context context) {
        boolean enableCheck = false;
        try {
            enableCheck = JVerificationInterface.checkVerifyEnable(context);
            MSLog.i(TAG, "checkJiguangAuthEnable ==> " + enableCheck);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enableCheck;
    }

    public static boolean checkPermission(Context context) {
        boolean pre = JiguangPermissionManager.checkPermission(context);
        MSLog.i(TAG, "checkPermission" + "  ==> " + pre);
        return pre;
    }

    //预取号，成功后拉起授权页
    public static void preLogin(final Context context, final SDKRouterCallBack callback) {

        try {
            Log.d(TAG, "prelogin start thread.name: " + Thread.currentThread().getName());
            // The second argument, 4000, is the SDK's timeout in milliseconds. The outcome arrives
            // only through onResult.
            JVerificationInterface.preLogin(context, 4000, new PreLoginListener() {
                @Override
                public void onResult(int code, String message) {
                    Log.d(TAG, "prelogin code: " + code + "  message: " + message);
                    // With no callback the result is dropped and loginAuth is never started.
                    if (callback == null) {
                        return;
                    }
                    if (code == JIGUANG_ERROR_CODE_PRO_SUCCESS) {
                        loginAuth(context, callback);
                    } else {
                        callback.onFail(-14003, "一键登录取号失败", "");
                    }
                }
            });
        } catch (Exception e) {
            MSLog.i(TAG, "preLogin e: " + e.getMessage());
            e.printStackTrace();
        }

    }


    public static void loginAuth(final Context context, final SDKRouterCallBack callback) {
        try {
            // Closes any auth page still showing, through both SDK entry points, before the new
            // page is set up and opened.
            JVerificationInterface.dismissLoginAuthActivity();
            VerifySDK.getInstance().dismissLoginAuthActivity();
            MSLog.i(TAG, "loginAuth start ");
            // Runs before loginAuth so the page opens with this layout. If it fails, its own catch
            // logs the error and login still goes on.
            customAuthView(context, callback);
            boolean isNeedStartAct = true;
            JVerificationInterface.loginAuth(context, isNeedStartAct, new VerifyListener() {
                @Override
                public void onResult(int code, String token, String operator) {
                    Log.d(TAG, "loginAuth code = " + code + " operator = " + operator);
                    // The click event is reported before the token goes to onSuccess. With a null
                    // callback no event is reported and the token is dropped.
                    if (code == JIGUANG_ERROR_CODE_SUCCESS) {
                        if (callback != null) {
                            jgLoginClick();
                            callback.onSuccess(token, "");
                        }
                    } else {
                        if (callback != null) {
                            if (code == JIGUANG_ERROR_CODE_CANCEL) {
                                jgLoginCancel();
                                callback.onFail(-13001, "一键登录取消", "");
                            } else {
                                jgLoginFail();
                                callback.onFail(-14003, "一键登录失败，请使用其他登录方式", "");
                            }

                        }
                    }
                }
            });
        } catch (Exception e) {
            MSLog.i(TAG, "loginAuth e: " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Builds a JoinPoint with no this or target from loginClickPart, wraps it in a
     * JgLoginClickClosure and hands it to the aspect's report, where the annotation's eventId
     * names the event. Any Throwable, checked or not, is rethrown through sneakyThrow.
     */
    @NormalReport(eventId = "LoginPanel_OneClick")
    private static void jgLoginClick() {
        try {
            JoinPoint point = Factory.makeJP(loginClickPart, null, null);
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            Object[] state = {point};
            aspect.report(new JgLoginClickClosure(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    /**
     * Same pattern as jgLoginClick, using loginOtherPart and JgLoginOtherClosure. It is called
     * only from the custom other-account view's click.
     */
    @NormalReport(eventId = "LoginPanel_MSSDKLogin")
    private static void jgLoginOther() {
        try {
            JoinPoint point = Factory.makeJP(loginOtherPart, null, null);
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            Object[] state = {point};
            aspect.report(new JgLoginOtherClosure(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    /**
     * Same pattern, using loginCancelPart and JgLoginCancelClosure. It runs when loginAuth gets
     * code 6002.
     */
    @NormalReport(eventId = "OneClick_Cancel")
    private static void jgLoginCancel() {
        try {
            JoinPoint point = Factory.makeJP(loginCancelPart, null, null);
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            Object[] state = {point};
            aspect.report(new JgLoginCancelClosure(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    /**
     * Same pattern, using loginFailPart and JgLoginFailClosure. It runs for every loginAuth code
     * other than 6000 and 6002.
     */
    @NormalReport(eventId = "OneClick_Fail")
    private static void jgLoginFail() {
        try {
            JoinPoint point = Factory.makeJP(loginFailPart, null, null);
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            Object[] state = {point};
            aspect.report(new JgLoginFailClosure(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 埋点方法本身无操作，仅供切面上报
    static final void jgLoginClickBody(JoinPoint point) {
    }

    /**
     * Each closure's run calls its matching body, so a report that proceeds through a closure ends
     * in one of these empty methods.
     */
    static final void jgLoginOtherBody(JoinPoint point) {
    }

    static final void jgLoginCancelBody(JoinPoint point) {
    }

    static final void jgLoginFailBody(JoinPoint point) {
    }

    // 不声明地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never fails, so the original Throwable passes through
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...); nothing is ever returned.
        throw (T) thrown;
    }

    /**
     * Dismisses only through JVerificationInterface, unlike loginAuth, which also dismisses
     * through VerifySDK. Errors are logged and swallowed.
     */
    public static void closeAuth() {
        try {
            JVerificationInterface.dismissLoginAuthActivity();
        } catch (Exception e) {
            MSLog.i(TAG, "closeAuth e: " + e.getMessage());
        }
    }

    /**
     * Lays out the auth page from the screen size and registers it with setCustomUIWithConfig.
     * context must be an Activity: any other context makes the cast throw, the exception is
     * caught, and no config is set.
     */
    public static void customAuthView(final Context context, final SDKRouterCallBack callback) {
        try {
            boolean isPort = ScreenUtils.isPortrait();
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int Width = dm.widthPixels; // 屏幕宽度的像素值
            // Height in dp. For example, 1920 px at density 3.0 gives 640.
            int screenHeightDp = (int) (dm.heightPixels / dm.density);
            MSLog.i(TAG, "customAuthView screenHeightDp:" + screenHeightDp + "    " + (dm.heightPixels / dm.density));



            int tvOtherLoginWidth = ConvertUtils.dp2px(84);
            MSLog.i(TAG, "customAuthView Width:" + Width + "  tvWidth:" + tvOtherLoginWidth);
            // Centers the text horizontally. For example, a 1080 px width and a 252 px label give
            // x = 414.
            int tvOtherLoginX = (Width - tvOtherLoginWidth) / 2;

            int tvOtherLoginY = 0;
            int logoOffsetY;
            int maskNumberOffsetY;
            int logBtnYOffset;
            int sloganOffsetY;
            int authPrivacyOffsetY = 0;
            // Every vertical position scales with screen height. The "other account" y goes
            // through dp2px because it becomes a view margin in pixels, while the other offsets go
            // to the builder unconverted.
            if (isPort) {
                //竖屏按照手机高度计算
                float designPortHeight = 600.0f;
                // With screenHeightDp 640: other-login y = dp2px(352), logo 128, number 213,
                // slogan 245, button 288.
                tvOtherLoginY = ConvertUtils.dp2px(330.0f / designPortHeight * screenHeightDp);
                logoOffsetY = (int) (120.0f / designPortHeight * screenHeightDp);
                maskNumberOffsetY = (int) (200.0f / designPortHeight * screenHeightDp);
                sloganOffsetY = (int) (230.0f / designPortHeight * screenHeightDp);
                logBtnYOffset = (int) (270.0f / designPortHeight * screenHeightDp);
                authPrivacyOffsetY = 20;
            } else {
                //横屏按照手机高度计算
                float designLandHeight = 300.0f;
                // With screenHeightDp 360: other-login y = dp2px(222), logo 21, number 108, slogan
                // 138, button 174. The privacy offset stays 0 in landscape.
                tvOtherLoginY = ConvertUtils.dp2px(185.0f / designLandHeight * screenHeightDp);
                logoOffsetY = (int) (18.0f / designLandHeight * screenHeightDp);
                maskNumberOffsetY = (int) (90.0f / designLandHeight * screenHeightDp);
                sloganOffsetY = (int) (115.0f / designLandHeight * screenHeightDp);
                logBtnYOffset = (int) (145.0f / designLandHeight * screenHeightDp);
            }
            MSLog.i(TAG, "customAuthView: " + logoOffsetY + "  " + maskNumberOffsetY + "  " + sloganOffsetY + "  " + logBtnYOffset);
            MSLog.i(TAG, "customAuthView tvOtherLoginX:" + tvOtherLoginX + "  tvOtherLoginY:" + tvOtherLoginY);

            TextView tvOtherLogin = new TextView(context);
            tvOtherLogin.setText("其他帐号登录");
            tvOtherLogin.setTextColor(0xFF3593FF);
            tvOtherLogin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tvOtherLoginWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(tvOtherLoginX, tvOtherLoginY, 0, 0);
            tvOtherLogin.setLayoutParams(params);

            // The custom view's click only reports the other-account event through jgLoginOther.
            // It never calls the SDKRouterCallBack passed in.
            final JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder()
                    .setNavColor(0xFF3593FF)
                    .setNavText("登录")
                    .setLogoImgPath("ms_sdk_login_ledou_ui_ic_login_logo")
                    .setLogoOffsetY(logoOffsetY)
                    .setNumberColor(Color.BLACK)
                    .setNumFieldOffsetY(maskNumberOffsetY)
                    .setLogBtnText("本机号码一键登录")
                    .setLogBtnImgPath("ms_sdk_login_ledou_ui_bg_jglogin_custom")
                    .setLogBtnOffsetY(logBtnYOffset)
                    .setSloganOffsetY(sloganOffsetY)
                    .setSloganTextColor(0xFF878585)
                    .setPrivacyOffsetY(authPrivacyOffsetY)
                    .setAppPrivacyColor(0xFF878585, 0xFF3593FF)
                    .setPrivacyState(true)
                    .addCustomView(tvOtherLogin, true, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            MSLog.i(TAG, "--------> 其他帐号登录 ");
                            jgLoginOther();
                        }
                    }).build();
            JVerificationInterface.setCustomUIWithConfig(uiConfig);
        } catch (Exception e) {
            MSLog.i(TAG, "customAuthView e: " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Passes the result to the permission manager singleton, which answers the callback stored by
     * its last request.
     */
    public static void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        JiguangPermissionManager.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    /**
     * Reads and marks the flag in a single call. The first call finds the default "0", stores "1"
     * and returns true; later calls return false. Any exception from the preferences also gives
     * false, so calling this just to check uses up the first-time answer.
     */
    public static boolean isFirstJiguangInit() {
        boolean result = false;
        try {
            String SpName = "jiguang_init";
            String SpKey = "first_init_jiguang";
            SPUtils spUtils = SPUtils.getInstance(SpName);
            String spValue = spUtils.getString(SpKey, "0");
            if (!"1".equals(spValue)) {
                result = true;
                spUtils.put(SpKey, "1");
            }
        } catch (Exception e) {
            MSLog.i(TAG, "isFirstJiguangInit e: " + e.getMessage());
        }
        return result;
    }

}
