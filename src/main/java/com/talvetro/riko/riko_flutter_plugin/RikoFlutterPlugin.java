/*
 * Bridges a Flutter method channel named "riko_flutter_plugin" to the native MSLDSDK and to the
 * WeChat open SDK on Android. onMethodCall answers a few fixed method names inline and sends every
 * other name by reflection to a same-named method of this class, which takes the call's arguments
 * plus a Result, or only a Result when the call carries no arguments. Most handlers build a
 * parameter map, pass it with a route string such as "directAccount/phoneLogin" to MSLDSDK.action,
 * and complete the Flutter Result from the SDK callback. The activity and registrar are static and
 * are set by registerWith, which must run before any handler. WeChat auth and text-share requests
 * park their Result in static fields until the host forwards the WeChat response to
 * canrHandleResponse, which routes it by its "RIKO-" transaction prefix.
 */
package com.talvetro.riko.riko_flutter_plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.ms.sdk.api.MSLDSDK;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.core.callback.MSLDPayCallback;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry.Registrar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.UUID;

public class RikoFlutterPlugin implements MethodCallHandler {
    /**
     * Plugin registration.
     */
    public static void registerWith(Registrar registrar) {
        // The Dart side must use this same channel name; calls sent on any other channel never
        // reach this handler.
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "riko_flutter_plugin");
        channel.setMethodCallHandler(new RikoFlutterPlugin());

