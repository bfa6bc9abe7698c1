/*
 * Validates share and mini-program requests encoded as Uri query parameters, fills a
 * WeixinShareMsg and passes it to MsWechatApiLogic, all through a lazily created singleton. Each
 * request method catches IllegalArgumentException from its checks and reports it to the caller's
 * callback as ERROR_PARAMETERS_ERROR, so once a check throws nothing reaches MsWechatApiLogic.
 * init caches the app id under "ms_wechat_id" before initialising the logic layer.
 */
package com.ms.sdk.plugin.share.wechat;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.CacheMemoryUtils;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.wechat.bean.WeixinShareMsg;

import java.io.File;

/**
 * 调用微信化分享 API
 */
public class MsWechatApi {

    private static final String TAG = "d5g-MsWechatApi";
    private static MsWechatApi instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static MsWechatApi getInstance() {
        if (instance == null) {
            instance = new MsWechatApi();
        }
        return instance;
    }

    private MsWechatApi() {
    }

    /**
     * 微信初始化
     * @param app_id 微信 app id
     */
    public void init(Context context, String app_id) {
        // An IllegalArgumentException from initialisation is only logged, since there is no
        // callback here to report it to.
        try {
            CacheMemoryUtils.getInstance().put("ms_wechat_id",app_id);
            MSLog.i(TAG, "参数 app_id ："+ app_id);
            MsWechatApiLogic.getInstance().init(context, app_id);
        } catch (IllegalArgumentException e) {
            MSLog.i(TAG, "参数错误", e);
        }
    }

    /**
     * 分享图片
     *
     * @param url 包含 scene 与 image 参数，image 为本地文件路径或图片数据，不能超过 10M
     */
    public void sendImageShare(Context context, Uri url, SDKRouterCallBack back) {
        try {
            WeixinShareMsg msg = new WeixinShareMsg();
            // scene is only checked for presence here; its allowed values are enforced later by
            // checkArgs through checkScene.
            msg.scene = checkNotEmpty(url.getQueryParameter("scene"),"scene can not be null");
            String image = url.getQueryParameter("image");
            // A value naming an existing file is sent as a path; any other non-empty value is
            // converted to bytes by WechatUtils, and an empty value leaves both fields null so
            // checkArgs rejects it.
            if(!TextUtils.isEmpty(image) && new File(image).exists()){
                msg.imagePath = image;
            }else{
                msg.imageData = !TextUtils.isEmpty(image) ? WechatUtils.toByteArray(image) : null;
            }

            // checkArgs either returns true or throws, so the send runs whenever validation
            // passes.
            if (checkArgs(msg)) {
                MsWechatApiLogic.getInstance().sendImageShare(context, msg);
            }
        } catch (IllegalArgumentException e) {
            MSLog.i(TAG, "参数错误", e);
            back.onFail(ErrCode.ERROR_PARAMETERS_ERROR,"参数错误", null);
        }
    }

    public void sendWebpageShare(Context context, Uri url, SDKRouterCallBack back) {
        MSLog.d(TAG, "sendWebpageShare begin");
        try {
            WeixinShareMsg msg = new WeixinShareMsg();
            msg.scene = checkNotEmpty(url.getQueryParameter("scene"),"scene can not be null");
            // Unlike the image share, the scene value is validated right away, before any other
            // parameter is read.
            checkScene(msg.scene);

            // check args
            msg.webpageUrl = checkNotEmpty(url.getQueryParameter("webpageUrl"),"webpageUrl can not be null");

            String thumbImage = url.getQueryParameter("thumbImage");
            byte[] thumbData = !TextUtils.isEmpty(thumbImage) ? WechatUtils.toByteArray(thumbImage) : null;
            // This throws only when thumbImage is absent or empty; a non-empty value whose
            // conversion yields null passes, leaving thumbData null.
            if (TextUtils.isEmpty(thumbImage) && thumbData == null) {
                throw new IllegalArgumentException("thumbImage  null");
            }
            if(thumbData != null){
                // The limit is 32 * 1024 = 32768 bytes, so a 32769-byte thumbnail is rejected.
                if(thumbData.length > 32* 1024 ){  // 32kb
                    throw new IllegalArgumentException("thumbData 大于32kb");
                }
            }
            msg.thumbData = thumbData;
            // Title and description are optional: an empty value becomes null, while a
            // 513-character title or a 1025-character description throws.
            msg.title = checkStrLength(512,url.getQueryParameter("title"), "title error");
            msg.description = checkStrLength(1024,url.getQueryParameter("description"),"description error");
            MsWechatApiLogic.getInstance().sendWebpageShare(context, msg);
        } catch (IllegalArgumentException e) {
            MSLog.i(TAG, "参数错误", e);
            back.onFail(ErrCode.ERROR_PARAMETERS_ERROR,"参数错误", null);
        }

    }

