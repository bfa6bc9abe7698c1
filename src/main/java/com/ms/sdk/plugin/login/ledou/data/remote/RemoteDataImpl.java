/*
 * Sends account requests to the remote service as thin wrappers. Each method packs its arguments
 * into a string map under the key names its endpoint expects, takes a URL from Consts and passes
 * both, with the caller's MsAccountCallback, to the RequestHelper singleton through a get or post
 * overload. No state is kept between calls, and results reach the caller only through the
 * callback, which is handed to the helper unchanged. The only local state read is the access token
 * that verifyCredentials takes from LocalDataImpl.
 */
package com.ms.sdk.plugin.login.ledou.data.remote;

import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.data.IRemoteData;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;

import java.util.HashMap;
import java.util.Map;

public class RemoteDataImpl implements IRemoteData {

    @Override
    public void getAgreement(int type, MsAccountCallback callback) {
        HashMap<String, String> param = new HashMap<>(1);
        param.put("platform", "android");
        Boolean ifToken = false;
        // Type 1 selects the user agreement and type 2 the privacy policy. Any other value, such
        // as 0 or 3, sends no request, so this method never hands the callback on and the caller
        // gets no response.
        if (type == 1) {
            RequestHelper.getInstance().get(Consts.USER_AGREEMENT, param, ifToken, callback);
        } else if (type == 2) {
            RequestHelper.getInstance().get(Consts.PRIVACY_AGREEMENT, param, ifToken, callback);
        }
    }

    @Override
    public void resetPassword(String telePhone, String code, String passWrod, MsAccountCallback
            callback) {
        Map<String, String> params = new HashMap<>(3);
        params.put("phone", telePhone);
        params.put("phoneCode", code);
        params.put("password", passWrod);
        // Uses the five-argument post overload with the flags true and false. Phone login and the
        // token-free code requests use the same true, false pair.
        RequestHelper.getInstance().post(Consts.RESET_PWD, params, true, false, callback);
    }

    @Override
    public void verifyCredentials(MsAccountCallback callback) {
        HashMap<String, String> params = new HashMap<>(1);
        // Reads the stored access token through a fresh LocalDataImpl on each call and sends it as
        // the "token" query value of a get request.
        params.put("token",new LocalDataImpl().getAccessToken());
        RequestHelper.getInstance().get(Consts.VERIFY_CREDENTIALS, params, true, callback);
    }

    @Override
    public void guestLogin(MsAccountCallback callback) {
        // Device login sends no parameters, only an empty map, through the four-argument post
        // overload.
        RequestHelper.getInstance().post(Consts.DEVICE_LOGIN, new HashMap<String, String>(0), false, callback);
    }

    @Override
    public void phonLogin(String telePhone, String code, MsAccountCallback callback) {
        Map<String, String> params = new HashMap<>(4);
        params.put("mobile", telePhone);
        params.put("mobileVerifyCode", code);
        RequestHelper.getInstance().post(Consts.PHONE_LOGIN, params, true, false, callback);
    }

    @Override
    public void jgLogin(String loginToken, MsAccountCallback callback) {
        Map<String, String> params = new HashMap<>(1);
        params.put("loginToken", loginToken);
        // One-key login sends only the loginToken it is given, through the four-argument post with
        // false.
        RequestHelper.getInstance().post(Consts.JG_LOGIN, params, false, callback);
    }


    @Override
    public void accountLogin(String accountName, String password, MsAccountCallback callback) {
        Map<String, String> params = new HashMap<>(2);
        params.put("accountName", accountName);
        params.put("password", password);
        // Account login passes true, true, the same pair used by real-name certification, password
        // updates, phone binding and phone change.
        RequestHelper.getInstance().post(Consts.ACCOUNT_LOGIN, params, true, true, callback);
    }

    @Override
    public void createVisitor(MsAccountCallback callback) {
        HashMap<String, String> params = new HashMap<>(1);
        RequestHelper.getInstance().post(Consts.CREATE_VISITOR, params, true, callback);
    }

    @Override
    public void authentication(String realName, String card, String cardType, MsAccountCallback
            callback) {
        Map<String, String> params = new HashMap<>(4);
        params.put("card", card);
        params.put("realName", realName);
        params.put("cardType", cardType);
        RequestHelper.getInstance().post(Consts.AUTHENTICATION, params, true, true, callback);
    }

    @Override
    public void thirdLogin(String loginInfo, MsAccountCallback callback) {
        // Third-party login is the only call here that posts a raw string, the caller-built
        // loginInfo, instead of a parameter map.
        RequestHelper.getInstance().post(Consts.THIRD_LOGIN, loginInfo, false, callback);
    }

    @Override
    public void updatePasswordNoOldPassword(String passwordOrByte, String type, MsAccountCallback callback) {
        Map<String, String> params = new HashMap<>(2);
        params.put("password", passwordOrByte);
        params.put("type", type);
        // Both password-update variants post to the same UPDATE_PASSWORD URL. This one simply
        // omits the "oldPassword" key that updatePasswordHasOldPassword adds.
        RequestHelper.getInstance().post(Consts.UPDATE_PASSWORD, params, true, true, callback);
    }

