/*
 * Acts as the Unity host activity, exposing public methods that initialise the SDK, log in, pay,
 * share, report analytics and pick local images, and forwarding each to MSLDSDK or to the login,
 * pay, share and dlog singletons. onCreate hands this activity to those four singletons before any
 * bridge method can reach them. Every lifecycle, permission, new-intent and activity-result
 * callback is passed to MSLDSDK.Act after the superclass handles it. SDK notifications reach the
 * game only after init succeeds with a non-null callback, because that is where the notify
 * listener is registered, and only while setNotifyCallBack has stored a receiver.
 */
package com.ms.sdk.plugin.unity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.core.callback.MSLDNotifyListener;
import com.ms.sdk.plugin.unity.callback.IMsCallBack;
import com.ms.sdk.plugin.unity.callback.INotifyCallBack;
import com.ms.sdk.plugin.unity.impl.MSUnityDlog;
import com.ms.sdk.plugin.unity.impl.MSUnityLogin;
import com.ms.sdk.plugin.unity.impl.MSUnityPay;
import com.ms.sdk.plugin.unity.impl.MSUnityShare;
import com.ms.sdk.plugin.unity.impl.MsPicUtil;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;

public class MSLDUnityActivity extends UnityPlayerActivity {

    private static final String TAG = "MSLDUnityActivity";

    // 用于接收选择图片后的回参
    private IMsCallBack picCallBack;

    // u3d
    private INotifyCallBack notifyCallBack;

