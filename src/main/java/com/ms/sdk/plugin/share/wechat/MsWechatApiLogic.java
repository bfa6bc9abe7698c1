/*
 * Wraps the WeChat open SDK so the plugin can share images, web pages and mini-program cards and
 * launch mini programs, through a lazily created singleton that keeps one static IWXAPI. init must
 * run before any share, launch or isWXAppInstalled call, because each of them ends in a call on
 * that static api field. The public share methods build a SendMessageToWX.Req and route it by
 * scene string to an annotated private send method. Each annotated method builds an AspectJ
 * JoinPoint from its static descriptor and passes it to a matching advice method. The advice reads
 * the ShareReport annotation, reports it through DlogReport, and then calls the body method that
 * sets the scene and sends the request.
 */
package com.ms.sdk.plugin.share.wechat;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.share.wechat.custom.report.DlogReport;
import com.ms.sdk.plugin.share.wechat.custom.report.share.ShareReport;
import com.ms.sdk.plugin.share.wechat.custom.report.share.ShareReportAspectJ;
import com.ms.sdk.plugin.wechat.bean.WeixinShareMsg;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.Method;

public class MsWechatApiLogic {

    private static final String TAG = "d5g-MsWechatApiLogic";

    //region report逻辑
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Static join-point descriptors, one per annotated method. tjp_0 to tjp_3 belong to the four
     * private send methods, tjp_4 to shareMiniProgram and tjp_5 to launchMiniProgram. All six stay
     * null until ajc$preClinit fills them.
     */
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;

    static {
        // Must run during class initialisation, before any annotated method calls Factory.makeJP,
        // or the descriptors it reads would still be null.
        ajc$preClinit();
    }