    @Override
    public void updatePasswordHasOldPassword(String oldPassword, String newPassword, String type, MsAccountCallback callback) {
        Map<String, String> params = new HashMap<>(3);
        params.put("oldPassword", oldPassword);
        params.put("password", newPassword);
        params.put("type", type);
        RequestHelper.getInstance().post(Consts.UPDATE_PASSWORD, params, true, true, callback);
    }

    @Override
    public void bindPhone(String mobile, String code, String bindingType, String token, MsAccountCallback callback) {
        Map<String, String> params = new HashMap<>(5);
        params.put("bindingType", bindingType);
        params.put("code", code);
        params.put("mobile", mobile);
        // The token is sent as an ordinary body parameter alongside mobile, code and bindingType.
        params.put("token", token);


        RequestHelper.getInstance().post(Consts.BIND_PHONE, params, true, true, callback);
    }

    @Override
    public void userCenterHelp(MsAccountCallback callback) {

        // Fetches the help content from ONLINE_HELP, not from the fixed USER_CENTER_HELP address,
        // and passes null instead of a parameter map.
        RequestHelper.getInstance().get(Consts.ONLINE_HELP, null, false, callback);
    }

    @Override
    public void tokenLogin(String token, String expireTime, MsAccountCallback accountCallback) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("token", token);
        // Besides the "token" parameter, also hands the raw token and expireTime directly to a
        // six-argument post overload, so the helper receives them apart from the request body.
        RequestHelper.getInstance().post(Consts.TOKEN_LOGIN, params, true, token, expireTime, accountCallback);
    }

    @Override
    public void openidSessionid(MsAccountCallback accountCallback) {
        // Posts an empty map to the short openid_sessionid path, which is built from HOST without
        // the public-gateway prefix.
        RequestHelper.getInstance().post(Consts.OPENID_SESSIONID, new HashMap<String, String>(0),
                true, accountCallback);
    }

    @Override
    public void openidSessionidByToken(String token, MsAccountCallback callback) {

    }

    @Override
    public void refreshToken(String appKey, String playerId, String token, String refreshToken, MsAccountCallback callback) {
        HashMap<String, String> params = new HashMap<>(4);
        params.put("appKey", appKey);
        params.put("playerId", playerId);
        params.put("token", token);
        params.put("refreshToken", refreshToken);
        // All four values go into the body of a post with false, the same as device and one-key
        // login, so this call does not take the true variant used by most account operations.
        RequestHelper.getInstance().post(Consts.REFRESH_TOKEN, params, false, callback);
    }

    @Override
    public void officiallyLogout(MsAccountCallback callback) {
        HashMap<String, String> params = new HashMap<>(0);
        // Logout is issued as a get with an empty map, though the constant's path sits under the
        // player "post" group.
        RequestHelper.getInstance().get(Consts.LOGOUT, params, true, callback);
    }

    @Override
    public void changePhone(String newPhone, String newPhoneCode, String oldPhone, String oldPhoneCode, MsAccountCallback callback) {
        Map<String, String> params = new HashMap<>(4);
        params.put("newPhone", newPhone);
        params.put("newPhoneCode", newPhoneCode);
        params.put("oldPhone", oldPhone);
        params.put("oldPhoneCode", oldPhoneCode);
        RequestHelper.getInstance().post(Consts.CHANGE_PHONE, params, true, true, callback);
    }

    @Override
    public void sendVerificationCodeNeedToken(String phone, MsAccountCallback callback) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("phone", phone);
        // The code send and code check requests use the five-argument get. The last flag is true
        // for the NeedToken variants and false for the WithoutToken ones, and only that flag and
        // the URL differ between each pair.
        RequestHelper.getInstance().get(Consts.GET_CODE_NEED_TOKEN, params, true, true, callback);
    }

    @Override
    public void sendVerificationCodeWithoutToken(String phone, MsAccountCallback callback) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("phone", phone);
        RequestHelper.getInstance().get(Consts.GET_CODE_WITHOUT_TOKEN, params, true, false, callback);
    }

    @Override
    public void checkVerificationCodeNeedToken(String phone, String code, int successIsDelete, MsAccountCallback callback) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("phone", phone);
        params.put("code", code);
        // The int is sent as its decimal string, so 1 becomes "1" and 0 becomes "0".
        params.put("successIsDelete",String.valueOf(successIsDelete));
        RequestHelper.getInstance().get(Consts.CHECK_CODE_NEED_TOKEN, params, true, true, callback);
    }

    @Override
    public void checkVerificationCodeWithoutToken(String phone, String code, MsAccountCallback callback) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("phone", phone);
        params.put("code", code);
        RequestHelper.getInstance().get(Consts.CHECK_CODE_WITHOUT_TOKEN, params, true, false, callback);
    }

    @Override
    public void checkOldPhoneWhenChangePhone(String token, String code, MsAccountCallback callback) {
        HashMap<String, String> params = new HashMap<>(2);
        // The first argument, named token, is sent under the key "mobile".
        params.put("mobile", token);
        params.put("code", code);
        RequestHelper.getInstance().post(Consts.CHECK_OLD_PHONE_WHEN_CHANGE_PHONE, params,true,callback);
    }

    @Override
    public void queryIsBoundByPhone(String phone, MsAccountCallback callback) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("phone", phone);
        // Looks up the account bound to a phone through the five-argument get with true, true, as
        // the NeedToken code requests do.
        RequestHelper.getInstance().get(Consts.QUERY_IS_BOUND, params, true, true, callback);
    }

}