    public MSLDUnityActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MSLog.d(TAG, "onCreate:" + this);
        // This runs on every onCreate, so a recreated activity is handed to the singletons again
        // before MSLDSDK.Act sees the creation.
        setActivity(this);
        MSLDSDK.Act.onCreate(this, savedInstanceState);
    }

    /**
     * Registers a new listener each time it is called; its only caller is init's success path. The
     * listener reads notifyCallBack when a notification arrives, so a receiver set after init
     * still gets later notifications, and notifications that arrive while it is null are only
     * logged.
     */
    private void registerNotify() {
        MSLog.d(TAG, "registerNotify");
        MSLDSDK.registerNotifyListener(new MSLDNotifyListener() {
            @Override
            public void notify(int code, String msg, Object obj) {
                MSLog.d(TAG, "registerNotify notify ：" + code + "/msg:" + msg + "/data:" + obj);
                if (notifyCallBack != null) {
                    // Only the code and the payload's string form reach the game; msg is logged
                    // but not forwarded.
                    notifyCallBack.onNotify(code, obj.toString());
                }
            }
        });
    }

    /**
     * All four singletons receive the same activity, which their own login, pay, share and report
     * calls then work with.
     */
    private void setActivity(Activity activity) {
        MSLog.d(TAG, "setActivity:" + activity);
        MSUnityLogin.getInstance().setActivity(activity);
        MSUnityPay.getInstance().setActivity(activity);
        MSUnityShare.getInstance().setActivity(activity);
        MSUnityDlog.getInstance().setActivity(activity);
    }


    /**************************************************************************************
     *                  General
     **************************************************************************************/

    /**
     * 设置通知回调
     */
    public void setNotifyCallBack(INotifyCallBack callBack) {
        MSLog.d(TAG, "调用了 setNotifyCallBack : ");
        // Replaces any earlier receiver; passing null stops forwarding, although the listener
        // registered with MSLDSDK stays in place.
        notifyCallBack = callBack;
    }


    /**
     * 初始化SDK<br/>
     */
    public void init(final IMsCallBack callBack) {
        MSLog.d(TAG, "init");
        // initSDK is posted to the UI thread, so init returns at once and the outcome arrives only
        // through callBack.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MSLDSDK.initSDK(MSLDUnityActivity.this, new MSLDCallback() {
                    @Override
                    public void onSuccess(String msg, Object obj) {
                        // With a null callBack a success is dropped and registerNotify is skipped,
                        // so no SDK notification is forwarded for this init.
                        if (callBack != null) {
                            MSLog.d(TAG, "init onSuccess");
                            registerNotify();
                            // Success is reported as code 0, while onFail below passes the SDK's
                            // own resultCode through unchanged.
                            callBack.onCallBack(0, msg, obj);
                        }
                    }

                    @Override
                    public void onFail(int resultCode, String msg, Object obj) {
                        if (callBack != null) {
                            MSLog.d(TAG, "init onFail");
                            callBack.onCallBack(resultCode, msg, obj);
                        }
                    }
                });
            }
        });
    }


    /**************************************************************************************
     *                  Login
     **************************************************************************************/

    /**
     * 显示登录面板<br/>
     */
    public void showLoginPannel(IMsCallBack callBack) {
        MSLog.d(TAG, "login");
        // The login methods only log and delegate; results come back through callBack from
        // MSUnityLogin, which holds the activity set in onCreate.
        MSUnityLogin.getInstance().showLoginPannel(callBack);
    }

    /**
     * 游客登录<br/>
     */
    public void guestLogin(IMsCallBack callBack) {
        MSLog.d(TAG, "GuestLogin");
        MSUnityLogin.getInstance().guestLogin(callBack);
    }

    /**
     * 自动登录<br/>
     */
    public void autoLogin(IMsCallBack callBack) {
        MSLog.d(TAG, "AutoLogin");
        MSUnityLogin.getInstance().autoLogin(callBack);
    }

    /**
     * 显示实名信息填写面板<br/>
     */
    public void authenticationPanel(IMsCallBack callBack) {
        MSLog.d(TAG, "login");
        MSUnityLogin.getInstance().authenticationPanel(callBack);
    }

    /**
     * 显示个人中心面板<br/>
     */
    public void showUserCenterPannel(IMsCallBack callBack) {
        MSLog.d(TAG, "login");
        MSUnityLogin.getInstance().showUserCenterPannel(callBack);
    }

    public String getUserInfo() {
        MSLog.d(TAG, "getUserInfo ");
        // Unlike the callback-based login calls, this returns synchronously whatever string
        // MSUnityLogin supplies.
        return MSUnityLogin.getInstance().getUserInfo();
    }

    public String getPublicKey() {
        // Runs the router's synchronous coreData/getPublicKey action with the application context
        // and no parameters; the cast throws ClassCastException if the action returns a
        // non-String, while null passes through as null.
        return (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(),"coreData/getPublicKey",null);
    }

    /**************************************************************************************
     *                  Pay
     **************************************************************************************/

    /**
     * 商品支付<br/>
     */
    public void productPay(String extension, String serverId, String userId, String productId, String productName, String c_productName, String orderNumber, IMsCallBack callBack) {
        MSLog.d(TAG, "productPay ");
        // Each pay method keeps its arguments in the same order when delegating to MSUnityPay; the
        // result arrives through callBack.
        MSUnityPay.getInstance().productPay(extension, serverId, userId, productId, productName, c_productName, orderNumber, callBack);
    }

    /**
     * 金额支付<br/>
     */
    public void pay(String serverID, String userID, String productName, String c_productName, String c_productDesc, String productAmount, IMsCallBack callBack) {
        MSLog.d(TAG, "pay ");
        MSUnityPay.getInstance().pay(serverID, userID, productName, c_productName, c_productDesc, productAmount, callBack);
    }

    public void payMethodID(String orderNumber, String serverID, String userID, String productName, String c_productName, String c_productDesc, String productAmount, IMsCallBack callBack) {
        MSLog.d(TAG, "payMethodID ");
        MSUnityPay.getInstance().payMethodID(orderNumber, serverID, userID, productName, c_productName, c_productDesc, productAmount, callBack);
    }

    public void productPayMethodID(String extension, String orderNumber, String serverID, String userID, String productId, String productName, String c_productName, String c_productDesc, IMsCallBack callBack) {
        MSLog.d(TAG, "productPayMethodID ");
        MSUnityPay.getInstance().productPayMethodID(extension, orderNumber, serverID, userID, productId, productName, c_productName, c_productDesc, callBack);
    }

    public void startOrderPollin(String player) {
        MSLog.d(TAG, "startOrderPollin  playerId ：" + player);
        // The player id is given only when starting; stopOrderPollin takes no id.
        MSUnityPay.getInstance().startOrderPollin(player);
    }

    public void stopOrderPollin() {
        MSLog.d(TAG, "stopOrderPollin");
        MSUnityPay.getInstance().stopOrderPollin();
    }

    public void orderConsumed(String orderID, IMsCallBack callBack) {
        MSLog.d(TAG, "orderConsumed  orderID ：" + orderID);
        // Passes the order id straight to MSUnityPay, and its outcome comes back through callBack.
        MSUnityPay.getInstance().orderConsumed(orderID, callBack);
    }


    /**************************************************************************************
     *                  Share
     **************************************************************************************/

    public boolean detectInstall(int platform) {
        MSLog.d(TAG, "detectInstall  platform ：" + platform);
        // Answers synchronously with whatever MSUnityShare reports for this platform value.
        return MSUnityShare.getInstance().detectInstall(platform);
    }

    public void msldShareImage(int platform, int scene, String imgPath, IMsCallBack callBack) {
        // The share methods pass platform, scene and paths unchanged to MSUnityShare, which
        // reports back through callBack.
        MSUnityShare.getInstance().msldShareImage(platform, scene, imgPath, callBack);
    }

    public void msldShareWebpage(int platform, int scene, String srcUrl, String title, String content, String thumbImagePath, IMsCallBack callBack) {
        MSUnityShare.getInstance().msldShareWebpage(platform, scene, srcUrl, title, content, thumbImagePath, callBack);
    }

    public void msldWeChatShareMiniProgram(String shareImgPath, String title, String content, String path, String extraData, String userName, int miniprogramType, boolean isTicket, IMsCallBack callBack) {
        MSUnityShare.getInstance().msldWeChatShareMiniProgram(shareImgPath, title, content, path, extraData, userName, miniprogramType, isTicket, callBack);
    }

    public void msldWeChatOpenMiniProgram(String userName, String path, int miniprogramType, IMsCallBack callBack) {
        MSUnityShare.getInstance().msldWeChatOpenMiniProgram(userName, path, miniprogramType, callBack);
    }


    /**************************************************************************************
     *                  Dlog
     **************************************************************************************/
    public void msldReportCustomEvent(String eventId, String eventParam, String eventParamValue, String extStr1) {
        // The report methods forward their arguments unchanged and return nothing, so the game
        // gets no confirmation that an event was sent.
        MSUnityDlog.getInstance().msldReportCustomEvent(eventId, eventParam, eventParamValue, extStr1);
    }

    public void msldReportLoadingCompletedEvent(int loadingCompleted) {
        MSUnityDlog.getInstance().msldReportLoadingCompletedEvent(loadingCompleted);
    }

    public void msldReportEnterCompletedFlowEvent(String unionid, String openid, String device, int loadingType, String extra) {
        MSUnityDlog.getInstance().msldReportEnterCompletedFlowEvent(unionid, openid, device, loadingType, extra);
    }

    public void msldReportMoneyFlowEvent(int moneyFlowActionType, int moneyChangeReason, int oldMoneyType, int reduceNum, int num, int roundID, int jobID, String extra) {
        MSUnityDlog.getInstance().msldReportMoneyFlowEvent(moneyFlowActionType, moneyChangeReason, oldMoneyType, reduceNum, num, roundID, jobID, extra);
    }

    public void msldReportItemFlowEvent(int oprType, int reason, int fightType, int itemID, int itemNum, int roundID, int curNum, String extra) {
        MSUnityDlog.getInstance().msldReportItemFlowEvent(oprType, reason, fightType, itemID, itemNum, roundID, curNum, extra);
    }

    public void msldReportItemMoneyFlowEvent(int oprType, int reason, int itemID, int itemNum, int moneyType, int price, String extra) {
        MSUnityDlog.getInstance().msldReportItemMoneyFlowEvent(oprType, reason, itemID, itemNum, moneyType, price, extra);
    }

    public void msldReportPlayerExpFlowEvent(int actionType, int reason, int getLv, int getExp, int reduceExp, int reduceLv, String extra) {
        MSUnityDlog.getInstance().msldReportPlayerExpFlowEvent(actionType, reason, getLv, getExp, reduceExp, reduceLv, extra);
    }

    public void msldReportSnsFlowEvent(int fieldID, int actionID, int extraAction, int getScore, String extra) {
        MSUnityDlog.getInstance().msldReportSnsFlowEvent(fieldID, actionID, extraAction, getScore, extra);
    }

    public void msldReportRoundFlowEvent(int result, int score, int flyTime, int gameType, int award, int roundNum, int rank, String extra) {
        MSUnityDlog.getInstance().msldReportRoundFlowEvent(result, score, flyTime, gameType, award, roundNum, rank, extra);
    }

    public void msldReportRoleFlowEvent(String name, String nickname, String icon, int extra1, int extra2, int extra3, String extra) {
        MSUnityDlog.getInstance().msldReportRoleFlowEvent(name, nickname, icon, extra1, extra2, extra3, extra);
    }


    /**************************************************************************************
     *                   Generate HexBytes
     **************************************************************************************/
    public byte[] pahtToHexBytes(String path) {
        // Returns raw PNG bytes of a 120 by 110 thumbnail of the image at path; no hex text is
        // produced.
        MSLog.d(TAG, "stringToHexBytes path:" + path);
        // decodeFile returns null for a missing or unreadable image, and createScaledBitmap then
        // throws NullPointerException.
        Bitmap bitmap1 = BitmapFactory.decodeFile(path);
        // The aspect ratio is not kept: a 1200 by 600 image becomes 120 by 110, and the filter
        // flag smooths the resize.
        Bitmap bitmap = Bitmap.createScaledBitmap(bitmap1, 120, 110, true);
        // The full-size bitmap is recycled right after scaling to free its pixels; the scaled copy
        // is recycled inside bmpToByteArray.
        bitmap1.recycle();
        return bmpToByteArray(bitmap, true);
    }

    public byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so compress ignores the quality value of 100.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling after compress leaves the result intact because the pixels are already encoded
        // into output; a caller passing false keeps ownership of bmp.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so this catch exists only because
            // close declares IOException.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Concatenating the array logs only its type and identity hash, not its contents.
        MSLog.d(TAG, "bmpToByteArray byte:" + result);
        return result;
    }



    /**************************************************************************************
     *                  生命周期
     **************************************************************************************/
    @Override
    protected void onResume() {
        // Every lifecycle override calls the superclass first and then passes the same event to
        // MSLDSDK.Act.
        super.onResume();
        MSLog.d(TAG, "onResume");
        MSLDSDK.Act.onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MSLog.d(TAG, "onRestart");
        MSLDSDK.Act.onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MSLog.d(TAG, "onPause");
        MSLDSDK.Act.onPause(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        MSLog.d(TAG, "onStart");
       MSLDSDK.Act.onStart(this );
    }

    @Override
    protected void onStop() {
        super.onStop();
        MSLog.d(TAG, "onStop");
        MSLDSDK.Act.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MSLog.d(TAG, "onDestroy");
        MSLDSDK.Act.onDestroy(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MSLDSDK.Act.onSaveInstanceState(this, outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MSLDSDK.Act.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK sees every result first, including request code 100, before the image-pick
        // handling below.
        MSLDSDK.Act.onActivityResult(this, requestCode, resultCode, data);
        // 100 is the request code that startPickLocaleImage uses.
        if (requestCode == 100) {
            String path = null;
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                // 选择照片成功
                Uri uri = data.getData();
                // MsPicUtil turns the content Uri into a path string; a null return counts the
                // same as a failed pick.
                path = MsPicUtil.getPath(this, uri);
            }
            // A cancelled pick, missing data or an unresolved path produces no callback, so the
            // game gets no signal that the pick ended.
            if (path != null && picCallBack != null) {
                // The resolved path is sent as both the message and the data, with code 0.
                picCallBack.onCallBack(0, path, path);
            }
        }
    }

    public void startPickLocaleImage(IMsCallBack callBack) {
        // Only one pick callback is held, so starting a second pick before the first returns
        // replaces the earlier receiver.
        picCallBack = callBack;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // API 19 and above use ACTION_OPEN_DOCUMENT; older versions keep ACTION_GET_CONTENT, which
        // the intent already had.
        if (Build.VERSION.SDK_INT >= 19) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // A chooser is shown with the title "本地图片", and its result returns to onActivityResult
        // under request code 100.
        startActivityForResult(Intent.createChooser(intent, "本地图片"), 100);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the superclass first and then to the SDK, in the same order as
        // the other callbacks.
        MSLDSDK.Act.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
