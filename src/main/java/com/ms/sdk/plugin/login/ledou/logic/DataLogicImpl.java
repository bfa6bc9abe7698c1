/*
 * Sits between callers and the remote and local data sources for login and account operations. The
 * login methods call the remote source and, on success, store the returned tokens in memory before
 * passing the result on; verifyCredentials then writes the player id and the tokens held by
 * localData to the database and caches the login result. Phone, password and identity operations
 * check their arguments locally, report bad input through callbackFailByParametersError without
 * sending any request, and wrap the caller's callback in DataLogicImpl$8 to $13, which report a
 * success event and refresh user info. logout clears only local state and posts a notification,
 * while officiallyLogout is the separate remote call.
 */
package com.ms.sdk.plugin.login.ledou.logic;

import android.text.TextUtils;

import com.ms.sdk.base.bean.MsLoginResultBean;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.CacheMemoryUtils;
import com.ms.sdk.base.utils.TimeUtils;
import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.bean.CreateVisitor;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.bean.RefreshTokenBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.data.ILocalData;
import com.ms.sdk.plugin.login.ledou.data.IRemoteData;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;
import com.ms.sdk.plugin.login.ledou.data.remote.Consts;
import com.ms.sdk.plugin.login.ledou.data.remote.RemoteDataImpl;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DataLogicImpl implements IDataLogic {
    private static final String TAG = "DataLogicImpl";

    /**
     * Remote source for every server request; set in the constructor and not reassigned anywhere
     * in this class.
     */
    private IRemoteData remoteData;
    /**
     * Local store for tokens, the cached login result and saved users; both fields are created
     * together in the constructor.
     */
    private ILocalData localData;

    public DataLogicImpl() {
        remoteData = new RemoteDataImpl();
        localData = new LocalDataImpl();
    }

    /**
     * Shared success path for guest, phone, account, jg and third-party login: the tokens are
     * saved to memory before the caller's onSuccess runs, so the caller can read them from there.
     * A null refreshToken throws at the log line before anything is saved.
     */
    private void dealWithLoginSuccessInfo(int code, String msg, RefreshTokenBean refreshToken, MsAccountCallback callBack) {
        MSLog.i(TAG, "guestLogin=====onSuccess=====>" + " tokenType=" + refreshToken.getTokenType());
        // 保存token到内存
        localData.saveTokenToMemory(refreshToken.getAccessToken(), refreshToken.getTokenType(), refreshToken.getRefreshToken());
        callBack.onSuccess(code, msg, refreshToken);
    }

    @Override
    public void autoLogin(MsAccountCallback callBack) {
        // Failures in autoLogin go to the one-time "login" result callback, not to callBack, which
        // is used only once tokenLogin has been started.
        if (localData.queryRecentUser() == null) { // 上一次账号未曾登陆过
            MSLog.d(TAG, "autoLogin queryRecentUser is null");

            PluginResultBean result = new PluginResultBean(ErrCode.ERROR_UNKNOWN_ERROR, "queryRecentUser  token is null", null);
            OneTimeResultCallbackMap.get("login").onFinish(result);
            return;
        }

        DatabaseUserBean recentUser = localData.queryRecentUser();
        String accessToken = recentUser.getAccessToken();
        String tokenType = recentUser.getTokenType();
        String refresh_token = recentUser.getRefreshToken();
        String playerId = recentUser.getPlayerId();
        // Auto login needs both a non-empty saved access token and the saved user's autoLogin flag
        // equal to 1; for example a saved token with the flag at 0 takes the else branch and
        // reports "autoLogin  token is null".
        if (!TextUtils.isEmpty(accessToken) && localData.queryRecentUser().getAutoLogin() == 1) {
            tokenLogin(playerId,accessToken, tokenType, refresh_token, callBack);
        } else {
            MSLog.d(TAG, "autoLogin accessToken is null");
            PluginResultBean result = new PluginResultBean(ErrCode.ERROR_UNKNOWN_ERROR, "autoLogin  token is null", null);
            OneTimeResultCallbackMap.get("login").onFinish(result);
        }
    }

    @Override
    public void tokenLogin(String playerId, final String accessToken, final String tokenType, final String refreshToken, final MsAccountCallback callBack) {
        // Only the access token and token type are sent; the refresh token passed in is stored in
        // memory with them only after the server accepts the login, and this method writes nothing
        // on failure.
        remoteData.tokenLogin(accessToken, tokenType, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object d) {
                MSLog.i(TAG, "tokenLogin ===== onSuccess =====>");
                // 保存token到内存
                localData.saveTokenToMemory(accessToken, tokenType, refreshToken);
                callBack.onSuccess(code, msg, d);
            }

            @Override
            public void onFailure(int code, String msg, Object error) {
                MSLog.i(TAG, "tokenLogin === onFail ====code: " + code + " msg:" + msg + " object:" + error);
                callBack.onFailure(code, msg, error);
            }
        });
    }

    @Override
    public void guestLogin(MsAccountCallback callBack) {
        // No local input check here; the server's RefreshTokenBean goes through
        // dealWithLoginSuccessInfo like the other credential logins.
        remoteData.guestLogin(new MsAccountCallback<RefreshTokenBean>() {
            @Override
            public void onSuccess(int code, String msg, RefreshTokenBean refreshToken) {
                MSLog.i(TAG, "guestLogin=====onSuccess=====>");
                dealWithLoginSuccessInfo(code,msg,refreshToken,callBack);
            }

            @Override
            public void onFailure(int code, String msg, Object error) {
                MSLog.i(TAG, "guestLogin=== onFail====code:" + code + " msg:" + msg + " object:" + error);
                callBack.onFailure(code, msg, error);
            }
        });
    }

    @Override
    public void phoneLogin(String phone, String validationCode, final MsAccountCallback callBack) {
        // Checks stop at the first failure: an invalid phone reports ms_phone_check even if the
        // code is also empty, and no request is sent in either case.
        if (TextUtils.isEmpty(phone) || !PhoneNumberFormatUtil.isPhone(phone)) {
            callbackFailByParametersError("ms_phone_check", callBack);
            return;
        }
        if (TextUtils.isEmpty(validationCode)) {
            callbackFailByParametersError("ms_tv_phone_title", callBack);
            return;
        }

        remoteData.phonLogin(phone, validationCode, new MsAccountCallback<RefreshTokenBean>() {
            @Override
            public void onSuccess(int code, String msg, RefreshTokenBean refreshToken) {
                MSLog.i(TAG, "phoneLogin=====onSuccess=====>");
                dealWithLoginSuccessInfo(code,msg,refreshToken,callBack);
            }

            @Override
            public void onFailure(int code, String msg, Object error) {
                MSLog.i(TAG, "phoneLogin === onFail====code:" + code + " msg:" + msg + " object:" + error);
                callBack.onFailure(code, msg, error);
            }
        });
    }

    @Override
    public void accountLogin(String account, String pwd, final MsAccountCallback callBack) {
        // 账号非空校验
        if (TextUtils.isEmpty(account)) {
            callbackFailByParametersError("ms_et_account_hint",callBack);
            return;
        }
        // 密码非空校验
        if (TextUtils.isEmpty(pwd)) {
            callbackFailByParametersError("ms_et_pwd_hint",callBack);
            return;
        }

        // Only emptiness is checked here, unlike the 6 to 20 character rule that updatePassword
        // and resetPassword apply.
        remoteData.accountLogin(account, pwd, new MsAccountCallback<RefreshTokenBean>() {
            @Override
            public void onSuccess(int code, String msg, RefreshTokenBean refreshToken) {
                MSLog.i(TAG, "accountLogin ===== onSuccess=====>");
                dealWithLoginSuccessInfo(code,msg,refreshToken,callBack);
            }

            @Override
            public void onFailure(int code, String msg, Object error) {
                MSLog.i(TAG, "accountLogin === onFail====code:" + code + " msg:" + msg + " object:" + error);
                callBack.onFailure(code, msg, error);
            }
        });
    }

    @Override
    public void jgLogin(final String token, final MsAccountCallback callBack) {
        // The token is passed on without any local check, so an empty token still reaches the
        // remote source.
        remoteData.jgLogin(token, new MsAccountCallback<RefreshTokenBean>() {
            @Override
            public void onSuccess(int code, String msg, RefreshTokenBean refreshToken) {
                MSLog.i(TAG, "jgLogin onSuccess");
                dealWithLoginSuccessInfo(code,msg,refreshToken,callBack);
            }

            @Override
            public void onFailure(int code, String msg, Object error) {
                MSLog.i(TAG, "jgLogin onFail code:" + code + " msg:" + msg + " object:" + error);
                callBack.onFailure(code, msg, error);
            }
        });
    }

    /**
     * 第三方登录
     *
     * @param token
     * @param callBack
     */
    @Override
    public void thirdLogin(final String token, final MsAccountCallback callBack) {
        remoteData.thirdLogin(token, new MsAccountCallback<RefreshTokenBean>() {
            @Override
            public void onSuccess(int code, String msg, RefreshTokenBean refreshToken) {
                MSLog.i(TAG, "thirdLogin ===== onSuccess=====>");
                dealWithLoginSuccessInfo(code,msg,refreshToken,callBack);
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                MSLog.i(TAG, "thirdLogin === onFail ====code:" + code + " msg:" + msg + " object:" + object);
                callBack.onFailure(code, msg, object);
            }
        });
    }

    @Override
    public Boolean hasAccountList() {
        ArrayList<DatabaseUserBean> allUsers = localData.queryAllUser();
        if (allUsers == null || allUsers.size() == 0) {
            return false;
        } else {
            MSLog.i(TAG, "panelLogin: 显示帐号切换界面");
            return true;
        }
    }

    @Override
    public void getOpenId() {

    }

    @Override
    public void verifyCredentials(final MsAccountCallback callBack) {
        remoteData.verifyCredentials(new MsAccountCallback<MsLoginResultBean>() {
            @Override
            public void onSuccess(int code, String msg, MsLoginResultBean msLoginResultBean) {
                MSLog.i(TAG, "verifyCredentials=====onSuccess=====> ");

                // playerId 转换为非科学计数法形式的字符串
                BigDecimal bigDecimal = new BigDecimal(msLoginResultBean.getPlayer().getPlayerId());

                // Writing the plain form back into the bean means the database row and the cached
                // bean both use it, for example "1.2345E+9" becomes "1234500000"; an id that is
                // not numeric makes BigDecimal throw before anything is saved. The database row
                // saved next also sets the auto-login flag to 1, which autoLogin checks.
                msLoginResultBean.getPlayer().setPlayerId(bigDecimal.toPlainString());

                // 保存token 到数据库
                localData.saveTokenToDatabase(
                        msLoginResultBean.getPlayer().getPlayerId(),
                        1,
                        localData.getAccessToken(),
                        localData.getTokenType(),
                        localData.getRefreshToken(),
                        String.valueOf(TimeUtils.getNowMills()),
                        msLoginResultBean.getPhone());
                // 保存 msLoginResultBean 到内存
                localData.saveMsLoginResultBean(msLoginResultBean);
                // The caller receives the same bean that was just cached, already carrying the
                // converted player id.
                callBack.onSuccess(code, msg, msLoginResultBean);
            }

            @Override
            public void onFailure(int code, String msg, Object error) {
                MSLog.i(TAG, "verifyCredentials =====onFail=====>code: " + code + " msg:" + msg + " object:" + error);
                callBack.onFailure(code, msg, error);
            }
        });
    }


    @Override
    public void userCenterHelp(MsAccountCallback dataCallback) {
        remoteData.userCenterHelp(dataCallback);
    }

    @Override
    public void bindPhone(String phone, String code, final MsAccountCallback callback) {
        if (TextUtils.isEmpty(phone) || !PhoneNumberFormatUtil.isPhone(phone)) {
            callbackFailByParametersError("ms_phone_check", callback);
            return;
        }

        if (TextUtils.isEmpty(code)) {
            callbackFailByParametersError("ms_tv_phone_title", callback);
            return;
        }

        MsLoginResultBean msLoginResultBean = getMsLoginResultBean();
        String loginType = "1";

        // Only a cached login type of exactly "Hwx" or "Hqq" sends loginType "2"; any other type,
        // or no cached login result or player, sends "1".
        if (msLoginResultBean != null &&
                msLoginResultBean.getPlayer() != null &&
                ("Hwx".equals(msLoginResultBean.getPlayer().getLoginType()) || "Hqq".equals(msLoginResultBean.getPlayer().getLoginType()))) {
            loginType = "2";
        }

        // The token comes from MsLoginApiLogic rather than localData; DataLogicImpl$8 handles the
        // success report and the user info refresh.
        String token = MsLoginApiLogic.getInstance().getToken();
        remoteData.bindPhone(phone, code, loginType, token, new DataLogicImpl$8(this, callback));
    }

    @Override
    public void changeBindPhone(String oldPhone, String oldCode, String newPhone, String newCode, final MsAccountCallback callback) {
        // Both phones must be non-empty and valid, and both codes non-empty; a bad phone reports
        // ms_phone_check before the codes are checked.
        if (TextUtils.isEmpty(oldPhone) || !PhoneNumberFormatUtil.isPhone(oldPhone)
                || TextUtils.isEmpty(newPhone) || !PhoneNumberFormatUtil.isPhone(newPhone)) {
            callbackFailByParametersError("ms_phone_check", callback);
            return;
        }

        if (TextUtils.isEmpty(oldCode) || TextUtils.isEmpty(newCode)) {
            callbackFailByParametersError("ms_tv_phone_title", callback);
            return;
        }
        remoteData.changePhone(oldPhone, oldCode, newPhone, newCode, new DataLogicImpl$9(this, callback));
    }

    @Override
    public void updatePassword(String oldPassword, String newPassword, String codeOrPassword, final MsAccountCallback callback) {
        if ("1".equals(codeOrPassword) && "2".equals(codeOrPassword)) {
            callbackFailByParametersError("ms_update_password_type_error", callback);
        }

        if (TextUtils.isEmpty(newPassword)) {
            callbackFailByParametersError("ms_tv_change_pwd_input_first", callback);
            return;
        }


        // Mode "2" means the old password is supplied: it must be present, both passwords must be
        // 6 to 20 characters, and they must differ, so old "abc123" with new "abc123" fails with
        // ms_new_password_same_as_old_password. Other modes check only that the new password is
        // non-empty.
        if ("2".equals(codeOrPassword)) {
            if (TextUtils.isEmpty(oldPassword)) {
                callbackFailByParametersError("ms_tv_change_pwd_input_old", callback);
                return;
            }

            if (oldPassword.length() < 6 || oldPassword.length() > 20 || newPassword.length() < 6 || newPassword.length() > 20) {
                callbackFailByParametersError("ms_password_length", callback);
                return;
            }

            if (oldPassword.equals(newPassword)) {
                callbackFailByParametersError("ms_new_password_same_as_old_password", callback);
                return;
            }
        }


        // Only "1" uses the request without an old password, answered through DataLogicImpl$10;
        // any other value, including null, takes the old-password request through
        // DataLogicImpl$11.
        if ("1".equals(codeOrPassword)) {
            remoteData.updatePasswordNoOldPassword(newPassword, codeOrPassword, new DataLogicImpl$10(this, callback));
        } else {
            remoteData.updatePasswordHasOldPassword(oldPassword, newPassword, codeOrPassword, new DataLogicImpl$11(this, callback));
        }
    }

    @Override
    public void checkCodeBeforeResetPassword(String phone, String code, MsAccountCallback callback) {
        // Runs the same phone and code checks as resetPassword, then only verifies the code
        // without a token, with no wrapper, report or local change.
        if (TextUtils.isEmpty(phone) || !PhoneNumberFormatUtil.isPhone(phone)) {
            callbackFailByParametersError("ms_phone_check", callback);
            return;
        }

        if (TextUtils.isEmpty(code)) {
            callbackFailByParametersError("ms_tv_phone_title", callback);
            return;
        }

        remoteData.checkVerificationCodeWithoutToken(phone, code, callback);
    }

    @Override
    public void resetPassword(String phone, String code, String password, final MsAccountCallback callback) {
        if (TextUtils.isEmpty(phone) || !PhoneNumberFormatUtil.isPhone(phone)) {
            callbackFailByParametersError("ms_phone_check", callback);
            return;
        }

        if (TextUtils.isEmpty(code)) {
            callbackFailByParametersError("ms_tv_phone_title", callback);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            callbackFailByParametersError("ms_tv_change_pwd_input_first", callback);
            return;
        }

        // Length is counted in Java chars: 6 or 20 passes, while 5 or 21 fails with
        // ms_password_length.
        if (password.length() < 6 || password.length() > 20) {
            callbackFailByParametersError("ms_password_length", callback);
            return;
        }

        remoteData.resetPassword(phone, code, password, new DataLogicImpl$12(this, callback));
    }

    @Override
    public void realNameAuthentication(String realName, String idCard, final MsAccountCallback callback) {
        // Only emptiness of the name and ID number is checked locally; a success is reported and
        // followed by a user info refresh through DataLogicImpl$13.
        if (TextUtils.isEmpty(realName)) {
            callbackFailByParametersError("ms_authentication_please_input_name", callback);
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            callbackFailByParametersError("ms_authentication_please_input_id_card", callback);
            return;
        }
        remoteData.authentication(realName, idCard, "1", new DataLogicImpl$13(this, callback));
    }

    @Override
    public void createVisitor(final MsAccountCallback callback) {
        remoteData.createVisitor(new MsAccountCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String visitorJson) {
                // The reply arrives as a JSON string and is parsed into CreateVisitor; only its
                // loginType changes the cached login result.
                MSGson msGson = new MSGson();
                CreateVisitor createVisitor = msGson.newGson().fromJson(visitorJson, CreateVisitor.class);
                BigDecimal bigDecimal = new BigDecimal(createVisitor.playerId);
                // 更新内存中的用户登录类型
                 MsLoginResultBean msLoginResultBean = localData.getMsLoginResultBean();
                // Needs a cached login result with a player already present, since the bean is
                // used without a null check; the updated bean is then posted as message 4100 so
                // listeners get the new login type.
                msLoginResultBean.getPlayer().setLoginType(createVisitor.loginType);
                // 发送更新用户信息的通知
                MsldNotifyUpdata.get().post(new MsldMessage(4100, "", CallBackUtil.loginResultToJson(msLoginResultBean)));

                JSONObject jsonObject = new JSONObject();
                // The caller gets a new JSON object holding only visitorName and password, not the
                // raw reply; if put throws, the exception is only printed and whatever fields were
                // added before it are still sent.
                try {
                    jsonObject.put("visitorName", createVisitor.visitorName);
                    jsonObject.put("password", createVisitor.password);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onSuccess(code, msg, jsonObject.toString());
            }

            @Override
            public void onFailure(int code, String msg, Object error) {
                callback.onFailure(code, msg, error);
            }
        });
    }

    @Override
    public void getAgreement(int type, MsAccountCallback callback) {
        remoteData.getAgreement(type, callback);
    }

    @Override
    public void deleteUserByPhone(String playerId) {
        localData.deleteUserByPhone(playerId);
    }

    @Override
    public MsLoginResultBean getMsLoginResultBean() {
        return localData.getMsLoginResultBean();
    }

    private void callbackFailByParametersError(String errorMsg, final MsAccountCallback callBack) {
        // Looks up the string resource named by errorMsg, for example "ms_phone_check", and passes
        // that text both as the message and as the error object, always with
        // ERROR_PARAMETERS_ERROR. The failure is delivered directly on the calling thread, before
        // any request could start.
        callBack.onFailure(ErrCode.ERROR_PARAMETERS_ERROR, ApplicationCache.get().getString(ResourceToolsUtils.getStringId(errorMsg)), ApplicationCache.get().getString(ResourceToolsUtils.getStringId(errorMsg)));
    }

    @Override
    public void logout() {
        // Only local state is cleared here and no server request is made; the notification with
        // type 2 is posted after the three clears, so anything it triggers runs against the
        // cleared state.
        localData.clearMsLoginResultBean();
        localData.clearToken();
        localData.cancelAutoLogin();
        // 发送注销成功的通知
        MsldNotifyUpdata.get().post(new MsldMessage(2,"logout", ""));
    }

    @Override
    public void officiallyLogout(MsAccountCallback callback) {
        remoteData.officiallyLogout(callback);
    }

    @Override
    public void refreshToken(String refreshToken, String accessToken, String tokenType, String scope, MsAccountCallback msCallback) {
        final String OAUTH_CONSUMER_KEY = "oauth_consumer_key";
        // The consumer key is read from the shared memory cache under oauth_consumer_key, so
        // whatever was stored there earlier is sent, or null if nothing was. The remote call takes
        // the access token before the refresh token, the reverse of this method's parameter order.
        String consumerKey = (String) CacheMemoryUtils.getInstance().get(OAUTH_CONSUMER_KEY);
        remoteData.refreshToken(consumerKey, accessToken, refreshToken, scope, msCallback);
    }

    @Override
    public void queryIsBoundByPhone(String phone, MsAccountCallback callback) {
        remoteData.queryIsBoundByPhone(phone, callback);
    }

    @Override
    public void checkVerificationCodeNeedToken(String phone, String code, MsAccountCallback msCallback) {
        remoteData.checkVerificationCodeNeedToken(phone, code, 1, msCallback);
    }

    @Override
    public void checkVerificationCodeWithoutToken(String phone, String code, MsAccountCallback callback) {
        remoteData.checkVerificationCodeWithoutToken(phone, code, callback);
    }

    @Override
    public void sendVerificationCodeNeedToken(String phone, final MsAccountCallback callBack) {
        if (TextUtils.isEmpty(phone) || !PhoneNumberFormatUtil.isPhone(phone)) {
            callbackFailByParametersError("ms_phone_check", callBack);
            return;
        }

        remoteData.sendVerificationCodeNeedToken(phone, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object object) {
                // The success object is cast to String, so any other type throws
                // ClassCastException; a non-empty code is shown as a long toast only when Consts
                // reports a non-official environment, and the caller is told afterwards in every
                // case.
                String debugVerificationCode = (String) object;
                if (!TextUtils.isEmpty(debugVerificationCode) && !Consts.isOfficialEnvironment()) {
                    ToastUtils.showLong(debugVerificationCode);
                }

                callBack.onSuccess(code, msg, object);
            }

            @Override
            public void onFailure(int code, String msg, Object error) {
                callBack.onFailure(code, msg, error);
            }
        });

    }

    @Override
    public void sendVerificationCodeWithoutToken(String phone, final MsAccountCallback callBack) {
        if (TextUtils.isEmpty(phone) || !PhoneNumberFormatUtil.isPhone(phone)) {
            callbackFailByParametersError("ms_phone_check", callBack);
            return;
        }

        // Same flow as sendVerificationCodeNeedToken, including the phone check and the
        // non-official toast, but the request is sent without a token.
        remoteData.sendVerificationCodeWithoutToken(phone, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object object) {
                String debugVerificationCode = (String) object;
                if (!TextUtils.isEmpty(debugVerificationCode) && !Consts.isOfficialEnvironment()) {
                    ToastUtils.showLong(debugVerificationCode);
                }

                callBack.onSuccess(code, msg, object);
            }

            @Override
            public void onFailure(int code, String msg, Object error) {
                callBack.onFailure(code, msg, error);
            }
        });

    }
}
