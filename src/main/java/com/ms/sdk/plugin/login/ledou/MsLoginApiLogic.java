/*
 * Caches the init parameters, starts each kind of login, and forwards account, verification-code,
 * password and agreement requests to an IDataLogic. It also reads saved users and tokens from
 * LocalDataImpl. Every login method runs two asynchronous steps: the login call, then
 * verifyCredentials. Only a successful verification counts as a login. Depending on the method,
 * results go to the caller's MsAccountCallback, to the global listeners through CallBackUtil, or
 * to both. init stores the router Uri's query values through saveObjectToCache.
 */
package com.ms.sdk.plugin.login.ledou;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ms.sdk.base.bean.MsLoginResultBean;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.AgreementBean;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.bean.RefreshTokenBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;
import com.ms.sdk.plugin.login.ledou.logic.DataLogicImpl;
import com.ms.sdk.plugin.login.ledou.logic.IDataLogic;
import com.ms.sdk.plugin.login.ledou.util.AgreementUtil;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;
import com.ms.sdk.plugin.login.ledou.util.CheckNullUtil;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SDKLogin 逻辑分支
 *
 */
public class MsLoginApiLogic {

    /**
     * Created by getInstance on first use and then reused, so all callers share the two delegates
     * below.
     */
    private static MsLoginApiLogic instance;
    private static final String TAG = "d5g-" + "MsLoginApi";
    /**
     * Handles all remote account work. It is package-visible, so the static autoLoginBody reaches
     * it through the instance it is given.
     */
    IDataLogic iDataLogic = new DataLogicImpl();
    /**
     * Local store for saved users and tokens, and for the key-value cache that init writes.
     */
    private LocalDataImpl localData = new LocalDataImpl();

    /**
     * Builds the instance only while the field is still null; later calls return the same object.
     */
    public static MsLoginApiLogic getInstance() {
        if (instance == null) {
            instance = new MsLoginApiLogic();
        }
        return instance;
    }

    private MsLoginApiLogic() {
    }


    /**
     * 初始化 login 模块
     *
     * @param context
     * @param parameters
     * @param callBack
     */
    public void init(Context context, Uri parameters, SDKRouterCallBack callBack) {
        // Any exception while caching skips onSuccess, so the callback gets exactly one result:
        // success, a parameter error, or a generic init failure.
        try {
            cacheCommonInfo(context, parameters);
            callBack.onSuccess("OK", "Login init Sussess");

            return;

        } catch (IllegalArgumentException e) {
            // This catch must stay before the general Exception catch, because Java rejects a
            // subclass catch placed after its superclass.
            MSLog.w(TAG, "参数错误");
            e.printStackTrace();
            callBack.onFail(ErrCode.ERROR_INIT_ERROR, "参数错误", null);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail(ErrCode.ERROR_INIT_ERROR, "LoginApi.init() fail", null);
        }
    }

    /**
     * 缓存初始化所需信息
     */

    private void cacheCommonInfo(Context context, Uri parameters) throws Exception {
        // All six query values are checked before any of them is saved, so a missing one leaves
        // the cache unchanged. The message passed to each check names the field.
        String oauthConsumerKey = CheckNullUtil.checkNotEmpty(parameters.getQueryParameter("oauth_consumer_key"), "oauth_consumer_key can not be null");
        String gameType = CheckNullUtil.checkNotEmpty(parameters.getQueryParameter("auth_game_type"), "gameType can not be null");
        String channel = CheckNullUtil.checkNotEmpty(parameters.getQueryParameter("channel"), "channel can not be null");
        String appVersion = CheckNullUtil.checkNotEmpty(parameters.getQueryParameter("app_version"), "app_version can not be null");
        String sdkVersion = CheckNullUtil.checkNotEmpty(parameters.getQueryParameter("sdk_version"), "sdk_version can not be null");
        String gameid = CheckNullUtil.checkNotEmpty(parameters.getQueryParameter("game_id"), "game_id can not be null");
        // Each value is stored under the same key as its query parameter; for example, the game_id
        // parameter is saved as game_id.
        saveObjectToCache("oauth_consumer_key", oauthConsumerKey);
        saveObjectToCache("auth_game_type", gameType);
        saveObjectToCache("channel", channel);
        saveObjectToCache("app_version", appVersion);
        saveObjectToCache("sdk_version", sdkVersion);
        saveObjectToCache("game_id", gameid);
        // The device id comes from the core module through the router, with an empty argument map,
        // and is cast to String. It is checked after the six values above are already cached, so a
        // failure here leaves those values stored.
        String deviceId = (String) SDKRouter.getInstance().syncAction(context, "coreData/getDeviceID", new HashMap<>());
        deviceId = CheckNullUtil
                .checkNotEmpty(deviceId, "deviceId can not be null");
        saveObjectToCache("device_id", deviceId);
    }