        // Kept static so every handler instance and the static WeChat callbacks share one activity
        // and registrar; a later registerWith call overwrites both.
        mActivity = registrar.activity();
        mRegistrar = registrar;
    }

    /**
     * Only forwards to MSLDSDK.App; nothing in this class calls it, so the host Application has
     * to.
     */
    public static void onApplicationCreate(Application app) {
        MSLDSDK.App.onCreate(app);
    }

    public static void applicationAttachBaseContext(Application app, Context base) {
        MSLDSDK.App.attachBaseContext(app, base);
    }

    static Activity mActivity;
    static Registrar mRegistrar;

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        // These names are matched before the reflective dispatch below, so no private method with
        // the same name is ever reached through reflection.
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + Build.VERSION.RELEASE);
        } else if (call.method.equals("getChannel")) {
            // The value returned synchronously by the SDK is passed to Flutter unchanged, so its
            // type must be one the channel codec can encode.
            Object channelID = MSLDSDK.syncAction(mActivity, "coreData/getChannelID", null);
            result.success(channelID);
        } else if (call.method.equals("getDeviceID")) {
            Object deviceID = MSLDSDK.syncAction(mActivity, "coreData/getDeviceID", null);
            result.success(deviceID);
        } else if (call.method.equals("getAppKey")) {
            Object appKey = MSLDSDK.syncAction(mActivity, "coreData/getAppKey", null);
            result.success(appKey);
        } else if (call.method.equals("getLDPlayerID")) {
            // A null account yields a null player ID instead of an error.
            MSLDAccount account = (MSLDAccount) MSLDSDK.syncAction(mActivity, "login/getMSLDAccount", null);
            result.success(account == null ? null : account.playerId);
        } else {
            try {
                if (call.arguments != null) {
                    // getDeclaredMethod matches parameter types exactly, so a handler must declare
                    // the runtime class of the arguments. For example, a Dart map arrives as a
                    // HashMap, so "phoneLogin" with {phone, captcha} finds phoneLogin(HashMap,
                    // Result). Private handlers can be invoked because the calling class is this
                    // same class.
                    Method m = getClass().getDeclaredMethod(call.method, call.arguments.getClass(), Result.class);
                    m.invoke(this, call.arguments, result);
                } else {
                    // A call with no arguments can only reach a handler whose sole parameter is a
                    // Result, such as guestLogin.
                    Method m = getClass().getDeclaredMethod(call.method, Result.class);
                    m.invoke(this, result);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                result.notImplemented();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                result.notImplemented();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                result.error("-1", String.valueOf(e.getCause()), null);
            }
        }
    }

    /**
     * setup answers true at once when this flag is set. Otherwise it parks the Result in
     * setupCallback, and whoever sets the flag has to complete that Result.
     */
    public static boolean isSDKSetup = false;

    public static MethodChannel.Result setupCallback;

    public void setup(Result result) {
        if (isSDKSetup) {
            result.success(true);
        } else {
            // Only one pending Result is held; a second setup call before completion replaces the
            // first.
            setupCallback = result;
        }
    }

    /**
     * Packs the route, options and callback into a LoginAction and runs it at once, so every login
     * variant below shares one activity check and one result mapping.
     */
    private void _login(final String path, final HashMap<String, Object> options, final LoginCallback callback) {
        LoginAction action = new LoginAction();
        action.path = path;
        action.options = options;
        action.callback = callback;
        action.invoke();
    }
    /**
     * 调用登录接口所需内容
     */
    private static LoginAction loginAction;
    private class LoginAction {
        /**
         * Without an activity the SDK is never called and Flutter gets code "-1" right away.
         */
        public void invoke() {
            if (mActivity == null) {
                callback.mResult.error("-1", "No activity", null);
                return;
            }
            Log.d("standard", "login:"+path);
            // callback.get() makes a fresh MSLDCallback for each login, each bound to the Result
            // captured in its LoginCallback.
            MSLDSDK.action(mActivity, path, options, callback.get());
        }

        String path;
        HashMap<String, Object> options;
        public LoginCallback callback;
    }
    /**
     * 登陆结果回调
     */
    private class LoginCallback {
        /**
         * Wraps one Flutter Result so that the inner CallBack completes it once with the account
         * map on success, or once with an error on failure.
         */
        public LoginCallback(Result result) {
            mResult = result;
        }

        Result mResult;
        private class CallBack implements MSLDCallback<MSLDAccount> {
            @Override
            public void onSuccess(String s, MSLDAccount msldAccount) {
                Log.d("standard", "sdk login success:" + s);
                // Renames account fields to the keys the Dart side reads. For example, playerId
                // becomes "userid" and thirdPartyUnionId becomes "unionid".
                HashMap map = new HashMap();
                map.put("openid", msldAccount.openId);
                map.put("sessionid", msldAccount.sessionId);
                map.put("userid", msldAccount.playerId);
                map.put("mobile", msldAccount.phoneNumber);
                map.put("third_openid", msldAccount.thirdPartyOpenId);
                map.put("unionid", msldAccount.thirdPartyUnionId);
                map.put("avatar", msldAccount.avatarUrl);
                map.put("nick_name", msldAccount.nickName);
                map.put("login_type", msldAccount.loginType);
                map.put("realnameVerified", msldAccount.realnameVerified);

                // Device and channel IDs are added only when an activity is available; otherwise
                // the map has only the ten account keys.
                if(mActivity!=null){
                    String deviceID = (String) MSLDSDK.syncAction(mActivity, "coreData/getDeviceID", null);
                    String channelID = (String) MSLDSDK.syncAction(mActivity, "coreData/getChannelID", null);
                    map.put("device_id", deviceID);
                    map.put("channel", channelID);
                }
                Log.d("standard", "account:"+ map.toString());

                mResult.success(map);
            }

            @Override
            public void onFail(int i, String s, Object o) {
                // The SDK's integer code becomes the string error code; for example, a code of
                // 1001 is sent as "1001".
                mResult.error(String.valueOf(i), s, null);
            }
        }

        public CallBack get() {
            return new CallBack();
        }
    }

    /**
     * 获取验证码
     * @param args
     * @param result
     */
    private void getCaptcha(HashMap<String, String> args, final Result result) {
        // A missing "phone" key gives null, which is passed to the SDK as is.
        final String phone = args.get("phone");

        if (mActivity == null) {
            result.error("-1", "No activity", null);
            return;
        }
        // The options map holds the single key "phoneNumber", the name this SDK route reads.
        MSLDSDK.action(mActivity, "directAccount/getVerificationCode", new HashMap<String, Object>() {{
                    put("phoneNumber", phone);
                }}, new MSLDCallback() {
                    @Override
                    public void onSuccess(String s, Object o) {
                        // Success carries no value; Dart only learns that the request was
                        // accepted.
                        result.success(null);
                    }

                    @Override
                    public void onFail(int i, String s, Object o) {
                        result.error(Integer.toString(i), s, null);
                    }
                });
    }

    /**
     * 手机登陆
     * @param args
     * @param result
     */
    private void phoneLogin(HashMap<String, String> args, final Result result) {
        final String phone = args.get("phone");
        final String captcha = args.get("captcha");

        // Keys are passed spelled exactly as the SDK route expects them.
        _login("directAccount/phoneLogin", new HashMap<String, Object>() {{
            put("phoneNumber", phone);
            put("verficationCode", captcha);
        }}, new LoginCallback(result));
    }

    private void accountLogin(HashMap<String, String> args, final Result result) {
        final String username = args.get("username");
        final String password = args.get("password");
        _login("directAccount/userNameLogin", new HashMap<String, Object>() {{
            put("userName", username);
            put("passWord", password);
        }}, new LoginCallback(result));
    }

    private void guestLogin(final Result result) {
        // This and the following login variants send empty option maps and differ only in route.
        _login("directAccount/guestLogin", new HashMap<String, Object>(), new LoginCallback(result));
    }

    private void qqLogin(final Result result) {
        _login("directAccount/qqLogin", new HashMap<String, Object>(), new LoginCallback(result));
    }

    private void wechatLogin(final Result result) {
        _login("directAccount/wechatLogin", new HashMap<String, Object>(), new LoginCallback(result));
    }

    private void jiguangLogin(final Result result) {
        // The only login variant with fixed options: the flag value 1 and a string under
        // "jiguang_logo".
        _login("directAccount/jgLogin", new HashMap<String, Object>() {{
            put("agreement_checked", 1);
            put("jiguang_logo", "jiguang_logo");
        }}, new LoginCallback(result));
    }

    private void autoLogin(final Result result) {
        _login("directAccount/autoLogin", new HashMap<String, Object>(), new LoginCallback(result));
    }

    private void log(HashMap<String, String> args, final Result result) {
        // Only eventID is passed through as is; missing optional fields become empty strings, so
        // the SDK never receives null for them.
        final String eventID = args.get("eventID");
        final String eventParam = args.get("eventParam");
        final String eventParamValue = args.get("eventParamValue");
        final String extStr = args.get("extstr");
        // With a null callback the SDK outcome is never observed, so Flutter gets success as soon
        // as the event is handed off.
        SDKRouter.getInstance().action(mActivity, "dlog/customEventFlow", new HashMap<String, Object>(4) {
            {
                put("EventId", eventID);
                put("EventParam", eventParam == null ? "" : eventParam);
                put("EventParamValue", eventParamValue == null ? "" : eventParamValue);
                put("extStr1", extStr == null ? "" : extStr);
            }
        }, null);
        result.success(null);
    }

    /**
     * isImage selects the parameter key. true puts a path or URI under "image"; false puts a
     * hex-encoded 50x50 PNG under "thumbImage". An empty or null path falls back to the app icon.
     * A path that does not start with "/" is treated as a Flutter asset and copied to the cache
     * first.
     */
    private void setShareIcon(String iconPath, HashMap<String, Object> params, Boolean isImage) throws IOException {
        if (iconPath == null || iconPath.isEmpty()) {
            // set default app icon as share icon
            int appIcon = mActivity.getApplicationInfo().icon;
            if (isImage) {
                // The app icon is given as an android.resource string built from its resource ID,
                // not as a file path.
                params.put("image", "android.resource://" + "drawable" + "/" + appIcon);
            } else {
                params.put("thumbImage", getImageByteByResourceID(appIcon, 50));
            }
        } else {
            if (!iconPath.startsWith("/")) {
                iconPath = copyFlutterAsset(iconPath);
            }
            if (isImage) {
                params.put("image", iconPath);
            } else {
                params.put("thumbImage", getImageByte(iconPath, 50));
            }
        }
    }
    /**
     * 分享网页
     * @param args
     * @param result
     */
    private void shareWebPage(HashMap<String, Object> args, final Result result) throws IOException {
        // type selects the share scene: 0 and 1 are QQ scenes, 2 and 3 are WeChat scenes. Any
        // other value ends the call with an error before anything is shared.
        final int jsType = (int) args.get("type");
        final String url = (String) args.get("url");
        final String title = (String) args.get("title");
        final String message = (String) args.get("message");
        String icon = (String) args.get("icon");

        HashMap<String, Object> params = new HashMap<String, Object>(4);
        switch (jsType) {
            case 0: { // QQ
                params.put("scene", "qqFriend");
                break;
            }
            case 1: { // QQ Zone
                params.put("scene", "qqQzone");
                break;
            }
            case 2: { // WeChat
                params.put("scene", "wechatSession");
                break;
            }
            case 3: { // Wechat TimeLine
                params.put("scene", "wechatTimeline");
                break;
            }
            default: {
                result.error("-1", "type can not be empty", null);
                return;
            }
        }
        params.put("webpageUrl", url);
        params.put("title", title);
        params.put("description", message);
        // Checked after the params are filled, so an empty title or url returns an error before
        // any icon is copied or the SDK is called.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            result.error("-1", "title or url can not be empty", null);
            return;
        }
        // QQ scenes (types 0 and 1) get a full image, and WeChat scenes get a thumbnail. For
        // example, type 2 with an asset icon yields a hex PNG under "thumbImage".
        setShareIcon(icon, params, (jsType == 0 || jsType == 1));

        // for QQ scenes, error -16102 is reported as success
        MSLDSDK.action(mActivity, "share/webpage", params, new MSLDCallback() {
            @Override
            public void onSuccess(String tag, Object data) {
                result.success(true);
            }

            @Override
            public void onFail(int code, String message, Object data) {
                // jsType is captured as final so the failure callback can tell QQ scenes from
                // WeChat ones.
                if ((jsType == 0 || jsType == 1) && code == -16102) {
                    result.success(true);
                } else {
                    result.error(String.valueOf(code), message,null);
                }
            }
        });
    }

    // region imageByte
    private String _getImageByte(Bitmap bitmap, int quality) {
        // quality is used as both width and height in pixels, not as a compression level. A value
        // of 50 scales any bitmap to 50x50, distorting non-square images. A null bitmap yields an
        // empty string.
        if (bitmap == null) return "";
        bitmap = Bitmap.createScaledBitmap(bitmap, quality, quality, true);
        // Passing true recycles the scaled bitmap once it is compressed, since it is not used
        // again.
        byte[] bitmapByte = bmpToByteArray(bitmap, true);
        return toHexString(bitmapByte);
    }

    private String getImageByteByResourceID(int resourceID, int quality) {
        Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), resourceID);
        return _getImageByte(bitmap, quality);
    }

    private String getImageByte(String imagePath, int quality) {
        // A missing file yields an empty string rather than an exception, and so does a file that
        // cannot be opened.
        if (!(new File(imagePath)).exists()) {
            return "";
        }
        try {
            FileInputStream in = new FileInputStream(imagePath);
            try {
                // The finally block closes the stream whether or not decoding succeeds.
                return _getImageByte(BitmapFactory.decodeStream(in), quality);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Encodes each byte as two lowercase hex digits, so n bytes give 2n characters. Null or empty
     * input returns null rather than an empty string.
     */
    private String toHexString(byte[] byteArray) {
        StringBuilder sb = new StringBuilder("");
        if (byteArray == null || byteArray.length <= 0) {
            return null;
        }
        for (int i = 0; i < byteArray.length; i++) {
            // Masking turns a signed byte into 0..255. For example, byte -1 becomes 255, which is
            // "ff".
            int v = byteArray[i] & 0xff;
            String hv = Integer.toHexString(v);
            // Pads single-digit values. For example, byte 10 gives "a", which is written as "0a",
            // so every byte takes exactly two characters.
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString().toLowerCase();
    }

    /**
     * bitmap转为byte[]
     *
     * @param bmp
     * @param needRecycle 是否要回收，如果调用处后续不在需要操作bmp则设置为true
     * @return
     */
    private static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the output keeps every pixel of the scaled bitmap.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has read the pixels; recycling earlier would leave
        // nothing to encode.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Copies a bundled Flutter asset to a file under the cache directory, because the share routes
     * take file paths. The cache path mirrors the asset's lookup key. An existing file at that
     * path is reused as is, even if the asset's contents differ.
     */
    private String copyFlutterAsset(String flutterAssetPath) throws IOException{
        AssetManager assetManager = mRegistrar.context().getAssets();
        String key = mRegistrar.lookupKeyForAsset(flutterAssetPath);
        // The asset is opened before the cache check, so a missing asset throws IOException even
        // when a cached copy exists.
        InputStream in = assetManager.open(key);
        // 获取缓存路径
        String path = mRegistrar.context().getCacheDir().getAbsolutePath() + "/" + key;
        File file = new File(path);
        // 如果文件存在，直接使用
        if (file.exists()) {
            in.close();
            return path;
        }
        // 如果缓存没有为目录创建目录
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // 判断文件是否存在，不存在则创建一个新文件
        file.createNewFile();
        OutputStream out = new FileOutputStream(file);
        // The finally block closes both streams even if the copy fails partway, leaving a partial
        // file that later calls will reuse.
        try {
            copyFile(in, out);
        } finally {
            out.close();
            in.close();
        }
        return  path;
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1 KB chunks until read returns -1. Only the bytes actually read are written,
        // so a short final chunk is not padded.
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }
    // endregion

    /**
     * 分享图片
     * @param args
     * @param result
     */
    private void shareImage(HashMap<String, Object> args, final Result result) throws IOException {
        // Uses the same type-to-scene mapping as shareWebPage. The image path is used directly
        // when absolute, or copied out of the Flutter assets otherwise.
        final int jsType = (int) args.get("type");
        final String flutterImagePath = (String) args.get("imagePath");

        HashMap<String, Object> params = new HashMap<String, Object>(4);
        switch (jsType) {
            case 0: {
                params.put("scene", "qqFriend");
                break;
            }
            case 1: {
                params.put("scene", "qqQzone");
                break;
            }
            case 2: {
                params.put("scene", "wechatSession");
                break;
            }
            case 3: {
                params.put("scene", "wechatTimeline");
                break;
            }
            default: {
                result.error("-1", "type can not be empty", null);
                return;
            }
        }
        String imgPath = flutterImagePath;
        if (!flutterImagePath.startsWith("/")) {
            imgPath = copyFlutterAsset(flutterImagePath);
        }
        // The share route receives a file path, never image bytes.
        params.put("image", imgPath); // 需要分享的图片

        // for QQ scenes, error -16102 is reported as success
        MSLDSDK.action(mActivity, "share/image", params, new MSLDCallback() {
            @Override
            public void onSuccess(String tag, Object data) {
                result.success(true);
            }

            @Override
            public void onFail(int code, String message, Object data) {
                if ((jsType == 0 || jsType == 1) && code == -16102) {
                    result.success(true);
                } else {
                    result.error(String.valueOf(code), message,null);
                }
            }
        });
    }

    /**
     * extraInfo must be a JSON object with an "orderID" field. That field becomes mchOrderNo, and
     * the whole string is also sent as "attach" and returned to Dart on completion. Invalid JSON
     * or a missing field throws, which the reflective dispatch reports as error "-1".
     */
    private void pay(HashMap<String, Object> args, final Result result) {
        final String extraInfo = (String)args.get("extraInfo");
        String productID = (String)args.get("productID");
        String payMethod = (String)args.get("method");
        String subject = (String)args.get("subject");
        String desc = (String)args.get("description");
        String playerID = (String)args.get("playerID");
        JsonParser parser = new JsonParser();
        JsonObject jsonObj = parser.parse(extraInfo).getAsJsonObject();
        String orderID = jsonObj.get("orderID").getAsString();

        HashMap<String, Object> args2 = new HashMap<String, Object>();
        args2.put("playerId", playerID);
        args2.put("mchOrderNo", orderID);
        args2.put("pay_product_des", desc);
        args2.put("subject", subject);
        args2.put("attach", extraInfo);

        // The product list always holds one item with quantity 1. For example, productID "p1"
        // gives [{"productId":"p1","quantity":1}].
        JsonObject product = new JsonObject();
        product.addProperty("productId", productID);
        product.addProperty("quantity", 1);
        JsonArray list = new JsonArray();
        list.add(product);

        args2.put("productList", list.toString());
        args2.put("payIdentify", payMethod);

        MSLDSDK.action(mActivity, "PluginPay/startPayByMethodId", args2, new MSLDPayCallback() {
            @Override
            public void onComplete() {
                result.success(extraInfo);
            }

            @Override
            public void onCancel() {
                // A cancelled payment is a success with null, so Dart tells cancel from completion
                // by a null result rather than by an error.
                result.success(null);
            }

            @Override
            public void onFail(int code, String msg) {
                // The SDK's English "pay fail" message is replaced by a localized one; all other
                // messages pass through unchanged.
                if ("pay fail".equals(msg)) {
                    msg = "支付失败";
                }
                result.error(String.valueOf(code), msg,null);
            }
        });
    }

    /**
     * Static so the static callback methods can complete them; each holds at most one pending
     * request.
     */
    static MethodChannel.Result wxAuthResult;
    static MethodChannel.Result wxShareResult;
    /**
     * Creates the WeChat API once per plugin instance, using the app ID read through SDKRouter,
     * and reuses it afterwards.
     */
    private IWXAPI wechatApi() {
        if (mApi == null) {
            String appID = (String)SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getWxAppID", null);
            mApi = WXAPIFactory.createWXAPI(mActivity, appID);
            mApi.registerApp(appID);
        }
        return mApi;
    }
    IWXAPI mApi;

    private void requestWechatAuthCode(final Result result) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state doubles as the transaction. Its "RIKO-" prefix lets canrHandleResponse accept
        // the response, and the random part lets wechatAuthCallback match it to this request.
        req.state = "RIKO-" + UUID.randomUUID().toString();
        req.transaction = req.state;

        boolean ret = wechatApi().sendReq(req);
        // If the request could not be sent, the Result fails at once and nothing is parked.
        if (!ret) {
            result.error("-1", "授权失败", null);
            return;
        }

        // A newer auth request replaces the stored state, so a response to an older request no
        // longer matches and is ignored.
        wxAuthResult = result;
        wxAuthState = req.state;
    }

    static String wxAuthState;
    /**
     * Completes the pending auth Result only when a Result and state are pending and the
     * response's state matches. The success value is the auth code; on failure the errCode becomes
     * the error code.
     */
    private static void wechatAuthCallback(BaseResp resp) {
        if (wxAuthState == null) { return; }
        if (wxAuthResult == null) { return ; }
        if (!(resp instanceof SendAuth.Resp)) { return; }
        SendAuth.Resp r = (SendAuth.Resp) resp;
        if (!wxAuthState.equals(r.state)) {
            return ;
        }
        if (r.errCode == 0) {
            wxAuthResult.success(r.code);
        } else {
            wxAuthResult.error(String.valueOf(r.errCode), r.errStr, null);
        }
        // Clearing both fields makes a duplicate response fall through the guards above.
        wxAuthResult = null;
        wxAuthState = null;
    }

    private void realNameVerification(HashMap<String, Object> args, final Result result) {
        String realName = (String)args.get("realName");
        String idCode = (String)args.get("idCode");

        HashMap<String, Object> pluginArguments = new HashMap<String, Object>();
        pluginArguments.put("realName", realName);
        pluginArguments.put("identificationNumber", idCode);
        // A pay-style callback is used here, so completion maps to true, cancellation to false,
        // and failure to an error.
        MSLDSDK.action(mActivity, "directAccount/authentication", pluginArguments, new MSLDPayCallback() {
            @Override
            public void onComplete() {
                result.success(true);
            }

            @Override
            public void onCancel() {
                result.success(false);
            }

            @Override
            public void onFail(int i, String s) {
                result.error(String.valueOf(i), s, null);
            }
        });

    }

    private void showRealNameVerificationView(final Result result) {
        // Passes null options; the SDK shows its own form, and its outcome maps to the same true,
        // false or error values as realNameVerification.
        MSLDSDK.action(mActivity, "account/authentication", null, new MSLDPayCallback() {
            @Override
            public void onComplete() {
                result.success(true);
            }

            @Override
            public void onCancel() {
                result.success(false);
            }

            @Override
            public void onFail(int i, String s) {
                result.error(String.valueOf(i), s, null);
            }
        });
    }

    private void shareText(HashMap<String, Object> args, final Result result) {
        // Only the WeChat types 2 and 3 are accepted; QQ types and anything else end with an error
        // before a request is built.
        int jsType = (int)args.get("type");
        String text = (String)args.get("text");
        int scene = SendMessageToWX.Req.WXSceneSession;
        switch (jsType) {
            case 2: {
                scene = SendMessageToWX.Req.WXSceneSession;
                break;
            }
            case 3: {
                scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            }
            default:
                result.error("-1", "只支持分享到微信", null);
                return;
        }

        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // 发送文本类型的消息时，description不为null
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "RIKO-" prefix is what makes canrHandleResponse route this share's response back
        // here.
        req.transaction = "RIKO-" + UUID.randomUUID().toString();
        req.message = msg;
        req.scene = scene;

        boolean ret = wechatApi().sendReq(req);
        if (!ret) {
            result.error("-1", "分享失败", null);
            return;
        }

        // Stored only after a successful send; a later share replaces it, so each response
        // completes the most recent pending share.
        wxShareResult = result;
    }

    /**
     * Every "RIKO-" response that is not an auth response ends here. errCode 0 is success, and any
     * other code becomes the error code. Clearing the field ignores repeated responses.
     */
    private static void wechatShareCallback(BaseResp resp) {
        if (wxShareResult == null) { return; }

        if (resp.errCode == 0) {
            wxShareResult.success(true);
        } else {
            wxShareResult.error(String.valueOf(resp.errCode), resp.errStr, null);
        }
        wxShareResult = null;
    }

    /**
     * Returns false for null responses and for transactions without the "RIKO-" prefix, so the
     * host can handle those itself. Returns true once the response has been routed, whether or not
     * a pending Result was found.
     */
    public static boolean canrHandleResponse(BaseResp resp) {
        if (resp == null) { return false; }
        if (resp.transaction == null || !resp.transaction.startsWith("RIKO-")) {
            return false;
        }

        // Only the auth command type goes to the auth callback; every other type is treated as a
        // share response.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // auth type
            wechatAuthCallback(resp);
        } else {
            // share type
            wechatShareCallback(resp);
        }

        return true;
    }
}
