/*
 * Shares images and web pages to QQ friends or Qzone through the Tencent SDK, driven by query
 * parameters of a routed Uri. shareImage and shareWebpagel read the parameters, turn a local image
 * path or inline image data into a PNG in the app's external cache, check the required fields,
 * then pick the target by the scene parameter. Each of the four annotated entry points builds an
 * AspectJ join point from a static part prepared when the class loads, and passes it to a report
 * step. That step logs a DlogReport event taken from the method's ShareReport annotation, then
 * calls the matching share method. Results reach the caller only through its SDKRouterCallBack,
 * driven by the Tencent listener.
 */
package com.ms.sdk.plugin.share.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ImageUtils;
import com.ms.sdk.base.utils.StringUtils;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.qq.QQPluginManager;
import com.ms.sdk.plugin.share.qq.custom.report.DlogReport;
import com.ms.sdk.plugin.share.qq.custom.report.share.ShareReport;
import com.ms.sdk.plugin.share.qq.custom.report.share.ShareReportAspectJ;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * qq分享帮助类
 */
public class QQShareHelper {

    static {
        // Runs once when the class loads, so the four static join-point parts are set before any
        // entry point builds a per-call join point from them.
        ajc$preClinit();
    }

    /**
     * Entry point for a web page share to QQ friends; nothing is returned, so the outcome arrives
     * only through callBack.
     */
    @ShareReport(
            eventId = "mssdk_share",
            eventParam = "share_link",
            eventParamValue = "qq_friends"
    )
    public static void WebpagelShareToQQ(Activity activity, String title, String summary, String targetUrl, String imagePath, SDKRouterCallBack callBack) {
        // Packs this call's arguments into a join point whose signature names this annotated
        // method, which is how the report step finds the ShareReport values.
        JoinPoint makeJP = Factory.makeJP(webpagelShareToQQJoinPoint, null, null,
                new Object[]{activity, title, summary, targetUrl, imagePath, callBack});
        // The cast is needed because the report step reads the signature through a
        // ProceedingJoinPoint.
        reportAndShareWebpagelToQQ(activity, title, summary, targetUrl, imagePath, callBack, makeJP,
                ShareReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) makeJP);
    }

    /**
     * Same flow as the QQ friends web page entry, differing only in the annotation value and in
     * ending at the Qzone share.
     */
    @ShareReport(
            eventId = "mssdk_share",
            eventParam = "share_link",
            eventParamValue = "qq_Qzone"
    )
    public static void WebpagelShareToQzone(Activity activity, String title, String summary, String targetUrl, String imagePath, SDKRouterCallBack callBack) {
        JoinPoint makeJP = Factory.makeJP(webpagelShareToQzoneJoinPoint, null, null,
                new Object[]{activity, title, summary, targetUrl, imagePath, callBack});
        reportAndShareWebpagelToQzone(activity, title, summary, targetUrl, imagePath, callBack, makeJP,
                ShareReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) makeJP);
    }

    /**
     * Builds one static join-point part per annotated entry point, each describing a method
     * execution by name, declaring class, parameter types and parameter names. These must match
     * the real methods, since the report step resolves the Method from the signature to read its
     * annotation.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("QQShareHelper.java", QQShareHelper.class);
        imageShareToQQJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "imageShareToQQ", "com.ms.sdk.plugin.share.qq.QQShareHelper", "android.app.Activity:java.lang.String:com.ms.sdk.base.router.sdk.SDKRouterCallBack", "activity:imagePath:callBack", "", "void"), 88);
        imageShareToQzoneJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "imageShareToQzone", "com.ms.sdk.plugin.share.qq.QQShareHelper", "android.app.Activity:java.lang.String:com.ms.sdk.base.router.sdk.SDKRouterCallBack", "activity:imagePath:callBack", "", "void"), 123);
        webpagelShareToQQJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "WebpagelShareToQQ", "com.ms.sdk.plugin.share.qq.QQShareHelper", "android.app.Activity:java.lang.String:java.lang.String:java.lang.String:java.lang.String:com.ms.sdk.base.router.sdk.SDKRouterCallBack", "activity:title:summary:targetUrl:imagePath:callBack", "", "void"), 221);
        webpagelShareToQzoneJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "WebpagelShareToQzone", "com.ms.sdk.plugin.share.qq.QQShareHelper", "android.app.Activity:java.lang.String:java.lang.String:java.lang.String:java.lang.String:com.ms.sdk.base.router.sdk.SDKRouterCallBack", "activity:title:summary:targetUrl:imagePath:callBack", "", "void"), 267);
    }

    /**
     * Image entry for QQ friends; the annotation's share_image parameter separates it from the web
     * page events in the report.
     */
    @ShareReport(
            eventId = "mssdk_share",
            eventParam = "share_image",
            eventParamValue = "qq_friends"
    )
    public static void imageShareToQQ(Activity activity, String imagePath, SDKRouterCallBack callBack) {
        JoinPoint makeJP = Factory.makeJP(imageShareToQQJoinPoint, null, null,
                new Object[]{activity, imagePath, callBack});
        reportAndImageShareToQQ(activity, imagePath, callBack, makeJP,
                ShareReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) makeJP);
    }

    /**
     * Same as imageShareToQQ but reports qq_Qzone and ends at the Qzone image share.
     */
    @ShareReport(
            eventId = "mssdk_share",
            eventParam = "share_image",
            eventParamValue = "qq_Qzone"
    )
    public static void imageShareToQzone(Activity activity, String imagePath, SDKRouterCallBack callBack) {
        JoinPoint makeJP = Factory.makeJP(imageShareToQzoneJoinPoint, null, null,
                new Object[]{activity, imagePath, callBack});
        reportAndImageShareToQzone(activity, imagePath, callBack, makeJP,
                ShareReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) makeJP);
    }

    /**
     * Reports, then shares. The ShareReport annotation is read from the Method behind the join
     * point's signature. If it is absent, the share still runs without a report, so a missing
     * annotation never blocks sharing. The event is sent before the share starts, so it is logged
     * even when the user later cancels or the share fails.
     */
    private static final Object reportAndShareWebpagelToQQ(Activity activity, String title, String summary, String targetUrl, String imagePath, SDKRouterCallBack callBack, JoinPoint joinPoint, ShareReportAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-BindReportAspectJ", "report: ");
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        ShareReport annotation = methodSignature.getMethod().getAnnotation(ShareReport.class);
        if (annotation == null) {
            MSLog.w("d5g-BindReportAspectJ", "report: normalReport为空???");
            doShareWebpagelToQQ(activity, title, summary, targetUrl, imagePath, callBack, proceedingJoinPoint);
            return null;
        }
        MSLog.i("d5g-BindReportAspectJ", "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
        DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), annotation.extraStr());
        doShareWebpagelToQQ(activity, title, summary, targetUrl, imagePath, callBack, proceedingJoinPoint);
        return null;
    }

    /**
     * Same report-then-share order as the QQ web page variant, ending at the Qzone web page share.
     */
    private static final Object reportAndShareWebpagelToQzone(Activity activity, String title, String summary, String targetUrl, String imagePath, SDKRouterCallBack callBack, JoinPoint joinPoint, ShareReportAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-BindReportAspectJ", "report: ");
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        ShareReport annotation = methodSignature.getMethod().getAnnotation(ShareReport.class);
        if (annotation == null) {
            MSLog.w("d5g-BindReportAspectJ", "report: normalReport为空???");
            doShareWebpagelToQzone(activity, title, summary, targetUrl, imagePath, callBack, proceedingJoinPoint);
            return null;
        }
        MSLog.i("d5g-BindReportAspectJ", "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
        DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), annotation.extraStr());
        doShareWebpagelToQzone(activity, title, summary, targetUrl, imagePath, callBack, proceedingJoinPoint);
        return null;
    }

    /**
     * Same report-then-share order, ending at the QQ friends image share.
     */
    private static final Object reportAndImageShareToQQ(Activity activity, String imagePath, SDKRouterCallBack callBack, JoinPoint joinPoint, ShareReportAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-BindReportAspectJ", "report: ");
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        ShareReport annotation = methodSignature.getMethod().getAnnotation(ShareReport.class);
        if (annotation == null) {
            MSLog.w("d5g-BindReportAspectJ", "report: normalReport为空???");
            doShareImageToQQ(activity, imagePath, callBack, proceedingJoinPoint);
            return null;
        }
        MSLog.i("d5g-BindReportAspectJ", "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
        DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), annotation.extraStr());
        doShareImageToQQ(activity, imagePath, callBack, proceedingJoinPoint);
        return null;
    }

    /**
     * Same report-then-share order, ending at the Qzone image share.
     */
    private static final Object reportAndImageShareToQzone(Activity activity, String imagePath, SDKRouterCallBack callBack, JoinPoint joinPoint, ShareReportAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-BindReportAspectJ", "report: ");
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        ShareReport annotation = methodSignature.getMethod().getAnnotation(ShareReport.class);
        if (annotation == null) {
            MSLog.w("d5g-BindReportAspectJ", "report: normalReport为空???");
            doShareImageToQzone(activity, imagePath, callBack, proceedingJoinPoint);
            return null;
        }
        MSLog.i("d5g-BindReportAspectJ", "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
        DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), annotation.extraStr());
        doShareImageToQzone(activity, imagePath, callBack, proceedingJoinPoint);
        return null;
    }

    /**
     * Static parts set in ajc$preClinit; each entry point creates its per-call join point from one
     * of these.
     */
    private static JoinPoint.StaticPart imageShareToQQJoinPoint;
    private static JoinPoint.StaticPart imageShareToQzoneJoinPoint;
    private static JoinPoint.StaticPart webpagelShareToQQJoinPoint;
    private static JoinPoint.StaticPart webpagelShareToQzoneJoinPoint;

    /**
     * 分享图片
     */
    public static void shareImage(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Throws RuntimeException for a non-Activity context, which the later (Activity) casts
        // rely on.
        checkContext(context);
        String imagePath = uri.getQueryParameter("image");
        // An image value naming an existing file is re-encoded as a PNG copy in the cache. Any
        // other non-empty value is treated as inline image data and decoded first. Either way, the
        // path sent to QQ is the cache copy, or empty if saving failed.
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            if (file.exists()) {
                imagePath = savaImage(context, imagePath);
            } else {
                imagePath = createLoaclImage(context, imagePath);
            }
        }
        // Covers both a missing image parameter and a failed save, such as when there is no
        // external cache dir.
        if (TextUtils.isEmpty(imagePath)) {
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, "分享图片异常", null);
            return;
        }
        try {
            String scene = uri.getQueryParameter("scene");
            // A missing scene makes the switch on a null String throw NullPointerException, which
            // the catch turns into the scene error. An unknown value reaches default instead.
            switch (scene) {
                case "qqFriend":
                    imageShareToQQ((Activity) context, imagePath, callBack);
                    break;
                case "qqQzone":
                    imageShareToQzone((Activity) context, imagePath, callBack);
                    break;
                default:
                    callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, "错误的分享类型", null);
                    break;
            }
        } catch (Exception e) {
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, "错误的scene类型", null);
        }
    }

    /**
     * Sends a local-image share to the friends list. The listener maps completion to onSuccess, a
     * Tencent error to -16101 with its message, and cancellation to -16102.
     */
    private static final void doShareImageToQQ(Activity activity, String imagePath, SDKRouterCallBack callBack, JoinPoint joinPoint) {
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        //分享到qq本地的图片地址，必须填写
        params.putString("imageLocalUrl", imagePath);
        //表明分享到qq的好友列表
        params.putInt("cflag", 2);
        //分享来源 名字 可选
        params.putString("appName", getAppName(activity));
        QQPluginManager.get().getTencent(activity).shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                callBack.onSuccess("分享成功", null);
            }

            @Override
            public void onError(UiError uiError) {
                callBack.onFail(-16101, uiError.errorMessage, null);
            }

            @Override
            public void onCancel() {
                callBack.onFail(-16102, "取消分享", null);
            }
        });
    }

    /**
     * Same as doShareImageToQQ except for cflag, which marks Qzone; outcomes map to the same
     * callback codes.
     */
    private static final void doShareImageToQzone(Activity activity, String imagePath, SDKRouterCallBack callBack, JoinPoint joinPoint) {
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        //分享到qq本地的图片地址，必须填写
        params.putString("imageLocalUrl", imagePath);
        //表明分享到QQ空间
        params.putInt("cflag", 1);
        //分享来源 名字 可选
        params.putString("appName", getAppName(activity));
        QQPluginManager.get().getTencent(activity).shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                callBack.onSuccess("分享成功", null);
            }

            @Override
            public void onError(UiError uiError) {
                callBack.onFail(-16101, uiError.errorMessage, null);
            }

            @Override
            public void onCancel() {
                callBack.onFail(-16102, "取消分享", null);
            }
        });
    }

    /**
     * 分享网页
     */
    public static void shareWebpagel(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Reads all fields before validating, so the image conversion below runs even when title
        // or webpageUrl is missing.
        checkContext(context);
        String title = uri.getQueryParameter("title");
        String description = uri.getQueryParameter("description");
        String webpageUrl = uri.getQueryParameter("webpageUrl");
        String imagePath = uri.getQueryParameter("image");
        // Image values containing http pass through unchanged as a remote URL; other values become
        // a cached PNG as in shareImage. Unlike shareImage, an empty image result is not rejected,
        // so the share proceeds with an empty or null imageUrl.
        if (!TextUtils.isEmpty(imagePath) && !imagePath.contains("http")) {
            File file = new File(imagePath);
            if (file.exists()) {
                imagePath = savaImage(context, imagePath);
            } else {
                imagePath = createLoaclImage(context, imagePath);
            }
        }

        // Only title and webpageUrl are required; description may be null and is sent as the
        // summary.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(webpageUrl)) {
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, "标题和跳转地址不能为空", null);
            return;
        }
        try {
            String scene = uri.getQueryParameter("scene");
            // A null scene throws inside the switch and lands in the catch, as in shareImage.
            switch (scene) {
                case "qqFriend":
                    WebpagelShareToQQ((Activity) context, title, description, webpageUrl, imagePath, callBack);
                    break;
                case "qqQzone":
                    WebpagelShareToQzone((Activity) context, title, description, webpageUrl, imagePath, callBack);
                    break;
                default:
                    callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, "错误的分享类型", null);
                    break;
            }
        } catch (Exception e) {
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, "错误的scene类型", null);
        }
    }

    /**
     * Web page share to the friends list. imageUrl may be a remote URL, a cached local path, empty
     * or null. Callback codes are the same as for the image shares.
     */
    private static final void doShareWebpagelToQQ(Activity activity, String title, String description, String webpageUrl, String imagePath, SDKRouterCallBack callBack, JoinPoint joinPoint) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", webpageUrl);
        //分享图片的URL或者本地路径
        params.putString("imageUrl", imagePath);
        //表明分享到qq的好友列表
        params.putInt("cflag", 2);
        //分享来源 名字 可选
        params.putString("appName", getAppName(activity));
        QQPluginManager.get().getTencent(activity).shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                callBack.onSuccess("分享成功", null);
            }

            @Override
            public void onError(UiError uiError) {
                callBack.onFail(-16101, uiError.errorMessage, null);
            }

            @Override
            public void onCancel() {
                callBack.onFail(-16102, "取消分享", null);
            }
        });
    }

    /**
     * Same as doShareWebpagelToQQ except for cflag, which targets Qzone.
     */
    private static final void doShareWebpagelToQzone(Activity activity, String title, String description, String webpageUrl, String imagePath, SDKRouterCallBack callBack, JoinPoint joinPoint) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", webpageUrl);
        //分享图片的URL或者本地路径
        params.putString("imageUrl", imagePath);
        //表明分享到QQ空间
        params.putInt("cflag", 1);
        //分享来源 名字 可选
        params.putString("appName", getAppName(activity));
        QQPluginManager.get().getTencent(activity).shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                callBack.onSuccess("分享成功", null);
            }

            @Override
            public void onError(UiError uiError) {
                callBack.onFail(-16101, uiError.errorMessage, null);
            }

            @Override
            public void onCancel() {
                callBack.onFail(-16102, "取消分享", null);
            }
        });
    }

    /******************************************************************************************************
     * 工具方法部分
     ******************************************************************************************************
     */

    public static void onActivityResultData(int requestCode, int resultCode, @Nullable Intent data) {
        // Hands the activity result to the Tencent SDK; the listener given here ignores every
        // outcome.
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError uiError) {
            }
        });
    }

    /**
     * Throws rather than returning a flag. shareImage, shareWebpagel and isInstall each call it
     * before doing anything else.
     */
    private static void checkContext(Context context) {
        if (!(context instanceof Activity)) {
            throw new RuntimeException("context must be activity");
        }
    }

    /**
     * Requires an Activity like the share paths, then asks the Tencent instance from
     * QQPluginManager whether QQ is installed.
     */
    public static boolean isInstall(Context context, Uri uri) {
        checkContext(context);
        Tencent tencent = QQPluginManager.get().getTencent(context);
        return tencent.isQQInstalled(context);
    }

    /**
     * Treats the query value as encoded image content rather than a path: StringUtils.toByteArray
     * turns it into bytes, and ImageUtils.bytes2Bitmap decodes them before caching.
     */
    private static String createLoaclImage(Context context, String imagePath) {
        byte[] bitmapArray = StringUtils.toByteArray(imagePath);
        Bitmap bitmap = ImageUtils.bytes2Bitmap(bitmapArray);
        return savaImage(context, bitmap);
    }

    private static String savaImage(Context context, String imagePath) {
        return savaImage(context, ImageUtils.getBitmap(imagePath));
    }

    /**
     * Every share writes to the same file name, so each new image replaces the previous one.
     * Returns the absolute path, or an empty string when getExternalCacheDir gives null (shared
     * storage unavailable) or ImageUtils.save reports failure.
     */
    private static String savaImage(Context context, Bitmap bitmap) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            return "";
        }
        String cachePath = cacheDir.getAbsolutePath() + "/image/share/msld-share-temp.png";
        boolean save = ImageUtils.save(bitmap, cachePath, Bitmap.CompressFormat.PNG);
        if (!save) {
            return "";
        }
        return cachePath;
    }

    /**
     * 获取应用名
     */
    public static synchronized String getAppName(Context context) {
        // Looks up the label resource of the app's own package. Any failure yields an empty
        // appName; for example, a label given as a plain string leaves labelRes at 0, and
        // getString(0) throws.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return ("");
        }
    }

}
