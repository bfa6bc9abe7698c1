/*
 * Declares the SDK's public entry points: a start hook that takes the Application, SDK setup with
 * an Activity and callback, actions answered through an MSLDCallback, actions that return a value
 * directly, and a notify listener.
 */
package com.ms.sdk.core.apiadapter;

import android.app.Activity;
import android.app.Application;

import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.core.callback.MSLDNotifyListener;

import java.util.HashMap;

/**
 * api action
 * 对外提供接口
 */
public interface IApi {
    /**
     * 初始化api
     */
    void appStart(Application application);

    /**
     * 初始化sdk
     */
    void initSDK(Activity activity, MSLDCallback msldCallback);


    /**
     * action
     */
    void action(Activity activity, String action, HashMap<String, Object> params, MSLDCallback msldCallback);

    /**
     * sync action
     */
    <T> T syncAction(Activity activity, String action, HashMap<String, Object> params);

    void setListener(MSLDNotifyListener listener);
}
