/*
 * Turns Unity-side share requests into parameter maps and hands them to MSLDSDK.action under a
 * share path. Integer platform and scene codes become the scene string, and image paths become
 * hex-encoded PNG thumbnails where WeChat needs one. The lazily created single instance holds the
 * Activity last passed to setActivity, and every call forwards it, so setActivity is expected to
 * run first. Each async result goes to CallBackUtil.onCallBack: success always as code 0, failure
 * with the SDK's own code. detectInstall instead asks the SDK synchronously and returns its
 * Boolean directly.
 */
package com.ms.sdk.plugin.unity.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.plugin.unity.callback.IMsCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

/**
 * 介绍  分享具体实现类
 */
public class MSUnityShare {

    private static final String TAG = "MSUnityShare";

    private static MSUnityShare unityShare;
    /**
     * Passed to every MSLDSDK call. It stays null until setActivity runs, and a later setActivity
     * replaces it for all following calls.
     */
    private Activity activity;

    private MSUnityShare() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares one stored Activity.
     */
    public static MSUnityShare getInstance() {
        if (unityShare == null) {
            unityShare = new MSUnityShare();
        }
        return unityShare;
    }

    public void setActivity(Activity activity) {
        MSLog.d(TAG, "MSUnityShare setActivity:" + activity);
        this.activity = activity;
    }

    /**
     * 图片分享（微信 / QQ）
     */
    public void msldShareImage(int platform, int scene, String imagePath, final IMsCallBack callBack) {

        MSLog.d(TAG, "MSUnityShare msldShareImage ");

        HashMap<String, Object> imageMap = new HashMap<String, Object>();
        // Platform 0 picks WeChat scene names and 1 picks QQ ones; scene 0 is the chat or friend
        // target and 1 the timeline or Qzone. For example, platform 1 with scene 1 gives
        // "qqQzone". Any other platform or scene leaves "scene" out of the map, and the request is
        // still sent.
        if (platform == 0) {
            if (scene == 0) {
                imageMap.put("scene", "wechatSession");
            } else if (scene == 1) {
                imageMap.put("scene", "wechatTimeline");
            }
        } else if (platform == 1) {
            if (scene == 0) {
                imageMap.put("scene", "qqFriend");
            } else if (scene == 1) {
                imageMap.put("scene", "qqQzone");
            }
        }
        // The path goes out unchanged for both platforms; unlike the webpage and mini program
        // shares, no thumbnail conversion happens here.
        imageMap.put("image", imagePath);
        MSLDSDK.action(activity, "share/image", imageMap, new MSLDCallback() {
            @Override
            public void onSuccess(String message, Object data) {
                MSLog.d(TAG, "onSuccess: 分享调用成功");
                // Success is reported as code 0 whatever message the SDK gave; failures below keep
                // the SDK's code.
                CallBackUtil.onCallBack(0, message, data, callBack);
            }

            @Override
            public void onFail(int code, String message, Object data) {
                MSLog.d(TAG, "onFail: 分享调用失败");
                CallBackUtil.onCallBack(code, message, data, callBack);
            }
        });

    }

    /**
     * 网页分享（微信 / QQ）
     */
    public void msldShareWebpage(int platform, int scene, String webpageUrl, String title, String description, String thumbImage, final IMsCallBack callBack) {

        MSLog.d(TAG, "MSUnityShare msldShareWebpage ");

        HashMap<String, Object> shareMap = new HashMap<String, Object>();
        // Only the WeChat branch turns thumbImage into a 50x50 PNG hex string. For QQ the original
        // path string is sent as is, under "image".
        if (platform == 0) {
            if (scene == 0) {
                shareMap.put("scene", "wechatSession");
            } else if (scene == 1) {
                shareMap.put("scene", "wechatTimeline");
            }
            //图片处理
            thumbImage = getImageByte(thumbImage, 50);
        } else if (platform == 1) {
            if (scene == 0) {
                shareMap.put("scene", "qqFriend");
            } else if (scene == 1) {
                shareMap.put("scene", "qqQzone");
            }
        }
        shareMap.put("webpageUrl", webpageUrl);
        shareMap.put("title", title);
        shareMap.put("description", description);
        // Only platform 1 uses the key "image". Platform 0 and any other value use "thumbImage",
        // so platform 2 would send the unconverted path under "thumbImage" with no scene.
        shareMap.put(platform == 1 ? "image" : "thumbImage", thumbImage);
        MSLDSDK.action(activity, "share/webpage", shareMap, new MSLDCallback() {
            @Override
            public void onSuccess(String message, Object data) {
                MSLog.d(TAG, "onSuccess: 分享调用成功");
                CallBackUtil.onCallBack(0, message, data, callBack);
            }

            @Override
            public void onFail(int code, String message, Object data) {
                MSLog.d(TAG, "onFail: 分享调用失败");
                CallBackUtil.onCallBack(code, message, data, callBack);
            }
        });

    }

