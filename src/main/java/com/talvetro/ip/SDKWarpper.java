/*
 * Exposes native account, sharing, analytics, push and crash-reporting calls to Weex scripts. Each
 * script call becomes an MSLDSDK or SDKRouter action path plus an options map, and the SDK result
 * comes back to the script's resolve or reject callback as a JSObject envelope. Logins go through
 * _login, which parks a LoginAction in a static slot until isSDKInited is true; onSDKInitFinish
 * then runs it. A successful login also binds the push alias and the crash-report user. Static
 * fields share state across module instances: the latest instance, the launch time, and the two
 * push callbacks that receiveNotification and clickNotification forward to.
 */
package com.talvetro.ip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class SDKWarpper extends WXSDKEngine.DestroyableModule {
    /**
     * Holds at most one login waiting for SDK initialisation. A second login requested before
     * initialisation replaces the first, whose callbacks are then never invoked.
     */
    private static LoginAction loginAction;
    /**
     * Read by _login to choose between running a login at once and parking it in loginAction.
     */
    public static boolean isSDKInited;

    /**
     * Launch time in milliseconds, compared with System.currentTimeMillis by onWebLoaded to
     * measure time to first page load.
     */
    public static long launchDate;

    public SDKWarpper() {
        // Each construction overwrites last, so it refers to the most recently created module
        // instance.
        last = this;
    }

    public static SDKWarpper last;

    public Activity getActivity() {
        // Returns null when the Weex instance runs in a non-Activity context; several callers
        // check for this and return early or reject.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            return (Activity) mWXSDKInstance.getContext();
        }
        return null;
    }

    public void onSDKInitFinish(int code, String error) {
        // Acts only when _login parked a login: code 0 performs it now, and any other code rejects
        // it with the init code and error as the failure envelope.
        if (loginAction != null) {
            if (code == 0) {
                loginAction.invoke();
            } else {
                loginAction.callback.reject.invoke(JSObject.failure(code, error));
            }
        }
    }

    /**
     * Pairs the script's resolve and reject callbacks; get() wraps them in a fresh MSLDCallback
     * for each SDK login action.
     */
    private class LoginCallback {
        JSCallback resolve;
        JSCallback reject;

        public LoginCallback(JSCallback resolve, JSCallback reject) {
            this.resolve = resolve;
            this.reject = reject;
        }

        public CallBack get() { return new CallBack(); }

        private class CallBack implements MSLDCallback<MSLDAccount> {
            @Override
            public void onSuccess(String s, MSLDAccount a) {

                Log.d("standard", "sdk login success:" + s);

                // Before the script is answered, the push alias and the crash-report user ID are
                // bound to the player ID.
                registerPush(a.playerId);

                CrashReport.setUserId(a.playerId);

                HashMap<String, Object> ret = new HashMap<>();
                ret.put("openid", a.openId);
                ret.put("sessionid", a.sessionId);
                ret.put("userid", a.playerId);
                ret.put("mobile", a.phoneNumber);
                ret.put("third_openid", a.thirdPartyOpenId);
                ret.put("unionid", a.thirdPartyUnionId);
                // Device and channel IDs are added only when an Activity is available; otherwise
                // the data map has no device_id or channel key.
                Activity activity = getActivity();
                if (activity != null) {
                    String device_id = (String) MSLDSDK.syncAction(activity, "coreData/getDeviceID", null);
                    String channel = (String) MSLDSDK.syncAction(activity, "coreData/getChannelID", null);
                    ret.put("device_id", device_id);
                    ret.put("channel", channel);
                }
                Log.d("standard", "account:" + ret.toString());

                // 登录回调
                resolve.invoke(JSObject.success(ret));
            }

            @Override
            public void onFail(int i, String s, Object o) {
                // 登录回调
                reject.invoke(JSObject.failure(i, s));
            }
        }
    }

    /*****************************************
     * 统计打点
     ****************************************/
    @JSMethod(uiThread = true)
    public void onWebLoaded() {
        // Elapsed seconds since launchDate. For example, a launchDate 2350 ms before now gives
        // 2350/1000.0 = 2.35, sent as eventParam "2.35" through log, which fills the absent
        // eventParamValue and extstr with empty strings.
        long now = System.currentTimeMillis();
        double duration = (double)(now - launchDate)/1000.0;

        JSONObject json = new JSONObject();
        json.put("eventID", "riko_open_time");
        json.put("eventParam", String.valueOf(duration));
        log(json);

        Log.d("standard", "launch time:" + String.valueOf(duration));
    }

    /*****************************************
     * 通用
     ****************************************/
    @JSMethod(uiThread = true)
    public void deviceid(JSCallback resolve) {
        Activity activity = getActivity();
        // Without an Activity the method returns without invoking resolve, so the script's
        // callback is never called.
        if (activity == null) return;

        String deviceID = (String)MSLDSDK.syncAction(activity, "coreData/getDeviceID", null);
        Log.d("standard", "MS SDK获取设备号成功: " + deviceID);

        resolve.invoke(deviceID);
    }

    @JSMethod(uiThread = true)
    public void channel(JSCallback resolve) {
        Activity activity = getActivity();
        // Same early return as deviceid: no Activity means no callback.
        if (activity == null) return;

        String channelID = (String)MSLDSDK.syncAction(activity, "coreData/getChannelID", null);
        Log.d("standard", "MS SDK获取渠道号成功: " + channelID);

        resolve.invoke(channelID);
    }

    /*****************************************
     * 登录相关
     ****************************************/
    @JSMethod(uiThread = true)
        public void phoneLogin(JSONObject j, JSCallback resolve, JSCallback reject) {
        // A missing key gives a null phone or captcha, which is passed to the SDK as is.
        final String phone = j.getString("phone");
        final String captcha = j.getString("captcha");

        HashMap<String, Object> options = new HashMap<>();
        options.put("phoneNumber", phone);
        options.put("verficationCode", captcha);
        _login("directAccount/phoneLogin", options, new LoginCallback(resolve, reject));
    }
    @JSMethod(uiThread = true)
    public void accountLogin(JSONObject j, JSCallback resolve, JSCallback reject) {
        final String username = j.getString("username");
        final String password = j.getString("password");

        HashMap<String, Object> options = new HashMap<>();
        options.put("userName", username);
        options.put("passWord", password);
        _login("directAccount/userNameLogin", options, new LoginCallback(resolve, reject));
    }
    @JSMethod(uiThread = true)
    public void guestLogin(JSCallback resolve, JSCallback reject) {
        // Guest, QQ, WeChat and auto logins differ only in their action path and send an empty
        // options map.
        _login("directAccount/guestLogin", new HashMap<String, Object>(), new LoginCallback(resolve, reject));
    }
    @JSMethod(uiThread = true)
    public void qqLogin(JSCallback resolve, JSCallback reject) {
        _login("directAccount/qqLogin", new HashMap<String, Object>(), new LoginCallback(resolve, reject));
    }
    @JSMethod(uiThread = true)
    public void wechatLogin(JSCallback resolve, JSCallback reject) {
        _login("directAccount/wechatLogin", new HashMap<String, Object>(), new LoginCallback(resolve, reject));
    }
    @JSMethod(uiThread = true)
    public void autoLogin(JSCallback resolve, JSCallback reject) {
        _login("directAccount/autoLogin", new HashMap<String, Object>(), new LoginCallback(resolve, reject));
    }

    /**
     * Captures everything one login needs, so it can run immediately or later from
     * onSDKInitFinish.
     */
    private class LoginAction {
        String path;
        HashMap<String, Object> options;
        public LoginCallback callback;

        public void invoke() {
            Activity activity = getActivity();
            // The Activity is looked up when the login runs, not when it was requested, so a
            // parked login uses the context the instance has at that time.
            if (activity == null) {
                callback.reject.invoke(JSObject.failure(-1, "No activity"));
                return;
            }

            Log.d("standard", "login:" + path);
            MSLDSDK.action(activity, path, options, callback.get());
        }
    }

    private void _login(String path, HashMap<String, Object> options, LoginCallback callback) {
        LoginAction action = new LoginAction();
        action.path = path;
        action.options = options;
        action.callback = callback;

        // Before initialisation the action is stored, replacing any login parked earlier;
        // afterwards it runs at once.
        if (!SDKWarpper.isSDKInited) {
            SDKWarpper.loginAction = action;
        } else {
            action.invoke();
        }
    }

    /*****************************************
     * 账号相关
     ****************************************/
    @JSMethod(uiThread = true)
    public void getCaptcha(JSONObject j, JSCallback resolve, final JSCallback reject) {
        // The type value is read and discarded; only the phone number is sent.
        j.getIntValue("type");
        final String phone = j.getString("phone");

        Activity activity = getActivity();
        // With no Activity, neither resolve nor reject is called.
        if (activity == null) return;

        MSLDSDK.action(activity, "directAccount/getVerificationCode", new HashMap<String, Object>() {{
            put("phoneNumber", phone);
        }}, new MSLDCallback() {
            @Override
            public void onSuccess(String success, @Nullable Object o) {
                // Resolves with the SDK's success string itself, not a JSObject envelope.
                resolve.invoke(success);
            }

            @Override
            public void onFail(int i, String s, @Nullable Object o) {
                reject.invoke(JSObject.failure(i, s));
            }
        });
    }
    @JSMethod(uiThread = true)
    public void bindPhone(JSONObject j, JSCallback resolve, final JSCallback reject) {
        final String phone = j.getString("phone");
        final String captcha = j.getString("captcha");

        MSLDSDK.action(getActivity(), "directAccount/bindPhone", new HashMap<String, Object>() {{
            put("phoneNumber", phone);
            put("verficationCode", captcha);
        }}, new MSLDCallback() {
            @Override
            public void onSuccess(String success, @Nullable Object o) {
                // As in getCaptcha, success passes the raw SDK string.
                resolve.invoke(success);
            }

            @Override
            public void onFail(int i, String s, @Nullable Object o) {
                reject.invoke(JSObject.failure(i, s));
            }
        });
    }

    /*****************************************
     * 统计打点
     ****************************************/
    @JSMethod(uiThread = true)
    public void log(JSONObject j) {
        final String eventID = j.getString("eventID");
        final String eventParam = j.getString("eventParam");
        final String eventParamValue = j.getString("eventParamValue");
        final String extstr = j.getString("extstr");

        // EventId is passed even when null, while the three optional fields default to empty
        // strings. No callback is given, so the script receives no result.
        SDKRouter.getInstance().action(getActivity(), "dlog/customEventFlow", new HashMap<String, Object>(4) {{
            put("EventId", eventID);
            put("EventParam", eventParam==null?"":eventParam);
            put("EventParamValue", eventParamValue==null?"":eventParamValue);
            put("extStr1", extstr==null?"":extstr);
        }}, null);
    }

    /*****************************************
     * 分享相关
     ****************************************/
    @JSMethod(uiThread = true)
    public void shareWebPage(JSONObject j, JSCallback resolve, final JSCallback reject) {
        // getIntValue yields 0 for a missing type, which selects the QQ friend scene.
        int type = j.getIntValue("type");
        final String url = j.getString("url");
        final String title = j.getString("title");
        final String message = j.getString("message");
        String icon = j.getString("icon");

        HashMap<String, Object> options = new HashMap<>(4);
        // Types 0 to 3 map to QQ friend, QQ zone, WeChat session and WeChat timeline; any other
        // type is rejected.
        switch (type) {
            case 0:
                options.put("scene", "qqFriend");
                break;
            case 1:
                options.put("scene", "qqQzone");
                break;
            case 2:
                options.put("scene", "wechatSession");
                break;
            case 3:
                options.put("scene", "wechatTimeline");
                break;
            default:
                reject.invoke(JSObject.failure(-1, "type can not be empty"));
                return;
        }

        // The map is filled before the title and url check, so an invalid request still builds its
        // options but is rejected before any SDK call.
        options.put("webpageUrl", url);
        options.put("title", title);
        options.put("description", message);

        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            reject.invoke(JSObject.failure(-1, "title or url can not be empty"));
            return;
        }

        // QQ scenes get the icon path as given, under "image". The WeChat scenes get the local file
        // as a 50×50 PNG encoded as hex.
        if (options.get("scene").equals("qqFriend") || options.get("scene").equals("qqQzone")) {
            options.put("image", icon);
        } else {
            // A missing or unreadable icon yields an empty string, which is still sent as
            // thumbImage.
            String bytes = getImageByte(icon, 50);
            options.put("thumbImage", bytes);
        }

        MSLDSDK.action(getActivity(), "share/webpage", options, new MSLDCallback() {
            @Override
            public void onSuccess(String success, @Nullable Object data) {
                // Success resolves with a bare envelope: code 0, msg "ok" and no data.
                resolve.invoke(JSObject.success());
            }

            @Override
            public void onFail(int errCode, String errMsg, @Nullable Object data) {
                reject.invoke(JSObject.failure(errCode, errMsg));
            }
        });
    }

    /**
     * Returns "" when the file is missing, cannot be opened or is no image. The image is scaled to
     * size×size without keeping its aspect ratio.
     */
    private String getImageByte(String path, int size) {
        // check file exists
        File file = new File(path);
        // When the path exists, the image is decoded, scaled, PNG-encoded and then hex-encoded.
        if (!file.exists()) return "";
        // get file bitmap
        InputStream input = null;
        try {
            input = new FileInputStream(path);
            Bitmap srcBmp = BitmapFactory.decodeStream(input);
            if (srcBmp == null) return "";
            Bitmap bmp = Bitmap.createScaledBitmap(srcBmp, size, size, true);
            return toHexString(bmpToByteArray(bmp, true));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including the early return when decoding fails.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    private String toHexString(byte[] b) {
        StringBuilder buffer = new StringBuilder("");
        // Null or empty input gives null rather than an empty string.
        if (b == null || b.length <= 0) {
            return null;
        }

        for (int i =0 ; i < b.length; i++) {
            // Masking with 0xFF turns the signed byte into 0–255. For example, byte -1 becomes
            // 255, written "ff", and byte 5 becomes "5", padded to "05", so every byte takes
            // exactly two characters.
            int v = b[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                buffer.append(0);
            }
            buffer.append(hv);
        }
        return buffer.toString().toLowerCase();
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling frees the bitmap's pixels, so the caller must not use bmp afterwards.
        if (needRecycle) {
            bmp.recycle();
        }

        // The bytes are copied out before the stream is closed; closing a ByteArrayOutputStream
        // does not discard them.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //小程序分享
    @JSMethod(uiThread = true)
    public void shareMiniProgram(JSONObject j, final JSCallback resolve, final JSCallback reject) {
        // type and withShareTicket are read but never sent to the SDK.
        j.getIntValue("type");
        final String username = j.getString("username");
        final String path = j.getString("path");
        final String previewImagePath = j.getString("previewImagePath");
        final String url = j.getString("url");
        final String environment = j.getString("environment");
        j.getBooleanValue("withShareTicket");
        final String title = j.getString("title");
        final String desc = j.getString("desc");

        // check the args
        if (TextUtils.isEmpty(previewImagePath)) {
            reject.invoke(JSObject.failure(-1, "检查参数错误"));
            return;
        }
        // Any path containing "http" anywhere is rejected, not only paths that start with it.
        if (previewImagePath.contains("http")) {
            // only local path is allowed
            reject.invoke(JSObject.failure(-1, "检查参数错误"));
            return;
        }
        // Title, url and desc are optional; besides the preview image, only username, path and
        // environment are required.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(path) || TextUtils.isEmpty(environment)) {
            reject.invoke(JSObject.failure(-1, "检查参数错误"));
            return;
        }

        // The preview is scaled to 200×200, larger than the 50×50 web-page thumbnail; an
        // unreadable local file gives an empty thumbImage.
        String bytes = getImageByte(previewImagePath, 200);

        HashMap<String, Object> options = new HashMap<>();
        options.put("userName", username);
        options.put("path", path);
        options.put("miniprogramType", environment);
        options.put("title", title);
        options.put("webpageUrl", url);
        options.put("description", desc);
        options.put("thumbImage", bytes);

        MSLDSDK.action(getActivity(), "share/miniProgram", options, new MSLDCallback() {
            @Override
            public void onSuccess(String success, @Nullable Object data) {
                resolve.invoke(JSObject.success());
            }

            @Override
            public void onFail(int errCode, String errMsg, @Nullable Object data) {
                reject.invoke(JSObject.failure(errCode, errMsg));
            }
        });
    }

    public void registerPush(String player_id) {
        // Both push services use the application context of the current Activity; the regId is
        // only logged.
        String regid = MiPushClient.getRegId(getActivity().getApplicationContext());
        Log.d("standard", "regId:" + regid);

        // 角色登录成功绑定角色id
        JPushInterface.setAlias(getActivity().getApplicationContext(), 1, player_id);
    }


    /*****************************************
     * jpush push
     ****************************************/
    @JSMethod(uiThread = true)
    public void setRemoteNotificationCallback(JSCallback onReceiveRemoteNotification, JSCallback onClickRemoteNotification) {
        // Stored in static fields, so they outlive this instance and any SDKWarpper instance can
        // reach them.
        SDKWarpper.onReceiveRemoteNotification = onReceiveRemoteNotification;
        SDKWarpper.onClickRemoteNotification = onClickRemoteNotification;
    }

    public static JSCallback onReceiveRemoteNotification;
    public static JSCallback onClickRemoteNotification;

    private void invokeNotificationCallback(Bundle bundle, JSCallback cb) {
        JSONObject json = new JSONObject();
        // Alert and title come from the JPush bundle keys. Keys from the EXTRA JSON are then
        // merged in and overwrite alert or title if the names match.
        json.put("alert", bundle.getString("cn.jpush.android.ALERT"));
        json.put("title", bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        JSONObject extra = JSON.parseObject(bundle.getString("cn.jpush.android.EXTRA"));
        if (extra != null) json.putAll(extra);
        // invokeAndKeepAlive lets the same script callback fire for every later notification
        // instead of only once.
        cb.invokeAndKeepAlive(json);
    }

    public void receiveNotification(Bundle bundle) {
        // Both forwarders use the callbacks most recently registered through
        // setRemoteNotificationCallback.
        invokeNotificationCallback(bundle, onReceiveRemoteNotification);
    }
    public void clickNotification(Bundle bundle) {
        invokeNotificationCallback(bundle, onClickRemoteNotification);
    }

    @JSMethod(uiThread = true)
    public void reportException(JSONObject j) {
        String tag = j.getString("tag");
        String log = j.getString("log");
        // A missing tag falls back to JSException. The log text goes to the Bugly log, and the
        // posted exception carries only the tag as its message.
        if (tag == null) {
            tag = "JSException";
        }
        BuglyLog.e(tag, log);
        CrashReport.postCatchedException(new Exception(tag));
    }

    @Override
    public void destroy() {
    }

}
