/*
 * Router provider that exposes the account SDK's operations as routed methods: logins, logout,
 * verification codes, phone binding, passwords, real-name checks and agreement texts. Each routed
 * method takes a Context, a Uri of query parameters and an SDKRouterCallBack. Those that need
 * parameters check them with checkNotEmpty on the calling thread, then post the MsLoginApiLogic or
 * route call to the main looper through MAIN_HANDLER. Most non-login routes answer callBack from
 * an MsAccountCallback. Login routes instead register an IResultHandler under the "login" key of
 * OneTimeResultCallbackMap before posting, and that handler answers callBack. load subscribes the
 * provider to MsldNotifyListener, so a message with code 4097 triggers the parameterless init.
 */
package com.ms.sdk.plugin.login.ledou;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.google.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.login.ledou.bean.AgreementBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

import java.util.HashMap;

/**
 * Registered under the "directAccount" path. The parameterless init sends its request to
 * "directAccount/init", which is this path followed by the methodPath of the routed init below.
 */
@Route(path = "directAccount")
public class MsLoginProvider implements IProvider, IMsldNotify {
    /**
     * Handler for the main looper. Each routed method posts its MsLoginApiLogic or SDKRouter work
     * through it, so that work runs on the main thread after the routed method has returned.
     * Parameter errors are still reported synchronously from the caller's thread.
     */
    static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    @Override
    public void load(Context context) {
        // Registering here is what lets notify receive messages. Until load runs, the code 4097
        // message cannot trigger init.
        MsldNotifyListener.get().register(this);
    }

    private static final String TAG = "d5g-MsLoginProvider";

    @Override
    public void notify(MsldMessage msg) {
        // Only code 4097 reacts; any other message is ignored.
        if (msg.code == 4097) {
            init();
        }
    }