    /**
     * 微信分享小程序
     */
    public void msldWeChatShareMiniProgram(String userName, String thumbImage, String webpageUrl,
                                           String title, String description, String path,
                                           int miniprogramType, boolean withShareTicket, final IMsCallBack callBack) {

        MSLog.d(TAG, "MSUnityShare msldWeChatShareMiniProgram ");

        HashMap<String, Object> shareMap = new HashMap<String, Object>();
        shareMap.put("userName", userName);
        shareMap.put("path", path);
        // miniprogramType and withShareTicket go into the map as boxed Integer and Boolean, not
        // strings.
        shareMap.put("miniprogramType", miniprogramType);
        shareMap.put("title", title);
        shareMap.put("webpageUrl", webpageUrl);
        shareMap.put("description", description);
        // The mini program card uses a 200x200 thumbnail, larger than the 50x50 one used for
        // webpages; the value is "" if the file is missing.
        shareMap.put("thumbImage", getImageByte(thumbImage, 200));
        shareMap.put("withShareTicket", withShareTicket);
        MSLDSDK.action(activity, "share/miniProgram", shareMap, new MSLDCallback() {
            @Override
            public void onSuccess(String message, Object data) {
                MSLog.d(TAG, "onSuccess: 分享调用成功");
                CallBackUtil.onCallBack(0, message, data, callBack);
            }

            @Override
            public void onFail(int code, String message, Object data) {
                MSLog.d(TAG, "onFail: 分享调用失败");
                CallBackUtil.onCallBack(code, message, data, callBack);
            }
        });

    }

    /**
     * Opens a WeChat mini program instead of sharing one. No thumbnail is built, and the result
     * reaches the callback the same way as the shares.
     */
    public void msldWeChatOpenMiniProgram(String userName, String path, int miniprogramType, final IMsCallBack callBack) {

        MSLog.d(TAG, "MSUnityShare msldWeChatOpenMiniProgram ");

        HashMap<String, Object> shareMap = new HashMap<String, Object>();
        shareMap.put("userName", userName);
        shareMap.put("path", path);
        shareMap.put("miniprogramType", miniprogramType);

        MSLDSDK.action(activity, "share/launchminiProgram", shareMap, new MSLDCallback() {
            @Override
            public void onSuccess(String message, Object data) {
                MSLog.d(TAG, "onSuccess: 分享调用成功");
                CallBackUtil.onCallBack(0, message, data, callBack);
            }

            @Override
            public void onFail(int code, String message, Object data) {
                MSLog.d(TAG, "onFail: 分享调用失败");
                CallBackUtil.onCallBack(code, message, data, callBack);
            }
        });
    }

    /**
     * 检测微信，qq是否安装
     */
    public boolean detectInstall(int type) {

        MSLog.d(TAG, "MSUnityShare detectInstall ");

        //应用名称
        String appName;
        // Only type 1 checks QQ; every other value, such as 0 or 5, checks WeChat.
        if (type == 1) {
            appName = "qq";
        } else {
            appName = "wechat";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("appName", appName);
        // The result is cast to Boolean and unboxed on return, so a null from the SDK throws
        // NullPointerException here.
        Boolean isInstall = (Boolean)MSLDSDK.syncAction(activity, "share/isInstall", map);
        return isInstall;
    }


    /**
     * Reads the file, scales it to a picScale x picScale square, PNG-encodes it and hex-encodes
     * the bytes. Returns "" when the file does not exist, cannot be opened or is no image.
     */
    private String getImageByte(String scaleImagePath, int picScale) {
        String imagePostContent = "";
        // A null path makes the File constructor throw NullPointerException; only a missing file
        // takes the "" branch.
        File image = new File(scaleImagePath);
        if (image.exists()) {
            FileInputStream fis;
            Bitmap bm;
            try {
                // The stream is closed in the finally block whether or not decoding throws; a
                // failure to close is only logged.
                fis = new FileInputStream(scaleImagePath);
                try {
                    bm = BitmapFactory.decodeStream(fis);
                } finally {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // decodeStream returns null for data it cannot decode, so non-image files yield
                // "".
                if (bm == null) {
                    return imagePostContent;
                }
                // Width and height are both forced to picScale, so non-square images are
                // stretched; true enables filtering while scaling.
                Bitmap bitmap = Bitmap.createScaledBitmap(bm, picScale, picScale, true);
                // Passing true recycles the scaled copy once it is encoded; the decoded bm itself
                // is not recycled here.
                byte[] imageByte = bmpToByteArray(bitmap, true);
                // toHexString returns null for an empty array, so this method can return null
                // rather than "" if encoding yields no bytes.
                imagePostContent = toHexString(imageByte);
            } catch (FileNotFoundException e) {
                // The file can exist and still fail to open, for example a directory; the result
                // then stays "".
                e.printStackTrace();
            }

        } else {
            imagePostContent = "";
        }

        return imagePostContent;
    }

    private byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        // PNG is lossless, so Android ignores the quality value of 100. Encoding must happen
        // before the recycle below, because a recycled bitmap can no longer be used.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String toHexString(byte[] b) {
        StringBuilder hexString = new StringBuilder("");
        if (b != null && b.length > 0) {
            for (int i = 0; i < b.length; i++) {
                // Masking with 0xff stops sign extension, so byte -1 gives "ff" rather than
                // "ffffffff". Byte 10 gives "a", which the next check pads to "0a", so the output
                // is always two characters per byte.
                String plainText = Integer.toHexString(0xff & b[i]);
                if (plainText.length() < 2)
                    hexString.append(0);
                hexString.append(plainText);
            }
            return hexString.toString().toLowerCase();
        }
        // Null or empty input gives null, not an empty string.
        return null;
    }
}