    /**
     * The annotation tags this entry with the auto login_request event; the actual work is in
     * autoLoginBody.
     */
    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "auto")
    public void autoLogin() {
        autoLoginBody(this);
    }


    /**
     * Auto login has no caller callback. Both the auto-login step and the verification report only
     * to the global listeners, and verification runs only after auto-login succeeds.
     */
    private static final void autoLoginBody(MsLoginApiLogic msLoginApiLogic) {
        //验证登录是否有效
        msLoginApiLogic.iDataLogic.autoLogin(new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                // The auto-login payload is ignored; verifyCredentials supplies the
                // MsLoginResultBean that is passed on.
                msLoginApiLogic.iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>() {
                    @Override
                    public void onSuccess(int code, String message, MsLoginResultBean data) {
                        CallBackUtil.onGlobalLoginSuccess(data);
                    }

                    @Override
                    public void onFailure(int code, String message, Object data) {
                        CallBackUtil.onGlobalLoginFail(code, message);
                    }
                });
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                CallBackUtil.onGlobalLoginFail(code, message);
            }
        });
    }


    /**
     * A failure in either step goes only to the given callback, never to the global listeners.
     * Success goes to both.
     */
    public void tokenLogin(String memType, String openId, String token, String password, final MsAccountCallback callback) {
        iDataLogic.tokenLogin(memType, openId, token, password, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                // On success the caller gets the verification's code and message, not those of the
                // token login.
                iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>() {
                    @Override
                    public void onSuccess(int code, String message, MsLoginResultBean data) {
                        //验证成功 回调给游戏层
                        callback.onSuccess(code, message, data);
                        //同时也要回调给 渠道的全局监听
                        CallBackUtil.onGlobalLoginSuccess(data);
                    }

                    @Override
                    public void onFailure(int code, String message, Object data) {
                        callback.onFailure(code, message, data);
                    }
                });
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                callback.onFailure(code, message, data);
            }
        });
    }

    /**
     * 游客登录
     */
    public void guestLogin(final MsAccountCallback callback) {
        // Guest login reports every failure, from either step, to both the caller and the global
        // failure listener.
        iDataLogic.guestLogin(new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>() {
                    @Override
                    public void onSuccess(int code, String message, MsLoginResultBean data) {
                        //验证成功 回调给游戏层
                        callback.onSuccess(code, message, data);
                        //同时也要回调给 渠道的全局监听
                        CallBackUtil.onGlobalLoginSuccess(data);
                    }

                    @Override
                    public void onFailure(int code, String message, Object data) {
                        callback.onFailure(code, message, data);
                        CallBackUtil.onGlobalLoginFail(code, message);
                    }
                });
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                callback.onFailure(code, message, data);
                CallBackUtil.onGlobalLoginFail(code, message);
            }
        });
    }


    /**
     * 手机号登陆
     */
    public void phoneLogin(String phone, String vaildCode, MsAccountCallback callback) {
        // Passes isCallGlobal as true, so failures also reach the global listeners.
        phoneLogin(true, phone, vaildCode, callback);
    }

    /**
     * isCallGlobal controls only failure reporting. A verified login always reaches the global
     * success listener as well as the callback.
     */
    public void phoneLogin(boolean isCallGlobal, String phone, String vaildCode, final MsAccountCallback callback) {
        iDataLogic.phoneLogin(phone, vaildCode, new MsAccountCallback() {

            @Override
            public void onSuccess(int resultCode, String message, Object data) {
                // On success the caller receives the verification's code, not the phone login's
                // resultCode.
                iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>() {
                    @Override
                    public void onSuccess(int code, String message, MsLoginResultBean data) {
                        //验证成功 回调给游戏层
                        callback.onSuccess(code, message, data);
                        //同时也要回调给 渠道的全局监听
                        CallBackUtil.onGlobalLoginSuccess(data);
                    }

                    @Override
                    public void onFailure(int code, String message, Object data) {
                        //验证失败 回调给游戏层
                        callback.onFailure(code, message, data);
                        // Example: phoneLogin(false, ...) with a failed verification notifies only
                        // the callback. With true, onGlobalLoginFail also receives the same code
                        // and message.
                        if (isCallGlobal) {
                            //同时也要回调给 渠道的全局监听
                            CallBackUtil.onGlobalLoginFail(code, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int resultCode, String message, Object data) {
                callback.onFailure(resultCode, message, data);
                if (isCallGlobal) {
                    CallBackUtil.onGlobalLoginFail(resultCode, message);
                }
            }
        });

    }

    /**
     * 账号登陆
     */
    public void accountLogin(final String username, final String password, final MsAccountCallback callback) {
        // Account login treats both steps alike: any failure goes to the callback and to the
        // global failure listener.
        iDataLogic.accountLogin(username, password, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>() {
                    @Override
                    public void onSuccess(int code, String message, MsLoginResultBean data) {
                        //验证成功 回调给游戏层
                        callback.onSuccess(code, message, data);
                        //同时也要回调给 渠道的全局监听
                        CallBackUtil.onGlobalLoginSuccess(data);
                    }

                    @Override
                    public void onFailure(int code, String message, Object data) {
                        callback.onFailure(code, message, data);
                        CallBackUtil.onGlobalLoginFail(code, message);
                    }
                });
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                callback.onFailure(code, message, data);
                CallBackUtil.onGlobalLoginFail(code, message);
            }
        });
    }

    /**
     * 极光登陆
     */
    public void jgLogin(String jwToken, final MsAccountCallback callback) {
        // Like the phone overload, defaults isCallGlobal to true.
        jgLogin(true, jwToken, callback);
    }

    /**
     * Mirrors phoneLogin(boolean, ...): jwToken goes to iDataLogic.jgLogin, then verification
     * runs, and isCallGlobal gates only the global failure calls.
     */
    public void jgLogin(boolean isCallGlobal, String jwToken, final MsAccountCallback callback) {
        iDataLogic.jgLogin(jwToken, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>() {
                    @Override
                    public void onSuccess(int code, String message, MsLoginResultBean data) {
                        //验证成功 回调给游戏层
                        callback.onSuccess(code, message, data);
                        //同时也要回调给 渠道的全局监听
                        CallBackUtil.onGlobalLoginSuccess(data);
                    }

                    @Override
                    public void onFailure(int code, String message, Object data) {
                        //验证失败 回调给游戏层
                        callback.onFailure(code, message, data);
                        if (isCallGlobal) {
                            //同时也要回调给 渠道的全局监听
                            CallBackUtil.onGlobalLoginFail(code, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                callback.onFailure(code, message, data);
                if (isCallGlobal) {
                    CallBackUtil.onGlobalLoginFail(code, message);
                }
            }
        });
    }


    /**
     * 绑定手机号
     */
    public void bindPhone(String phone, String vaildCode, MsAccountCallback callback) {
        // This method and the ones down to createVisitor forward to iDataLogic with the caller's
        // callback, so their results never reach the global listeners. Only the NormalTask
        // overloads pick the number themselves.
        iDataLogic.bindPhone(phone, vaildCode, callback);
    }

    /**
     * 更换绑定的手机号
     */
    public void changeBindPhone(String oldPhone, String oldvaildtoken, String newphone, String vaildCode, MsAccountCallback callback) {
        iDataLogic.changeBindPhone(oldPhone, oldvaildtoken, newphone, vaildCode, callback);
    }


    /**
     * 校验验证码（需要token）
     */
    public void checkVerificationCodeNeedToken(String phoneNumber, String vaildCode, MsAccountCallback callback) {
        iDataLogic.checkVerificationCodeNeedToken(phoneNumber, vaildCode, callback);
    }

    /**
     * 校验验证码（不需要token）
     */
    public void checkVerificationCodeWithoutToken(String phoneNumber, String vaildCode, MsAccountCallback callback) {
        iDataLogic.checkVerificationCodeWithoutToken(phoneNumber, vaildCode, callback);
    }


    /**
     * 发送验证码NeedToken    类型为replace时用newPhone，否则用phone
     */
    public void sendVerificationCodeNeedToken(NormalTask task, MsAccountCallback callback) {

        MSLog.d(TAG, "sendVerificationCodeNeedToken  New phone :" + task.getNewPhone() + "/ phone : " + task.getPhone());
        // Picks the target by phone type. With type "replace", phone A and new phone B, the code
        // goes to B; with any other type, including null, it goes to A.
        String phone = "replace".equals(task.getPhoneType()) ? task.getNewPhone() : task.getPhone();
        iDataLogic.sendVerificationCodeNeedToken(phone, callback);
    }

    /**
     * 发送验证码withoutToken        使用phone
     */
    public void sendVerificationCodeWithoutToken(NormalTask task, MsAccountCallback callback) {

        MSLog.d(TAG, "sendVerificationCodeWithoutToken  phone : " + task.getPhone() + "/new phone :" + task.getNewPhone());
        // Always sends to task.getPhone(), whatever the phone type; the new phone is only logged.
        iDataLogic.sendVerificationCodeWithoutToken(task.getPhone(), callback);
    }

    /**
     * 发送验证码NeedToken
     */
    public void sendVerificationCodeNeedToken(String phone, MsAccountCallback callback) {
        // For callers that already hold the number; no phone-type choice is made.
        MSLog.d(TAG, "sendVerificationCodeNeedToken  phone:" + phone);
        iDataLogic.sendVerificationCodeNeedToken(phone, callback);
    }

    /**
     * 发送验证码withoutToken
     */
    public void sendVerificationCodeWithoutToken(String phone, MsAccountCallback callback) {
        MSLog.d(TAG, "sendVerificationCodeWithoutToken  phone: " + phone);
        iDataLogic.sendVerificationCodeWithoutToken(phone, callback);
    }

    /**
     * 验证手机号是否已经拥有账号
     */
    public void queryIsBoundByPhone(String phoneNumber, MsAccountCallback callback) {
        iDataLogic.queryIsBoundByPhone(phoneNumber, callback);
    }


    /**
     * 修改密码
     */
    public void updatePassword(String vaildtoken, String oldpwd, String newpwd, MsAccountCallback callback) {
        iDataLogic.updatePassword(vaildtoken, oldpwd, newpwd, callback);
    }


    /**
     * 重置密码
     */
    public void resetPassowrd(String phone, String vaildtoken, String newpwd, MsAccountCallback callback) {
        iDataLogic.resetPassword(phone, vaildtoken, newpwd, callback);
    }

    /**
     * 实名制
     */
    public void realNameAuthentication(String name, String idcard, MsAccountCallback callback) {
        iDataLogic.realNameAuthentication(name, idcard, callback);
    }

    /**
     * 游客绑定
     */
    public void createVisitor(MsAccountCallback callback) {
        iDataLogic.createVisitor(callback);
    }

    /**
     * 获得用户协议
     *
     * @param type 协议类型
     */
    public void getAgreement(final int type, final MsAccountCallback callback) {

        // A cached agreement for this type is returned at once with code 0 and an empty message,
        // but only when a callback exists. With a null callback the request still goes out and
        // refreshes the cache.
        final AgreementBean saveBean = AgreementUtil.getBean(type);
        if (saveBean != null && callback != null) {
            callback.onSuccess(0, "", saveBean);
            return;
        }
        iDataLogic.getAgreement(type, new MsAccountCallback<AgreementBean>() {

            @Override
            public void onFailure(int code, String messge, Object data) {
                // Every branch accepts a null callback by returning early, after any caching has
                // been done.
                if (callback == null) {
                    return;
                }
                callback.onFailure(code, messge, data);
            }

            @Override
            public void onSuccess(int code, String messge, AgreementBean data) {
                // A missing bean or blank content counts as a failure. The server's code is kept,
                // but the message becomes a fixed network-error text and data becomes an empty
                // string. Nothing is cached, so the next call goes to the network again.
                if (data == null || TextUtils.isEmpty(data.getContent())) {
                    if (callback == null) {
                        return;
                    }
                    callback.onFailure(code, "网络异常，请检查网络设置", "");
                    return;
                }
                // The requested type is set on the bean before it is stored, so the cached copy
                // carries the type it was fetched for.
                data.type = type;
                AgreementUtil.setBean(data);
                if (callback == null) {
                    return;
                }
                callback.onSuccess(code, messge, data);

            }
        });
    }


    /**
     * 用户帮助中心
     */
    public void userCenterHelp(MsAccountCallback callback) {
        iDataLogic.userCenterHelp(callback);
    }

    /**
     * @return true :有已经登录的缓存 false: 没有用户
     */
    public Boolean hasAccountList() {
        // Returns the boxed answer straight from iDataLogic.
        return iDataLogic.hasAccountList();
    }


    /**
     * 根据Phone删除相关登录记录
     */
    public void deleteUserByPhone(String phone) {
        iDataLogic.deleteUserByPhone(phone);
    }

    /**
     * 获取登录结果
     */
    public MsLoginResultBean getMsLoginResultBean() {
        // isLogined and isCanChangePwd rely on this; isLogined treats a null result as not logged
        // in.
        return iDataLogic.getMsLoginResultBean();
    }


    public void logout() {
        // Only iDataLogic.logout runs; localData records are not touched here.
        iDataLogic.logout();
    }

    /**
     * 第三方登录
     * @param token 第三方的token
     * @param callBack sdk回调
     */
    public void thirdLogin( String token ,SDKRouterCallBack callBack) {
        // Third-party login reports only to the global listeners. A login failure goes straight to
        // onGlobalLoginFail; on success, verifyCredentials runs and its outcome goes to the global
        // success or failure listener.
        iDataLogic.thirdLogin( token, new MsAccountCallback<RefreshTokenBean>() {
            @Override
            public void onSuccess(int code, String message, RefreshTokenBean data) {
                // The RefreshTokenBean payload is logged but not read; the verification supplies
                // the login result.
                MSLog.i(TAG,"thirdLogin onSuccess");
                iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>() {
                    @Override
                    public void onSuccess(int code, String message, MsLoginResultBean bean) {
                        //验证成功 回调给全局监听
                        CallBackUtil.onGlobalLoginSuccess(bean);
                    }

                    @Override
                    public void onFailure(int code, String message, Object data) {
                        CallBackUtil.onGlobalLoginFail(code, message);
                    }
                });
            }
            @Override
            public void onFailure(int code, String message, Object data) {
                CallBackUtil.onGlobalLoginFail(code,message);
            }
        });
    }



    /**
     * 官方登出
     */
    @Deprecated
    public void officiallyLogout(MsAccountCallback callback) {
        iDataLogic.officiallyLogout(callback);
    }


    /**
     * 获取本地登录记录信息
     */
    public ArrayList<DatabaseUserBean> queryLocalDataAllUser() {
        // Reads the same localData.queryAllUser as queryAllUser below.
        return localData.queryAllUser();
    }


    /**
     * 获取最近登录
     */
    @Nullable
    public DatabaseUserBean queryRecentUser() {
        // May return null, as the annotation marks, so callers must check.
        return localData.queryRecentUser();
    }

    public void deleteUserByPlayerId(String playerid) {
        // Removes saved records locally only, whereas deleteUserByPhone goes through iDataLogic.
        localData.deleteUserByPlayerId(playerid);
    }

    public ArrayList<DatabaseUserBean> queryAllUser() {
        return localData.queryAllUser();
    }

    public void saveTokenToDatabase(String memType, int playId, String memToken, String openId, String Label, String Type, @Nullable String extra) {
        localData.saveTokenToDatabase(memType, playId, memToken, openId, Label, Type, extra);
    }

    //获取token，出错时返回空字符串
    public String getToken() {
        // Starts as an empty string, so an exception from getAccessToken is logged at debug level
        // and the method returns "" instead of throwing.
        String refreshToken = "";
        try {
            refreshToken = localData.getAccessToken();
        } catch (Exception e) {
            MSLog.d(TAG, " " + e);
        }
        return refreshToken;
    }


    /**
     * 保存存储变量的Key到内存中
     */
    public void saveObjectToCache(String key, Object value) {
        // cacheCommonInfo uses this for each init value; the key and value pass through to
        // localData.
        localData.saveObjectToCache(key, value);
    }

    /**
     * 检测SDK是否实名制
     *
     * @param result
     * @return
     */
    public Boolean isRealName(MsLoginResultBean result) {
        // Real-name status depends only on the id card. A null bean or an empty getIdCard gives
        // false; any non-empty id card gives true.
        if (result == null || TextUtils.isEmpty(result.getIdCard())) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否已经登录
     *
     * @return
     */
    public boolean isLogined() {
        // Logged in means only that the delegate holds a non-null login result; no token or expiry
        // is checked here.
        MsLoginResultBean loginResultBean = this.getMsLoginResultBean();

        if (loginResultBean != null) {
            return true;
        }

        return false;
    }

    /**
     * 查询当前用户是否可以修改密码
     * @return
     */
    public boolean isCanChangePwd() {

        if (isLogined()) {
            // Requires a login and a non-empty phone on the result. The result is fetched again
            // through getInstance, which returns this same singleton.
            return !TextUtils.isEmpty(getInstance().getMsLoginResultBean().getPhone());
        }
        return false;
    }

    /**
     * 根据在线配置开关返回修改密码提示
     * @return
     */
    public String getChangePwdTips() {
        // Reads the online config switch synchronously through the router, with the application
        // context and null arguments, then unboxes it for the test.
        Boolean isOpen = (Boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "onlineconfig/isShowPhoneBind", null);
        if (isOpen) {
            // When the switch is on, returns the bind-phone tip; otherwise the no-change-password
            // tip. Both strings are looked up by resource name.
            return ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_text_tip_bind_phone"));
        }
        return ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_text_tip_no_changepwd"));


    }


}
