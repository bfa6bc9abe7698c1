/*
 * Exposes the SDK's account actions to Unity: the login panel, guest and auto login, the
 * authentication and user-center panels, and a synchronous account lookup. Each panel method posts
 * its SDK call through runOnUiThread, then relays the result through CallBackUtil. The three login
 * paths share loginSuccess, which serializes the returned MSLDAccount to JSON so that Unity
 * receives a string. Authentication and the user center pass the SDK's data through untouched.
 * setActivity must have stored an activity first, because the panel methods call runOnUiThread on
 * it.
 */
package com.ms.sdk.plugin.unity.impl;

import android.app.Activity;

import com.ms.sdk.api.MSLDSDK;
import com.google.gson.Gson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.plugin.unity.callback.IMsCallBack;

public class MSUnityLogin {
    private static final String TAG = "MSUnityLogin";
    /**
     * Null until setActivity runs; the panel methods dereference it, so calling them earlier
     * throws a NullPointerException.
     */
    private Activity activity;
    private static MSUnityLogin unityLogin;
    private MSUnityLogin() {

    }
    /**
     * Creates the single instance lazily; later calls return it, so every caller shares the stored
     * activity.
     */
    public static MSUnityLogin getInstance() {
        if (unityLogin == null) {
            unityLogin = new MSUnityLogin();
        }
        return unityLogin;
    }
    public void setActivity(Activity activity) {
        MSLog.d(TAG,"MSUnityLogin setActivity:"+activity);
        this.activity = activity;
    }

    /**
     * The SDK call is made through runOnUiThread so that it runs on the UI thread even when Unity
     * calls in from another thread. Results come back later through callBack, never as a return
     * value.
     */
    public void showLoginPannel(final IMsCallBack callBack){
        MSLog.d(TAG,"login");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MSLDSDK.action(activity, "account/login", null, new MSLDCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {

                        // data is cast straight to MSLDAccount; if the SDK delivered another type,
                        // the cast would throw a ClassCastException inside this callback.
                        loginSuccess((MSLDAccount) data,callBack);
                    }

                    @Override
                    public void onFail(int code, String msg, Object data) {
                        MSLog.d(TAG,"showLoginPannel onFail"+code+"/msg:"+msg);
                        if (callBack != null) {
                            // Failures keep the SDK's code, and when data is null CallBackUtil
                            // uses msg as the data.
                            CallBackUtil.onCallBack(code,msg,data, callBack);
                        }
                    }
                });
            }
        });


    }

    /**
     * Same flow as showLoginPannel but under account/guestLogin, so success also reaches Unity as
     * account JSON with code 0.
     */
    public void guestLogin(final IMsCallBack callBack){
        MSLog.d(TAG,"GuestLogin");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MSLDSDK.action(activity, "account/guestLogin", null, new MSLDCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        loginSuccess((MSLDAccount) data,callBack);
                    }

                    @Override
                    public void onFail(int code, String msg, Object data) {
                        MSLog.d(TAG,"guestLogin onFail"+code+"/msg:"+msg);
                        if (callBack != null) {
                            CallBackUtil.onCallBack(code,msg,data, callBack);
                        }
                    }
                });
            }
        });

    }

    /**
     * Same flow under account/autoLogin: failures carry the SDK's code, while success always
     * reports 0.
     */
    public void autoLogin(final IMsCallBack callBack){
        MSLog.d(TAG,"AutoLogin");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MSLDSDK.action(activity, "account/autoLogin", null, new MSLDCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        loginSuccess((MSLDAccount) data,callBack);
                    }

                    @Override
                    public void onFail(int code, String msg, Object data) {
                        MSLog.d(TAG,"autoLogin onFail"+code+"/msg:"+msg);
                        if (callBack != null) {
                            CallBackUtil.onCallBack(code,msg,data, callBack);
                        }
                    }
                });
            }
        });

    }
    /**
     * Unlike the login paths, success here hands the SDK's raw data to CallBackUtil with code 0
     * instead of serializing an account.
     */
    public void authenticationPanel(final IMsCallBack callBack){
        MSLog.d(TAG,"authenticationPanel");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MSLDSDK.action(activity, "account/authentication", null, new MSLDCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        MSLog.d(TAG,"authenticationPanel onSuccess");
                        if (callBack != null) {
                            CallBackUtil.onCallBack(0,msg,data, callBack);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, Object data) {
                        MSLog.d(TAG,"authenticationPanel onFail"+code+"/msg:"+msg);
                        if (callBack != null) {
                            CallBackUtil.onCallBack(code,msg,data, callBack);
                        }
                    }
                });
            }
        });

    }
    /**
     * Follows authenticationPanel's pattern for account/userCenter: code 0 on success, the SDK's
     * code on failure.
     */
    public void showUserCenterPannel(final IMsCallBack callBack){
        MSLog.d(TAG,"showUserCenterPannel");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MSLDSDK.action(activity, "account/userCenter", null, new MSLDCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        MSLog.d(TAG,"showUserCenterPannel onSuccess");
                        if (callBack != null) {
                            CallBackUtil.onCallBack(0,msg,data, callBack);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, Object data) {
                        MSLog.d(TAG,"showUserCenterPannel onFail"+code+"/msg:"+msg);
                        if (callBack != null) {
                            CallBackUtil.onCallBack(code,msg,data, callBack);
                        }
                    }
                });
            }
        });

    }

    /**
     * Runs on the caller's thread through syncAction and returns the account as a JSON string, or
     * null when the SDK returns no account.
     */
    public String getUserInfo(){
        MSLog.d(TAG,"getUserInfo ");
        MSLDAccount accountInfo = (MSLDAccount) MSLDSDK.syncAction(activity,"login/getMSLDAccount",null);
        if (accountInfo != null) {
            Gson gson = new Gson();
            String s = gson.toJson(accountInfo);
            return s;
        }
        return null;
    }

    /**
     * Gson turns a null account into the text null, so a null data value still reports code 0 with
     * the string null as its data.
     */
    public void loginSuccess(MSLDAccount accountInfo,IMsCallBack callBack){
        Gson gson = new Gson();
        String s = gson.toJson(accountInfo);
        MSLog.d(TAG,"loginSuccess:"+s);
        if (callBack != null) {
            CallBackUtil.onCallBack(0,"login success",s, callBack);
        }
    }
}