    private static /* synthetic */ void ajc$preClinit() {
        // Each makeMethodSig gives, in order: the modifier flags ("2" private, "1" public, as in
        // java.lang.reflect.Modifier), method name, declaring class, colon-separated parameter
        // types and names, exceptions and return type. These must match the real methods, because
        // the advice looks up the Method from this signature to read its ShareReport annotation.
        Factory factory = new Factory("MsWechatApiLogic.java", MsWechatApiLogic.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "sendImageToSession", "com.ms.sdk.plugin.share.wechat.MsWechatApiLogic", "com.tencent.mm.opensdk.modelmsg.SendMessageToWX$Req", "req", "", "void"), 77);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "sendImageToTimeline", "com.ms.sdk.plugin.share.wechat.MsWechatApiLogic", "com.tencent.mm.opensdk.modelmsg.SendMessageToWX$Req", "req", "", "void"), 83);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "sendWebpageToSession", "com.ms.sdk.plugin.share.wechat.MsWechatApiLogic", "com.tencent.mm.opensdk.modelmsg.SendMessageToWX$Req", "req", "", "void"), 120);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "sendWebpageToTimeline", "com.ms.sdk.plugin.share.wechat.MsWechatApiLogic", "com.tencent.mm.opensdk.modelmsg.SendMessageToWX$Req", "req", "", "void"), 126);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "shareMiniProgram", "com.ms.sdk.plugin.share.wechat.MsWechatApiLogic", "android.content.Context:com.ms.sdk.plugin.wechat.bean.WeixinShareMsg", "context:wxMsg", "", "void"), 138);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "launchMiniProgram", "com.ms.sdk.plugin.share.wechat.MsWechatApiLogic", "com.ms.sdk.plugin.wechat.bean.WeixinShareMsg", "wxMsg", "", "void"), 169);
    }

    /**
     * The annotation values become the reported event; the send itself lives in
     * sendImageToSessionBody.
     */
    @ShareReport(eventId = "mssdk_share", eventParam = "share_image", eventParamValue = "wechat_session")
    private void sendImageToSession(SendMessageToWX.Req req) {
        // Both this and target are the singleton, and req is the only argument; the advice
        // receives the same object cast to ProceedingJoinPoint.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, req);
        sendImageToSessionAdvice(this, req, makeJP, ShareReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @ShareReport(eventId = "mssdk_share", eventParam = "share_image", eventParamValue = "wechat_timeline")
    private void sendImageToTimeline(SendMessageToWX.Req req) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, req);
        sendImageToTimelineAdvice(this, req, makeJP, ShareReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @ShareReport(eventId = "mssdk_share", eventParam = "share_link", eventParamValue = "wechat_session")
    private void sendWebpageToSession(SendMessageToWX.Req req) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_2, this, this, req);
        sendWebpageToSessionAdvice(this, req, makeJP, ShareReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @ShareReport(eventId = "mssdk_share", eventParam = "share_link", eventParamValue = "wechat_timeline")
    private void sendWebpageToTimeline(SendMessageToWX.Req req) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_3, this, this, req);
        sendWebpageToTimelineAdvice(this, req, makeJP, ShareReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @ShareReport(eventId = "mssdk_share", eventParam = "open_miniprogram", eventParamValue = "wechat_miniprogram")
    public void launchMiniProgram(WeixinShareMsg msg) {
        // Uses descriptor tjp_5 even though it is declared before shareMiniProgram, which uses
        // tjp_4; each call must name the descriptor whose signature describes this method.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_5, this, this, msg);
        launchMiniProgramAdvice(this, msg, makeJP, ShareReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @ShareReport(eventId = "mssdk_share", eventParam = "share_miniprogram", eventParamValue = "wechat_miniprogram")
    public void shareMiniProgram(Context context, WeixinShareMsg wxMsg) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_4, this, this, context, wxMsg);
        shareMiniProgramAdvice(this, context, wxMsg, makeJP, ShareReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Shared pattern of all six advice methods: resolve the called Method from the join-point
     * signature, read its ShareReport annotation, report it, then run the body. It always returns
     * null because every wrapped method is void.
     */
    private static final /* synthetic */ Object launchMiniProgramAdvice(MsWechatApiLogic that, WeixinShareMsg msg, JoinPoint jp, ShareReportAspectJ processReport, ProceedingJoinPoint joinPoint) {
        MSLog.i("d5g-BindReportAspectJ", "report: ");
        // 获取方法签名
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        // 方法
        Method method = signature.getMethod();
        // 判断方法上是否有注解
        ShareReport normalReport = method.getAnnotation(ShareReport.class);

        // A missing annotation only logs a warning; the body still runs, so the share or launch is
        // never blocked by reporting.
        if (null == normalReport) {
            MSLog.w("d5g-BindReportAspectJ", "report: normalReport为空???");
            launchMiniProgramBody(that, msg, joinPoint);
            return null;
        }

        MSLog.i("d5g-BindReportAspectJ", "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
        // Sends eventId, eventParam and eventParamValue from the annotation; extraStr is not set
        // on any annotation shown, so it carries the annotation's default. The report is made
        // before the body, so the event is recorded even if the send afterwards throws.
        DlogReport.report(normalReport.eventId(), normalReport.eventParam(), normalReport.eventParamValue(), normalReport.extraStr());
        launchMiniProgramBody(that, msg, joinPoint);
        return null;
    }

    /**
     * Same report-then-send sequence as launchMiniProgramAdvice, ending in sendImageToSessionBody.
     */
    private static final /* synthetic */ Object sendImageToSessionAdvice(MsWechatApiLogic that, SendMessageToWX.Req req, JoinPoint jp, ShareReportAspectJ processReport, ProceedingJoinPoint joinPoint) {
        MSLog.i("d5g-BindReportAspectJ", "report: ");
        // 获取方法签名
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        // 方法
        Method method = signature.getMethod();
        // 判断方法上是否有注解
        ShareReport normalReport = method.getAnnotation(ShareReport.class);

        if (null == normalReport) {
            MSLog.w("d5g-BindReportAspectJ", "report: normalReport为空???");
            sendImageToSessionBody(that, req, joinPoint);
            return null;
        }

        MSLog.i("d5g-BindReportAspectJ", "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
        DlogReport.report(normalReport.eventId(), normalReport.eventParam(), normalReport.eventParamValue(), normalReport.extraStr());
        sendImageToSessionBody(that, req, joinPoint);
        return null;
    }

    /**
     * Same sequence, ending in sendImageToTimelineBody.
     */
    private static final /* synthetic */ Object sendImageToTimelineAdvice(MsWechatApiLogic that, SendMessageToWX.Req req, JoinPoint jp, ShareReportAspectJ processReport, ProceedingJoinPoint joinPoint) {
        MSLog.i("d5g-BindReportAspectJ", "report: ");
        // 获取方法签名
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        // 方法
        Method method = signature.getMethod();
        // 判断方法上是否有注解
        ShareReport normalReport = method.getAnnotation(ShareReport.class);

        if (null == normalReport) {
            MSLog.w("d5g-BindReportAspectJ", "report: normalReport为空???");
            sendImageToTimelineBody(that, req, joinPoint);
            return null;
        }

        MSLog.i("d5g-BindReportAspectJ", "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
        DlogReport.report(normalReport.eventId(), normalReport.eventParam(), normalReport.eventParamValue(), normalReport.extraStr());
        sendImageToTimelineBody(that, req, joinPoint);
        return null;
    }

    /**
     * Same sequence, ending in sendWebpageToSessionBody.
     */
    private static final /* synthetic */ Object sendWebpageToSessionAdvice(MsWechatApiLogic that, SendMessageToWX.Req req, JoinPoint jp, ShareReportAspectJ processReport, ProceedingJoinPoint joinPoint) {
        MSLog.i("d5g-BindReportAspectJ", "report: ");
        // 获取方法签名
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        // 方法
        Method method = signature.getMethod();
        // 判断方法上是否有注解
        ShareReport normalReport = method.getAnnotation(ShareReport.class);

        if (null == normalReport) {
            MSLog.w("d5g-BindReportAspectJ", "report: normalReport为空???");
            sendWebpageToSessionBody(that, req, joinPoint);
            return null;
        }

        MSLog.i("d5g-BindReportAspectJ", "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
        DlogReport.report(normalReport.eventId(), normalReport.eventParam(), normalReport.eventParamValue(), normalReport.extraStr());
        sendWebpageToSessionBody(that, req, joinPoint);
        return null;
    }

    /**
     * Same sequence, ending in sendWebpageToTimelineBody.
     */
    private static final /* synthetic */ Object sendWebpageToTimelineAdvice(MsWechatApiLogic that, SendMessageToWX.Req req, JoinPoint jp, ShareReportAspectJ processReport, ProceedingJoinPoint joinPoint) {
        MSLog.i("d5g-BindReportAspectJ", "report: ");
        // 获取方法签名
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        // 方法
        Method method = signature.getMethod();
        // 判断方法上是否有注解
        ShareReport normalReport = method.getAnnotation(ShareReport.class);

        if (null == normalReport) {
            MSLog.w("d5g-BindReportAspectJ", "report: normalReport为空???");
            sendWebpageToTimelineBody(that, req, joinPoint);
            return null;
        }

        MSLog.i("d5g-BindReportAspectJ", "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
        DlogReport.report(normalReport.eventId(), normalReport.eventParam(), normalReport.eventParamValue(), normalReport.extraStr());
        sendWebpageToTimelineBody(that, req, joinPoint);
        return null;
    }

    /**
     * Same sequence, passing both context and wxMsg through to shareMiniProgramBody.
     */
    private static final /* synthetic */ Object shareMiniProgramAdvice(MsWechatApiLogic that, Context context, WeixinShareMsg wxMsg, JoinPoint jp, ShareReportAspectJ processReport, ProceedingJoinPoint joinPoint) {
        MSLog.i("d5g-BindReportAspectJ", "report: ");
        // 获取方法签名
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        // 方法
        Method method = signature.getMethod();
        // 判断方法上是否有注解
        ShareReport normalReport = method.getAnnotation(ShareReport.class);

        if (null == normalReport) {
            MSLog.w("d5g-BindReportAspectJ", "report: normalReport为空???");
            shareMiniProgramBody(that, context, wxMsg, joinPoint);
            return null;
        }

        MSLog.i("d5g-BindReportAspectJ", "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
        DlogReport.report(normalReport.eventId(), normalReport.eventParam(), normalReport.eventParamValue(), normalReport.extraStr());
        shareMiniProgramBody(that, context, wxMsg, joinPoint);
        return null;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private MsWechatApiLogic() {
    }

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static MsWechatApiLogic instance;
    /**
     * Shared by every send path and set only by init; any send before init dereferences null and
     * throws NullPointerException.
     */
    private static IWXAPI api;

    public static MsWechatApiLogic getInstance() {
        if (instance == null) {
            instance = new MsWechatApiLogic();
        }

        return instance;
    }

    /**
     * Creates the API with signature checking enabled and registers the same app id. Calling init
     * again replaces the shared api for all later sends.
     */
    public void init(Context context, String wechatAppId) {
        // 初始化微信sdk
        api = WXAPIFactory.createWXAPI(context, wechatAppId, true);
        // 将该app注册到微信
        api.registerApp(wechatAppId);
    }


    /**
     * Copies both the file path and the raw bytes into the image object, so either source can
     * carry the picture.
     */
    public void sendImageShare(Context context, WeixinShareMsg weixinShareMsg) {
        MSLog.d(TAG, "sendImageToWeixin begin");

        WXImageObject imgObj = new WXImageObject();
        // 设置要发送的文件地址
        imgObj.setImagePath(weixinShareMsg.imagePath);
        // 设置要发送的图片二进制数据
        imgObj.imageData = weixinShareMsg.imageData;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "img" followed by the current time in milliseconds.
        req.transaction = buildTransaction("img");
        req.message = msg;
        // Only the exact string "wechatSession" selects a chat; every other value goes to the
        // timeline. A null scene throws NullPointerException here, before anything is sent.
        if (weixinShareMsg.scene.equals("wechatSession")) {
            sendImageToSession(req);
        } else {
            sendImageToTimeline(req);
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        MSLog.d(TAG, "sendImageToWeixin success");
    }

    /**
     * The scene must be set before sendReq, because the request itself carries the destination to
     * WeChat.
     */
    private static final /* synthetic */ void sendImageToSessionBody(MsWechatApiLogic that, SendMessageToWX.Req req, JoinPoint joinPoint) {
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private static final /* synthetic */ void sendImageToTimelineBody(MsWechatApiLogic that, SendMessageToWX.Req req, JoinPoint joinPoint) {
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * Builds a web-page message and routes it by scene the same way as sendImageShare. thumbData
     * must not be null, since its length is logged before the request is built.
     */
    public void sendWebpageShare(Context context, WeixinShareMsg weixinShareMsg) {
        MSLog.d(TAG, "sendWebpageShare begin");

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = weixinShareMsg.webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        // Title and description are copied only when non-null, so otherwise the message keeps its
        // own defaults.
        if (weixinShareMsg.title != null) {
            msg.title = weixinShareMsg.title;
        }

        if (weixinShareMsg.description != null) {
            msg.description = weixinShareMsg.description;
        }

        msg.thumbData = weixinShareMsg.thumbData; // 设置缩略图
        MSLog.d(TAG, "thumbData length: " + msg.thumbData.length);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;

        // The same routing rule as for images: "wechatSession" goes to a chat, anything else to
        // the timeline.
        if (weixinShareMsg.scene.equals("wechatSession")) {
            sendWebpageToSession(req);
        } else {
            sendWebpageToTimeline(req);
        }
        MSLog.d(TAG, "sendWebpageShare success");
    }

    private static final /* synthetic */ void sendWebpageToSessionBody(MsWechatApiLogic that, SendMessageToWX.Req req, JoinPoint joinPoint) {
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private static final /* synthetic */ void sendWebpageToTimelineBody(MsWechatApiLogic that, SendMessageToWX.Req req, JoinPoint joinPoint) {
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * Always targets a chat, because no scene is read from the message. Unlike the web-page path,
     * title and description are copied even when null. thumbData must be non-null for the log line
     * that follows.
     */
    private static final /* synthetic */ void shareMiniProgramBody(MsWechatApiLogic that, Context context, WeixinShareMsg weixinShareMsg, JoinPoint joinPoint) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = weixinShareMsg.webpageUrl;
        miniProgramObj.miniprogramType = weixinShareMsg.miniprogramType;
        miniProgramObj.userName = weixinShareMsg.userName;     // 小程序原始id
        miniProgramObj.path = weixinShareMsg.path;// 小程序页面路径
        miniProgramObj.withShareTicket = weixinShareMsg.withShareTicket;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

        msg.title = weixinShareMsg.title;
        msg.description = weixinShareMsg.description;
        msg.thumbData = weixinShareMsg.thumbData; // 设置缩略图
        MSLog.d(TAG, "thumbData length: " + msg.thumbData.length);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The body is static, so it reaches the instance helper through that.
        req.transaction = that.buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Opens a mini program directly rather than sharing a card; no transaction id is set on this
     * request.
     */
    private static final /* synthetic */ void launchMiniProgramBody(MsWechatApiLogic that, WeixinShareMsg weixinShareMsg, JoinPoint joinPoint) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = weixinShareMsg.userName; // 填小程序原始id
        req.path = weixinShareMsg.path;                  // 拉起小程序页面的路径
        req.miniprogramType = weixinShareMsg.miniprogramType;
        api.sendReq(req);
    }

    //endregion


    private String buildTransaction(String type) {
        // A null type gives only the millisecond timestamp, while "webpage" gives "webpage"
        // followed by it. Two calls with the same type in the same millisecond produce the same
        // id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Needs init first, or api is null.
     */
    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }
}
