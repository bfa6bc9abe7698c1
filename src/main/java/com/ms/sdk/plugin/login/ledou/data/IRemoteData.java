/*
 * Every request is asynchronous in form: each method returns nothing and reports only through the
 * MsAccountCallback it is given. The callbacks are raw, so the interface fixes no data type; each
 * caller chooses it through the type argument of its callback.
 */
package com.ms.sdk.plugin.login.ledou.data;

import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

/**
 * The account requests to the gateway.
 */
public interface IRemoteData {
    /**
     * type is passed through as the kind of agreement wanted.
     */
    void getAgreement(int type, MsAccountCallback callback);

    void resetPassword(String telePhone, String code, String passWrod, MsAccountCallback callback);

    void verifyCredentials(MsAccountCallback callback);

    void guestLogin(MsAccountCallback callback);

    void phonLogin(String telePhone, String code, MsAccountCallback callback);

    void jgLogin(String loginToken, MsAccountCallback callback);

    void accountLogin(String accountName, String password, MsAccountCallback callback);

    void createVisitor(MsAccountCallback callback);

    /**
     * Name, card number and card type are separate strings; none is parsed or checked at this
     * level.
     */
    void authentication(String realName, String card, String cardType, MsAccountCallback callback);

    void thirdLogin(String loginInfo, MsAccountCallback callback);

    void updatePasswordNoOldPassword(String passwordOrByte, String type, MsAccountCallback callback);

    void updatePasswordHasOldPassword(String oldPassword, String newPassword, String type, MsAccountCallback callback);

    /**
     * The token is passed in here, unlike the send and check code calls for a phone, which take
     * none.
     */
    void bindPhone(String mobile, String code, String bindingType, String token, MsAccountCallback callback);

    void userCenterHelp(MsAccountCallback callback);

    void tokenLogin(String token, String expireTime, MsAccountCallback accountCallback);

    void openidSessionid(MsAccountCallback accountCallback);

    void openidSessionidByToken(String token, MsAccountCallback callback);

    /**
     * Takes the app key and player id together with both the current access token and the refresh
     * token.
     */
    void refreshToken(String appKey, String playerId, String token, String refreshToken, MsAccountCallback callback);

    void officiallyLogout(MsAccountCallback callback);

    void changePhone(String newPhone, String newPhoneCode, String oldPhone, String oldPhoneCode, MsAccountCallback callback);

    void sendVerificationCodeNeedToken(String phone, MsAccountCallback callback);

    void sendVerificationCodeWithoutToken(String phone, MsAccountCallback callback);

    /**
     * successIsDelete is an int, not a boolean, and is handed on as given.
     */
    void checkVerificationCodeNeedToken(String phone, String code, int successIsDelete, MsAccountCallback callback);

    void checkVerificationCodeWithoutToken(String phone, String code, MsAccountCallback callback);

    /**
     * token and code come as a pair proving the old phone before a change.
     */
    void checkOldPhoneWhenChangePhone(String token, String code, MsAccountCallback callback);

    void queryIsBoundByPhone(String phone, MsAccountCallback callback);
}