    //初始化sdk直接账号login
    public void init() {

        // Apart from the fixed auth_game_type "1", each value is read synchronously through Params
        // from the "coreData/get" route. If a key returns nothing, the map simply holds null for
        // it.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("oauth_consumer_key", Params.getAppkey(ApplicationCache.get()));
        paramMap.put("auth_game_type", "1");
        paramMap.put("channel", Params.getChannel(ApplicationCache.get()));
        paramMap.put("app_version", Params.getAppVersion(ApplicationCache.get()));
        paramMap.put("sdk_version", Params.getSdkVersion(ApplicationCache.get()));
        paramMap.put("game_id", Params.getAppID(ApplicationCache.get()));

        // Both callbacks are empty, so neither success nor failure of this init is seen here.
        SDKRouter.getInstance().action(ApplicationCache.get(), "directAccount/init", paramMap, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {

            }

            @Override
            public void onFail(int errorCode, String msg, Object data) {

            }
        });
    }

    //初始化sdk可直接账号login
    @MethodRoute(methodPath = "init")
    public void init(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        MSLog.i(TAG, "init");

        // The caller's callBack goes straight to MsLoginApiLogic.init instead of through a result
        // handler, so init answers it directly.
        Runnable uiRunnable = () -> {
            MsLoginApiLogic.getInstance().init(context, uri, callBack);
        };
        MAIN_HANDLER.post(uiRunnable);
    }


    @MethodRoute(methodPath = "autoLogin")
    public void autoLogin(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        MSLog.i(TAG, "autoLogin");

        // callBack is handed only to this MsLoginProvider$2 handler, so the autoLogin outcome
        // reaches the caller through whatever later finishes the "login" entry. The entry is put
        // before the post, so it is in place when autoLogin starts on the main thread.
        OneTimeResultCallbackMap.put("login", new MsLoginProvider$2(this, callBack));
        Runnable uiRunnable = () -> {
            MsLoginApiLogic.getInstance().autoLogin();
        };
        MAIN_HANDLER.post(uiRunnable);
    }


    //游客登录
    @MethodRoute(methodPath = "guestLogin")
    public void guestLogin(final Context context, final Uri uri, final SDKRouterCallBack callBack) {

        // The guest login outcome reaches callBack only through this registered handler;
        // MsLoginProvider$4 is not given callBack.
        OneTimeResultCallbackMap.put("login", new MsLoginProvider$3(this, callBack));

        Runnable uiRunnable = () -> {
            MsLoginApiLogic.getInstance().guestLogin(new MsLoginProvider$4(this));
        };

        MAIN_HANDLER.post(uiRunnable);
    }

    @MethodRoute(methodPath = "userNameLogin")
    public void accountLogin(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        try {
            // Both parameters must be present and non-empty. A null or "" value throws
            // IllegalArgumentException here, before any handler is registered.
            final String userName = checkNotEmpty(uri.getQueryParameter("userName"), "userName can't be null");
            final String passWord = checkNotEmpty(uri.getQueryParameter("passWord"), "passWord can't be null");

            // The handler is registered only after both checks pass, so a parameter failure leaves
            // this call without a "login" entry.
            OneTimeResultCallbackMap.put("login", new MsLoginProvider$5(this, callBack));

            Runnable uiRunnable = () -> {
                MsLoginApiLogic.getInstance().accountLogin(userName, passWord, new MsLoginProvider$6(this));
            };

            MAIN_HANDLER.post(uiRunnable);
        } catch (IllegalArgumentException e) {
            MSLog.e(TAG, "accountLogin: ", e);
            // Parameter errors carry ERROR_PARAMETERS_ERROR with the exception itself as data. Any
            // other failure, such as a null uri, gives -14003.
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(), e);
        } catch (Exception e) {
            MSLog.e(TAG, "accountLogin: ", e);
            callBack.onFail(-14003, e.getMessage(), e);
        }

    }


    //手机号验证码登录
    @MethodRoute(methodPath = "phoneLogin")
    public void phoneLogin(final Context context, final Uri uri, final SDKRouterCallBack callBack) {

        try {
            // The query keys are "phoneNumber" and "verficationCode", spelled exactly as callers
            // must send them.
            final String phoneNumber = checkNotEmpty(uri.getQueryParameter("phoneNumber"), "phoneNumber can't be null");
            final String verficationCode = checkNotEmpty(uri.getQueryParameter("verficationCode"), "verficationCode can't be null");

            OneTimeResultCallbackMap.put("login", new MsLoginProvider$7(this, callBack));

            Runnable uiRunnable = () -> {
                MsLoginApiLogic.getInstance().phoneLogin(phoneNumber, verficationCode, new MsLoginProvider$8(this));
            };

            MAIN_HANDLER.post(uiRunnable);
        } catch (IllegalArgumentException e) {
            // Unlike accountLogin, the failure data here is null rather than the exception.
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail(-14003, e.getMessage(), null);
        }
    }

    //微信登录
    @MethodRoute(methodPath = "wechatLogin")
    public void wechatLogin(final Context context, final Uri uri, final SDKRouterCallBack callBack) {

        try {
            // The handler is registered before the auth route is posted. MsLoginProvider$10
            // receives the auth result and calls thirdLogin, while callBack stays with this
            // MsLoginProvider$9 handler.
            OneTimeResultCallbackMap.put("login", new MsLoginProvider$9(this, callBack));
            MSLog.i(TAG, "wechatLogin start");

            Runnable uiRunnable = () -> {
                // The Uri's query parameters are not used; the auth route is called with a null
                // parameter map.
                SDKRouter.getInstance().action(context, "wechatLogin/auth", null, new MsLoginProvider$10(this));
            };

            MAIN_HANDLER.post(uiRunnable);


        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail(-14003, e.getMessage(), null);
        }
    }

    //QQ登录
    @MethodRoute(methodPath = "qqLogin")
    public void qqLogin(final Context context, final Uri uri, final SDKRouterCallBack callBack) {

        try {
            // Same pattern as wechatLogin. MsLoginProvider$12 turns the auth result into
            // thirdLogin, and MsLoginProvider$11 holds callBack.
            OneTimeResultCallbackMap.put("login", new MsLoginProvider$11(this, callBack));
            MSLog.i(TAG, "qqLogin start");

            Runnable uiRunnable = () -> SDKRouter.getInstance().action(context, "qqLogin/auth", null, new MsLoginProvider$12(this));

            MAIN_HANDLER.post(uiRunnable);


        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail(-14003, e.getMessage(), null);
        }
    }


    //一键登录：jiguangLogin/auth 取得运营商token后登录
    @MethodRoute(methodPath = "jgLogin")
    public void jgLogin(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        // This uses the same handler class as qqLogin, so its results are reported and forwarded
        // the same way. There is no try/catch here, so an exception at this point reaches the
        // router caller instead of callBack.
        OneTimeResultCallbackMap.put("login", new MsLoginProvider$11(this, callBack));
        Runnable uiRunnable = () -> SDKRouter.getInstance().action(context, "jiguangLogin/auth", null, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String token, Object data) {
                // The route's success message is used as the token. The MsAccountCallback given to
                // jgLogin is empty, so the result of this call is not observed here.
                MsLoginApiLogic.getInstance().jgLogin(token, new MsAccountCallback() {
                    @Override
                    public void onSuccess(int code, String msg, Object data) {
                    }

                    @Override
                    public void onFailure(int code, String msg, Object errorData) {
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String msg, Object data) {
                // Auth failures go to the global login failure path, not to callBack.
                CallBackUtil.onGlobalLoginFail(errorCode, msg);
            }
        });
        MAIN_HANDLER.post(uiRunnable);
    }

    /**
     * callBack is answered with the result reported by officiallyLogout().
     */
    @MethodRoute(methodPath = "logout")
    public void logout(final Context context, final Uri uri, final SDKRouterCallBack callBack) {

        Runnable uiRunnable = new Runnable() {
            @Override
            public void run() {
                // callBack is answered only from this callback. The local logout() below runs
                // right after officiallyLogout returns, without waiting for this callback to fire.
                MsLoginApiLogic.getInstance().officiallyLogout(new MsAccountCallback() {
                    @Override
                    public void onSuccess(int code, String msg, Object data) {
                        callBack.onSuccess(msg, data);
                    }

                    @Override
                    public void onFailure(int code, String msg, Object errorData) {
                        callBack.onFail(code, msg, errorData);
                    }
                });
                MsLoginApiLogic.getInstance().logout();
            }
        };
        MAIN_HANDLER.post(uiRunnable);
    }

    @MethodRoute(methodPath = "getVerificationCode")
    public void getVerificationCode(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        try {
            // Only "phoneNumber" is required. An empty value fails here with
            // ERROR_PARAMETERS_ERROR, and nothing is posted.
            final String phone = checkNotEmpty(uri.getQueryParameter("phoneNumber"), "phoneNumber can't be null");

            Runnable uiRunnable = new Runnable() {
                @Override
                public void run() {
                    // The login state is read when the runnable runs on the main thread, not when
                    // the route was called. A logged-in user gets the token-bearing request;
                    // otherwise the token-free one is used.
                    if (MsLoginApiLogic.getInstance().isLogined()) {
                        MsLoginApiLogic.getInstance().sendVerificationCodeNeedToken(phone, new MsAccountCallback() {
                            @Override
                            public void onSuccess(int code, String msg, Object data) {
                                callBack.onSuccess(msg, data);
                            }

                            @Override
                            public void onFailure(int code, String msg, Object errorData) {
                                callBack.onFail(code, msg, errorData);
                            }
                        });
                    } else {
                        MsLoginApiLogic.getInstance().sendVerificationCodeWithoutToken(phone, new MsAccountCallback() {
                            @Override
                            public void onSuccess(int code, String msg, Object data) {
                                callBack.onSuccess(msg, data);
                            }

                            @Override
                            public void onFailure(int code, String msg, Object errorData) {
                                callBack.onFail(code, msg, errorData);
                            }
                        });
                    }
                }
            };
            MAIN_HANDLER.post(uiRunnable);
        } catch (IllegalArgumentException e) {
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), null);
        }
    }

    @MethodRoute(methodPath = "checkVerifyCode")
    public void checkVerifyCode(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        try {
            // Both the number and the code ("verficationCode") must be non-empty before anything
            // is posted.
            final String phone = checkNotEmpty(uri.getQueryParameter("phoneNumber"), "phoneNumber can't be null");
            final String smsCode = checkNotEmpty(uri.getQueryParameter("verficationCode"), "verficationCode can't be null");

            Runnable uiRunnable = new Runnable() {
                @Override
                public void run() {
                    // As in getVerificationCode, isLogined is checked on the main thread and picks
                    // the token or token-free variant. Both variants pass their results to
                    // callBack unchanged.
                    if (MsLoginApiLogic.getInstance().isLogined()) {
                        MsLoginApiLogic.getInstance().checkVerificationCodeNeedToken(phone, smsCode, new MsAccountCallback() {
                            @Override
                            public void onSuccess(int code, String msg, Object data) {
                                callBack.onSuccess(msg, data);
                            }

                            @Override
                            public void onFailure(int code, String msg, Object errorData) {
                                callBack.onFail(code, msg, errorData);
                            }
                        });
                    } else {
                        MsLoginApiLogic.getInstance().checkVerificationCodeWithoutToken(phone, smsCode, new MsAccountCallback() {
                            @Override
                            public void onSuccess(int code, String msg, Object data) {
                                callBack.onSuccess(msg, data);
                            }

                            @Override
                            public void onFailure(int code, String msg, Object errorData) {
                                callBack.onFail(code, msg, errorData);
                            }
                        });
                    }
                }
            };
            MAIN_HANDLER.post(uiRunnable);
        } catch (IllegalArgumentException e) {
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), null);
        }
    }

    @MethodRoute(methodPath = "queryPhoneBindAccount")
    public void queryPhoneBindAccount(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        try {
            // Validation runs on the caller's thread. A missing number fails immediately with
            // ERROR_PARAMETERS_ERROR, and nothing is posted.
            final String phoneNumber = MsLoginProvider.checkNotEmpty(uri.getQueryParameter("phoneNumber"), "phoneNumber can't be null");
            Runnable uiRunnable = new Runnable() {
                @Override
                public void run() {
                    MsLoginApiLogic.getInstance().queryIsBoundByPhone(phoneNumber, new MsAccountCallback() {
                        @Override
                        public void onSuccess(int code, String msg, Object data) {
                            // Success goes through CallBackUtil.callbackOnSuccess rather than
                            // callBack.onSuccess; failures call callBack.onFail directly.
                            CallBackUtil.callbackOnSuccess(callBack, msg, data);
                        }

                        @Override
                        public void onFailure(int code, String msg, Object errorData) {
                            callBack.onFail(code, msg, errorData);
                        }
                    });
                }
            };
            MAIN_HANDLER.post(uiRunnable);
        } catch (IllegalArgumentException e) {
            MSLog.e(TAG, "queryPhoneBindAccount: ", e);
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(), null);
        } catch (Exception e) {
            MSLog.e(TAG, "queryPhoneBindAccount: ", e);
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), null);
        }
    }

    @MethodRoute(methodPath = "bindPhone")
    public void bindPhone(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        try {
            // Both the phone number and the verification code must be non-empty; the first missing
            // one stops the call.
            final String phoneNumber = MsLoginProvider.checkNotEmpty(uri.getQueryParameter("phoneNumber"), "phoneNumber can't be null");
            final String smsCode = MsLoginProvider.checkNotEmpty(uri.getQueryParameter("verficationCode"), "verficationCode can't be null");
            Runnable uiRunnable = new Runnable() {
                @Override
                public void run() {
                    MsLoginApiLogic.getInstance().bindPhone(phoneNumber, smsCode, new MsAccountCallback() {
                        @Override
                        public void onSuccess(int code, String msg, Object data) {
                            CallBackUtil.callbackOnSuccess(callBack, msg, data);
                        }

                        @Override
                        public void onFailure(int code, String msg, Object errorData) {
                            callBack.onFail(code, msg, errorData);
                        }
                    });
                }
            };
            MAIN_HANDLER.post(uiRunnable);
        } catch (IllegalArgumentException e) {
            MSLog.e(TAG, "bindPhone: ", e);
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(), null);
        } catch (Exception e) {
            MSLog.e(TAG, "bindPhone: ", e);
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), null);
        }
    }

    @MethodRoute(methodPath = "changeBindPhone")
    public void changeBindPhone(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        try {
            // The keys are "phoneOld", "verficationCodeOld", "PhoneNew" (capital P) and
            // "verficationCodeNew". All four must be non-empty.
            final String phoneOld = MsLoginProvider.checkNotEmpty(uri.getQueryParameter("phoneOld"), "phoneNumber can't be null");
            final String smsCodeOld = MsLoginProvider.checkNotEmpty(uri.getQueryParameter("verficationCodeOld"), "verficationCode can't be null");
            final String phoneNew = MsLoginProvider.checkNotEmpty(uri.getQueryParameter("PhoneNew"), "phoneNumber can't be null");
            final String smsCodeNew = MsLoginProvider.checkNotEmpty(uri.getQueryParameter("verficationCodeNew"), "verficationCode can't be null");
            Runnable uiRunnable = new Runnable() {
                @Override
                public void run() {
                    // Argument order puts the new number and code before the old pair.
                    MsLoginApiLogic.getInstance().changeBindPhone(phoneNew, smsCodeNew, phoneOld, smsCodeOld, new MsAccountCallback() {
                        @Override
                        public void onSuccess(int code, String msg, Object data) {
                            CallBackUtil.callbackOnSuccess(callBack, msg, data);
                        }

                        @Override
                        public void onFailure(int code, String msg, Object errorData) {
                            callBack.onFail(code, msg, errorData);
                        }
                    });
                }
            };
            MAIN_HANDLER.post(uiRunnable);
        } catch (IllegalArgumentException e) {
            MSLog.e(TAG, "changeBindPhone: ", e);
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(), null);
        } catch (Exception e) {
            MSLog.e(TAG, "changeBindPhone: ", e);
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), null);
        }
    }

    @MethodRoute(methodPath = "setPassWord")
    public void setPassWord(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        try {
            // Only the new password is needed. The update below passes null as the old password
            // and "1" as its third argument, while changePassWord passes the old password and "2".
            final String password = MsLoginProvider.checkNotEmpty(uri.getQueryParameter("passWord"), "passWord can't be null");

            Runnable uiRunnable = new Runnable() {
                @Override
                public void run() {
                    MsLoginApiLogic.getInstance().updatePassword(null, password, "1", new MsAccountCallback() {
                        @Override
                        public void onSuccess(int code, String msg, Object data) {
                            CallBackUtil.callbackOnSuccess(callBack, msg, data);
                        }

                        @Override
                        public void onFailure(int code, String msg, Object errorData) {
                            callBack.onFail(code, msg, errorData);
                        }
                    });
                }
            };
            MAIN_HANDLER.post(uiRunnable);
        } catch (IllegalArgumentException e) {
            MSLog.e(TAG, "setPassWord: ", e);
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(), null);
        } catch (Exception e) {
            MSLog.e(TAG, "setPassWord: ", e);
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), null);
        }
    }

    @MethodRoute(methodPath = "changePassWord")
    public void changePassWord(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        try {
            // The new password is read from "newPassWord" and the old one from "oldPassWord". Both
            // are checked before anything is posted.
            final String newPassowrd = MsLoginProvider.checkNotEmpty(uri.getQueryParameter("newPassWord"), "newPassWord can't be null");
            final String oldPassword = MsLoginProvider.checkNotEmpty(uri.getQueryParameter("oldPassWord"), "oldPassWord can't be null");

            Runnable uiRunnable = new Runnable() {
                @Override
                public void run() {
                    // Two guards run in order on the main thread. A user who is not logged in gets
                    // -14001 with the localized "ms_tips_please_login" text and "" as data. A user
                    // who cannot change the password gets ERROR_UNKNOWN_ERROR with
                    // getChangePwdTips.
                    if (!MsLoginApiLogic.getInstance().isLogined()) {
                        callBack.onFail(-14001, ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_tips_please_login")), "");
                        return;
                    }
                    if (!MsLoginApiLogic.getInstance().isCanChangePwd()) {
                        callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, MsLoginApiLogic.getInstance().getChangePwdTips(), "");
                        return;
                    }
                    // The old password comes first in the call, then the new one, then "2".
                    MsLoginApiLogic.getInstance().updatePassword(oldPassword, newPassowrd, "2", new MsAccountCallback() {
                        @Override
                        public void onSuccess(int code, String msg, Object data) {
                            CallBackUtil.callbackOnSuccess(callBack, msg, data);
                        }

                        @Override
                        public void onFailure(int code, String msg, Object errorData) {
                            callBack.onFail(code, msg, errorData);
                        }
                    });
                }
            };
            MAIN_HANDLER.post(uiRunnable);
        } catch (IllegalArgumentException e) {
            MSLog.e(TAG, "changePassWord: ", e);
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(), null);
        } catch (Exception e) {
            MSLog.e(TAG, "changePassWord: ", e);
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), null);
        }
    }

    @MethodRoute(methodPath = "resetPassWord")
    public void resetPassWord(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        try {
            // Needs the phone number, its verification code and the new password. There is no
            // login check, unlike changePassWord.
            final String phoneNumber = MsLoginProvider.checkNotEmpty(uri.getQueryParameter("phoneNumber"), "phoneNumber can't be null");
            final String smsCode = MsLoginProvider.checkNotEmpty(uri.getQueryParameter("verficationCode"), "verficationCode can't be null");
            final String passWord = MsLoginProvider.checkNotEmpty(uri.getQueryParameter("newPassWord"), "newPassWord can't be null");
            Runnable uiRunnable = new Runnable() {
                @Override
                public void run() {
                    MsLoginApiLogic.getInstance().resetPassowrd(phoneNumber, smsCode, passWord, new MsAccountCallback() {
                        @Override
                        public void onSuccess(int code, String msg, Object data) {
                            CallBackUtil.callbackOnSuccess(callBack, msg, data);
                        }

                        @Override
                        public void onFailure(int code, String msg, Object errorData) {
                            callBack.onFail(code, msg, errorData);
                        }
                    });
                }
            };
            MAIN_HANDLER.post(uiRunnable);
        } catch (IllegalArgumentException e) {
            MSLog.e(TAG, "resetPassWord: ", e);
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(), null);
        } catch (Exception e) {
            MSLog.e(TAG, "resetPassWord: ", e);
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), null);
        }
    }

    @MethodRoute(methodPath = "authentication")
    public void authentication(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        MSLog.i(TAG, "realNameAuthentication");
        try {
            // The name is read from "realName" and the ID number from "identificationNumber"; both
            // must be non-empty.
            final String name = MsLoginProvider.checkNotEmpty(uri.getQueryParameter("realName"), "realName can't be null");
            final String idCard = MsLoginProvider.checkNotEmpty(uri.getQueryParameter("identificationNumber"), "identificationNumber can't be null");
            Runnable uiRunnable = new Runnable() {
                @Override
                public void run() {
                    MsLoginApiLogic.getInstance().realNameAuthentication(name, idCard, new MsAccountCallback() {
                        @Override
                        public void onSuccess(int code, String msg, Object data) {
                            MSLog.i(TAG, "onSuccess: 实名认证完成");
                            // On success, the message slot gets the localized
                            // "ms_authentication_finish" text, and the server's msg is passed as
                            // the data.
                            callBack.onSuccess(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_authentication_finish")), msg);
                        }

                        @Override
                        public void onFailure(int code, String msg, Object errorData) {
                            MSLog.e(TAG, "onFail: " + code);
                            callBack.onFail(code, msg, errorData);
                        }
                    });
                }
            };
            MAIN_HANDLER.post(uiRunnable);
        } catch (IllegalArgumentException e) {
            MSLog.e(TAG, "authentication: ", e);
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(), null);
        } catch (Exception e) {
            MSLog.e(TAG, "authentication: ", e);
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), null);
        }
    }

    @MethodRoute(methodPath = "userAgreement")
    public void userAgreement(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        MSLog.i(TAG, "userAgreement");
        Runnable uiRunnable = new Runnable() {
            @Override
            public void run() {
                // Agreement type 1 is used here and type 2 in privateAgreement; otherwise the two
                // routes match.
                MsLoginApiLogic.getInstance().getAgreement(1, new MsAccountCallback<AgreementBean>() {
                    @Override
                    public void onSuccess(int code, String msg, AgreementBean data) {
                        JsonObject object = new JsonObject();
                        object.addProperty("version", data.getVersion());
                        object.addProperty("content", data.getContent());
                        // The data is sent as a JSON string with the agreement's version and
                        // content, for example {"version":"2","content":"..."}.
                        callBack.onSuccess(msg, object.toString());
                    }

                    @Override
                    public void onFailure(int code, String msg, Object errorData) {
                        // The original error code is replaced by ERROR_UNKNOWN_ERROR; only msg and
                        // errorData are kept.
                        callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, msg, errorData);
                    }
                });
            }
        };
        MAIN_HANDLER.post(uiRunnable);
    }

    @MethodRoute(methodPath = "privateAgreement")
    public void privateAgreement(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        MSLog.i(TAG, "privateAgreement");
        Runnable uiRunnable = new Runnable() {
            @Override
            public void run() {
                MsLoginApiLogic.getInstance().getAgreement(2, new MsAccountCallback<AgreementBean>() {
                    @Override
                    public void onSuccess(int code, String msg, AgreementBean data) {
                        JsonObject object = new JsonObject();
                        object.addProperty("version", data.getVersion());
                        object.addProperty("content", data.getContent());
                        // Returns version and content as a JSON string, the same way userAgreement
                        // does.
                        callBack.onSuccess(msg, object.toString());
                    }

                    @Override
                    public void onFailure(int code, String msg, Object errorData) {
                        // As in userAgreement, the failure code becomes ERROR_UNKNOWN_ERROR.
                        callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, msg, errorData);
                    }
                });
            }
        };
        MAIN_HANDLER.post(uiRunnable);
    }

    /**
     * Shared validator for query parameters. It returns the value unchanged when it has at least
     * one character, so " " passes. For null or "" it throws IllegalArgumentException with message
     * as its text, and the routed methods map that exception to ERROR_PARAMETERS_ERROR.
     */
    public static String checkNotEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            // String.valueOf keeps a null message from failing here; it becomes the text "null".
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }


    /**
     * Reads app configuration through synchronous router calls. Each getter casts the route result
     * to String, so a non-string value throws ClassCastException in the caller.
     */
    private static class Params {
        public static final String TOKEN_TYPE = "tokenType";
        public static final String ACCESS_TOKEN = "accessToken";

        public static String getAuthType(Context context) {
            // These two token getters ignore their context argument and use
            // ApplicationCache.get().
            return (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "login/getTokenType", null);
        }

        public static String getOauthAccessToken(Context context) {
            return (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "login/getAccessToken", null);
        }

        public static String getAppkey(Context context) {
            return get(context, "ms_app_key");
        }

        public static String getAppID(Context context) {
            return get(context, "ms_app_id");
        }

        public static String getChannel(Context context) {
            return get(context, "ms_channel_id");
        }

        public static String getAppVersion(Context context) {
            return get(context, "ms_app_version");
        }

        public static String getSdkVersion(Context context) {
            return get(context, "ms_sdk_version");
        }

        public static String getDeviceID(Context context) {
            return get(context, "device_id");
        }

        private static String get(Context context, final String key) {
            // The "coreData/get" route gets a one-entry map of the form {"key": key}, built with
            // an anonymous HashMap subclass whose initializer block adds the entry.
            return (String) SDKRouter.getInstance().syncAction(context, "coreData/get", new HashMap<String, Object>() {
                {
                    this.put("key", key);
                }
            });
        }
    }

}
