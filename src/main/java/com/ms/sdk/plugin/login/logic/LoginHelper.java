/*
 * Intercepts login routes so that each result is processed here before it reaches the original
 * caller. login and channelLogin each wrap the postcard's router callback in a new one and let the
 * route continue. On the plain path, the success string is parsed with Gson into an account and an
 * OAuth. On the channel path, the JSON payload is posted to a channel-login endpoint, and the
 * returned token is used to fetch session info. onLoginSuccess flattens that info into a JSON
 * string, which is parsed back into an account. Both paths store the account in the static
 * mAccount, which switchAccount, refreshAccount and logout also overwrite, and post a notification
 * before calling the original callback.
 */
package com.ms.sdk.plugin.login.logic;

import com.ms.sdk.base.bean.MsLoginResultBean;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.google.gson.Gson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.callback.InterceptorCallback;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.login.bean.ChanneloginResult;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.plugin.login.bean.OAuth;
import com.ms.sdk.plugin.login.bean.UrlConsts;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {
    public static final String TAG = "LoginHelper";
    /**
     * Token holder set by both login paths; it is static, so each login replaces the previous
     * value for the whole process.
     */
    public static OAuth mOAuth;
    /**
     * Current account: replaced on each successful login, switch or refresh, and set to null by
     * logout.
     */
    public static MSLDAccount mAccount;

    public static void login(Postcard postcard, InterceptorCallback callback) {
        // The caller's callback is kept before the postcard's callback is replaced, because the
        // wrapper must still report to it.
        final SDKRouterCallBack targetCallBack = postcard.getSdkRouterCallBack();

        SDKRouterCallBack callback1 = new SDKRouterCallBack() {
            @Override
            public void onSuccess(String message, Object object) {
                // The success payload must be a JSON string, or the cast throws
                // ClassCastException. The same string is parsed twice, once into the account and
                // once into the token holder.
                String tempValue = (String) object;
                Gson gson = new Gson();
                MSLDAccount account = gson.fromJson(tempValue, MSLDAccount.class);
                mOAuth = new Gson().fromJson(tempValue, OAuth.class);
                // loginSuccess turns a null parse result into an inner data error instead of a
                // success.
                loginSuccess(targetCallBack, account);
            }

            @Override
            public void onFail(int code, String message, Object object) {
                targetCallBack.onFail(code, message, object);
            }
        };

        // The wrapper is installed before the route continues, so the route's result reaches it
        // first.
        postcard.setSdkRouterCallBack(callback1); // 替换回调

        callback.onContinue(postcard); // 继续拦截流程
    }

    public static void channelLogin(Postcard postcard, InterceptorCallback callback) {
        final SDKRouterCallBack sdkRouterCallBack = postcard.getSdkRouterCallBack();
        SDKRouterCallBack callback1 = new SDKRouterCallBack() {
            @Override
            public void onSuccess(final String msg, Object data) {
                // On this path the success payload must be a JSONObject, because it becomes the
                // body of the channel-login request.
                getMSLDAccount((JSONObject) data, new LoginCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        // data is the string built by onLoginSuccess, so the account fields come
                        // from the keys written there.
                        MSLDAccount account = handleAccountData(data);
                        mAccount = account;
                        // handleAccountData returns null instead of throwing, so this null check
                        // is the only guard between a bad parse and a success report.
                        if (account != null) {
                            MsldNotifyUpdata.get().post(new MsldMessage(
                                    4098, "login success", null));
                            sdkRouterCallBack.onSuccess(msg, account);
                        } else {
                            sdkRouterCallBack.onFail(ErrCode.ERROR_INNER_DATA_ERROR, "LD login error", "LD login error");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        sdkRouterCallBack.onFail(ErrCode.ERROR_INNER_DATA_ERROR, "LD login error", "LD login error");
                    }
                });
            }

            @Override
            public void onFail(int code, String message, Object object) {
                sdkRouterCallBack.onFail(code, message, object);
            }
        };
        postcard.setSdkRouterCallBack(callback1); // 替换回调

        callback.onContinue(postcard); // 继续拦截流程
    }


    /**
     * Posts the channel JSON to the third-party login URL. On success it records the token type
     * and access token in mOAuth, then chains to getAccountInfo with the same callBack. Any
     * exception while reading the tokens or starting that request becomes callBack.onFail with the
     * exception message.
     */
    public static void getMSLDAccount(JSONObject json, final LoginCallBack callBack) {
        String url = UrlConsts.KAPI_THIRD_CHANNEL_LOGIN;
        MsRequest.post(ApplicationCache.get(), url, json.toString(), new MsRequestCallback<ChanneloginResult>() {
            @Override
            public void onSuccess(int code, String result, ChanneloginResult channeloginResult) {
                try {
                    String accessToken = channeloginResult.accessToken;
                    String refreshToken = channeloginResult.refreshToken;
                    String tokenType = channeloginResult.tokenType;
                    mOAuth = new OAuth(tokenType, accessToken);

                    getAccountInfo(tokenType, accessToken, refreshToken, callBack);
                } catch (Exception e) {
                    e.printStackTrace();
                    MSLog.e(TAG, "请求出错：" + e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            }

            @Override
            public void onFailure(int mainCode, String message, Object data) {
                MSLog.e(TAG, "请求出错：" + message + "code=" + mainCode);
                callBack.onFail(message);
            }
        });
    }

    /**
     * Fetches session info with the access token as the only query parameter. On success it passes
     * onLoginSuccess's JSON string to callBack.
     */
    public static void getAccountInfo(final String tokenType, final String accessToken, final String refreshToken, final LoginCallBack callBack) {
        // 获取用户的基本信息及登录信息
        String url = UrlConsts.KAPI_GET_USER_SESSION_INFO;
        HashMap<String, String> params = new HashMap<>(1);
        params.put("token", accessToken);
        MsRequest.get(ApplicationCache.get(), url, params, new MsRequestCallback<MsLoginResultBean>() {
            @Override
            public void onSuccess(int code, String msg, MsLoginResultBean response) {
                MSLog.i(TAG, "verifyCredentials=====onSuccess=====> " + response.getPlayer().getPlayerId());
                MSLog.d(TAG, "msLoginOpenIdBean:" + response.getSession().getOpenId());
                callBack.onSuccess(onLoginSuccess(accessToken, refreshToken, response));
                MSLog.i(TAG, "openidSessionid=====onSuccess=====> " + response.getSession().getOpenId());
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                callBack.onFail(message);
                MSLog.d(TAG, "query order onFailure result:" + message);
            }
        });
    }

    private interface LoginCallBack {
        void onSuccess(String data);

        void onFail(String msg);
    }

    /**
     * Swallows any Gson exception and returns null, so callers need only a null check.
     */
    private static MSLDAccount handleAccountData(String data) {
        MSLDAccount mmAccount = null;
        try {
            Gson gson = new Gson();
            mmAccount = gson.fromJson(data, MSLDAccount.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mmAccount;
    }

    /**
     * Real-name status means a non-empty ID card value; a null result counts as not verified.
     */
    public static boolean isRealName(MsLoginResultBean result) {
        return result != null && !TextUtils.isEmpty(result.getIdCard());
    }

    /**
     * Builds the flat JSON string that channelLogin parses into an account. phoneBound comes from
     * a non-empty phone, and passwordSetted is true only when hasPassword equals 1, so hasPassword
     * 0 gives false. A JSONException stops filling at the failing key, and the partly filled
     * object is still returned.
     */
    public static String onLoginSuccess(final String accessToken, final String refreshToken, final MsLoginResultBean result) {
        MSLog.d(TAG, "onLoginSuccess");
        JSONObject jo = new JSONObject();
        try {
            boolean realNameVerified = isRealName(result);
            // Only the value 1 marks a new player. A missing or non-numeric value counts as
            // not new.
            boolean newPlayer = false;
            try {
                newPlayer = Integer.valueOf(result.getPlayer().getIsNewComer()) == 1;
            } catch (NumberFormatException e) {
                MSLog.e(TAG, "isNewComer invalid: " + e.getMessage());
            }
            String phone = result.getPhone();
            boolean passwordSetted = result.getAccount().getHasPassword() == 1;

            jo.put("playerId", result.getPlayer().getPlayerId());
            jo.put("nickName", result.getNickName());
            jo.put("avatarUrl", result.getPlayer().getImage());
            boolean phoneBound = !TextUtils.isEmpty(phone);
            jo.put("phoneNumber", phone);
            jo.put("phoneBound", phoneBound);
            jo.put("realnameVerified", realNameVerified);
            jo.put("passwordSetted", passwordSetted);
            jo.put("realName", result.getRealName());
            jo.put("newPlayer", newPlayer);
            jo.put("openId", result.getSession().getOpenId());
            jo.put("sessionId", result.getSession().getSessionId());
            jo.put("gameId", result.getGame().getId());
            jo.put("loginType", result.getPlayer().getLoginType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MSLog.d(TAG, "jo:" + jo.toString());
        return jo.toString();
    }

    /**
     * End of the plain login path. A non-null account becomes current, listeners get message 4098,
     * and the caller receives the account. A null account yields an inner data error with an empty
     * message and null data.
     */
    private static void loginSuccess(SDKRouterCallBack result, MSLDAccount info) {
        if (null != info) {
            mAccount = info;
            MsldNotifyUpdata.get().post(new MsldMessage(4098, "login success", null));
            result.onSuccess("login success", info);
        } else {
            result.onFail(ErrCode.ERROR_INNER_DATA_ERROR, "", null);
        }
    }

    /**
     * 切换账号
     *
     * @param data 数据
     */
    public static void switchAccount(Object data) {
        // data must be a JSON string. Nothing here catches a Gson parse exception. A null parse
        // result leaves the current account and sends no message, while a non-null one is posted
        // to listeners with code 1.
        String tempValue = (String) data;
        Gson gson = new Gson();
        MSLDAccount account = gson.fromJson(tempValue, MSLDAccount.class);
        if (null != account) {
            mAccount = account;
            MsldNotifyUpdata.get().post(new MsldMessage(1, "switch account", account));
        }
    }

    /**
     * 退出账号
     */
    public static void logout() {
        // Only the account is cleared; mOAuth keeps its last value.
        mAccount = null;
    }

    /**
     * 刷新账号
     *
     * @param json 账号数据
     */
    public static void refreshAccount(String json) {
        try {
            MSLog.i(TAG, " refreshAccount json: " + json);
            Gson gson = new Gson();
            // Unlike switchAccount, this sends no notification. A parse failure keeps the previous
            // account, because the assignment never completes.
            mAccount = gson.fromJson(json, MSLDAccount.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
