/*
 * Declares the account operations behind the login plugin: verification codes, several login
 * routes, logout, phone binding, token refresh, password changes, real-name checks, agreements and
 * help. Most methods are asynchronous and report through an MsAccountCallback, whose type argument
 * names the payload. Five take no callback: logout, getMsLoginResultBean, getOpenId,
 * hasAccountList and deleteUserByPhone.
 */
package com.ms.sdk.plugin.login.ledou.logic;

import com.ms.sdk.base.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.bean.RefreshTokenBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

import java.util.HashMap;

public interface IDataLogic {

    /**
     * The code sent here is then checked with checkVerificationCodeNeedToken for the same phone.
     * The WithoutToken pair below follows the same send-then-check order.
     */
    void sendVerificationCodeNeedToken(String phone, MsAccountCallback callback);

    void checkVerificationCodeNeedToken(String phone,String code, MsAccountCallback callback);

    void sendVerificationCodeWithoutToken(String phone, MsAccountCallback callback);

    void checkVerificationCodeWithoutToken(String phone,String code, MsAccountCallback callback);

    void phoneLogin(String phone, String code, MsAccountCallback<MsLoginResultBean> callback);

    void accountLogin(String account, String password ,MsAccountCallback<MsLoginResultBean> callback);

    void guestLogin(MsAccountCallback<MsLoginResultBean> callback);

    void autoLogin(MsAccountCallback<MsLoginResultBean> callback);

    /**
     * Unlike the other login routes, which deliver an MsLoginResultBean, this one delivers a
     * RefreshTokenBean.
     */
    void thirdLogin(String jhToken, final MsAccountCallback<RefreshTokenBean> callback);

    void jgLogin(String jgToken, MsAccountCallback<MsLoginResultBean> callback);

    void logout();

    void officiallyLogout(MsAccountCallback<String> callback);

    /**
     * Returns synchronously, so callers get whatever result is held at call time rather than
     * waiting for a callback.
     */
    MsLoginResultBean getMsLoginResultBean();

    void bindPhone(String phone,String code,MsAccountCallback<Object> callback);

    void changeBindPhone(String phone,String code,String token,String bindId,MsAccountCallback callback);

    void queryIsBoundByPhone(String phone,MsAccountCallback<HashMap<String, String>> callback);

    void getOpenId();

    Boolean hasAccountList();

    void deleteUserByPhone(String phone);

    /**
     * RefreshUserInfo calls a method with this signature on RemoteDataImpl to reload the player
     * record.
     */
    void verifyCredentials(MsAccountCallback<MsLoginResultBean> callback);

    /**
     * The expiration value is passed as a String, like the timestamps stored with saved tokens.
     */
    void refreshToken(String accessToken,String refreshToken,String tokenType,String expiration,MsAccountCallback callback);

    void updatePassword(String oldPwd,String newPwd,String token,MsAccountCallback callback);

    void realNameAuthentication(String name, String idNumber, MsAccountCallback callback);

    void checkCodeBeforeResetPassword(String userName,String code,MsAccountCallback<String> callback);

    void resetPassword(String userName,String passWord,String code,MsAccountCallback<String> callback);

    void createVisitor(MsAccountCallback<MsLoginResultBean> callback);

    void tokenLogin(String accessToken,String refreshToken,String userName,String tokenType, MsAccountCallback<MsLoginResultBean> callback);

    void getAgreement(int type, MsAccountCallback callback);

    void userCenterHelp(MsAccountCallback callback);
}