    public void shareMiniProgram(Context context, Uri url, SDKRouterCallBack back) {
        MSLog.i(TAG, "shareMiniProgram uri ："+url);
        // A missing or non-numeric miniprogramType makes Integer.valueOf throw
        // NumberFormatException, a subclass of IllegalArgumentException, so it is reported through
        // the same catch as the other checks.
        try {
            WeixinShareMsg msg = new WeixinShareMsg();
            // userName
            msg.userName = checkNotEmpty(url.getQueryParameter("userName"),"userName can not be null");
            // path
            msg.path = checkNotEmpty(url.getQueryParameter("path"),"path can not be null");
            // miniprogramType
            msg.miniprogramType = Integer.valueOf(url.getQueryParameter("miniprogramType"));

            // webpageUrl
            msg.webpageUrl = checkNotEmpty(url.getQueryParameter("webpageUrl"),"webpageUrl can not be null");

            // title
            msg.title = checkStrLength(512,url.getQueryParameter("title"), "title error");

            // description
            msg.description = checkStrLength(1024,url.getQueryParameter("description"),"description error");

            // thumbImage
            String thumbImage = checkNotEmpty(url.getQueryParameter("thumbImage"), "thumbImage can not be null");
            // Unlike the webpage share, thumbImage is required here, and the limit is 128 * 1024 =
            // 131072 bytes.
            byte[] thumbData = WechatUtils.toByteArray(thumbImage);
            if(thumbData.length > 128* 1024){  // 128kb
                throw new IllegalArgumentException("thumbData 大于 128kb ");
            }
            msg.thumbData = thumbData;

            // withShareTicket
            msg.withShareTicket = url.getBooleanQueryParameter("withShareTicket",true);
            // withShareTicket, read just above, defaults to true when the parameter is absent.
            MsWechatApiLogic.getInstance().shareMiniProgram(context, msg);
        } catch (IllegalArgumentException e) {
            MSLog.i(TAG, "参数错误", e);
            back.onFail(ErrCode.ERROR_PARAMETERS_ERROR,"参数错误", null);
        }
    }

    public void launchMiniProgram(Context context, Uri url, SDKRouterCallBack back) {
        MSLog.i(TAG, "launchMiniProgram uri ："+url);
        // As in shareMiniProgram, a missing or non-numeric miniprogramType is caught here as a
        // parameter error through NumberFormatException.
        try {
            WeixinShareMsg msg = new WeixinShareMsg();
            // userName
            msg.userName = checkNotEmpty(url.getQueryParameter("userName"),"userName can not be null");
            // path
            msg.path = checkNotEmpty(url.getQueryParameter("path"),"path can not be null");
            // miniprogramType
            msg.miniprogramType = Integer.valueOf(url.getQueryParameter("miniprogramType"));

            // Only userName, path and miniprogramType are set; the logic layer receives neither
            // the context nor the callback.
            MsWechatApiLogic.getInstance().launchMiniProgram(msg);
        } catch (IllegalArgumentException e) {
            MSLog.i(TAG, "参数错误", e);
            back.onFail(ErrCode.ERROR_PARAMETERS_ERROR,"参数错误", null);
        }
    }

    /**
     * 是否安装微信
     */
    public boolean isWXAppInstalled() {
       return MsWechatApiLogic.getInstance().isWXAppInstalled();
    }

    /**
     * Rejects both null and "" with the given message; String.valueOf turns a null message into
     * the text "null".
     */
    private String checkNotEmpty(String param, String message){
        if(TextUtils.isEmpty(param)){
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return param;
    }


    /**
     * Returns null for an empty value, so the field is optional, and throws only when a non-empty
     * value is longer than maxLength characters.
     */
    private String checkStrLength(int maxLength, String param, String message){
        if(TextUtils.isEmpty(param)){
            return null;
        }
        if(param.length() > maxLength){
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return param;
    }

    /**
     * Checks run in this order: scene, presence of bytes or path, byte size up to 10 * 1024 * 1024
     * = 10485760, path length up to 10240 characters, then file size up to the same 10485760
     * bytes. The method returns true or throws, never false.
     */
    public boolean checkArgs(WeixinShareMsg weixinShareMsg) {
        checkScene(weixinShareMsg.scene);
        // args null check
        if ((weixinShareMsg.imageData == null || weixinShareMsg.imageData.length == 0) &&
                (weixinShareMsg.imagePath == null || weixinShareMsg.imagePath.length() == 0)) {
            throw new IllegalArgumentException("checkArgs fail, all arguments are null");

        }
        // data size check
        if (weixinShareMsg.imageData != null && weixinShareMsg.imageData.length > 10 * 1024 * 1024) {
            MSLog.e(TAG, "checkArgs fail, content is too large");
            throw new IllegalArgumentException("checkArgs fail, content is too large");
        }
        // path check
        if (weixinShareMsg.imagePath != null && weixinShareMsg.imagePath.length() > 10240) {
            MSLog.e(TAG, "checkArgs fail, path is invalid");
            throw new IllegalArgumentException("checkArgs fail, path is invalid");
        }
        // file size check
        if (weixinShareMsg.imagePath != null && getFileSize(weixinShareMsg.imagePath) > 10 * 1024 * 1024) {
            MSLog.e(TAG, "checkArgs fail, image content is too large");
            throw new IllegalArgumentException("checkArgs fail, image content is too large");
        }
        return true;
    }


    /**
     * Returns 0 for an empty path or a file that does not exist, so such a path passes the file
     * size check in checkArgs.
     */
    private int getFileSize(String path) {
        if (path == null || path.length() == 0) {
            return 0;
        }
        File file = new File(path);
        return file.exists() ? (int) file.length() : 0;
    }

    /**
     * Only the exact strings "wechatSession" and "wechatTimeline" are accepted; the comparison is
     * case-sensitive.
     */
    private void checkScene(String scene) {
        if (!scene.equals("wechatSession") && !scene.equals("wechatTimeline")) {
            MSLog.e(TAG, "checkArgs scene, scene is invalid ");
            throw new IllegalArgumentException("checkArgs scene,scene is invalid");
        }
    }



}
