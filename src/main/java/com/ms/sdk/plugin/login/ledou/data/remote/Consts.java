/*
 * Builds the absolute URLs for the login plugin's remote account endpoints and reports the
 * environment mode, both by asking the SDK router for core data. HOST is fetched once, when the
 * class is initialised, and every endpoint constant below is the concatenation of that host with a
 * fixed path. Because these are static fields, the host value is frozen for the life of the class,
 * so a host change made later through the router does not reach these URLs.
 */
package com.ms.sdk.plugin.login.ledou.data.remote;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

/**
 * Holds the endpoint addresses. Apart from one help page given as a full fixed address, every
 * address depends on HOST. Two short paths sit outside the public-gateway prefix the others share.
 */
public class Consts {



    /**
     * 是否为正式环境
     */
    public static boolean isOfficialEnvironment() {
        // Synchronously asks the router for "coreData/getEnvMode" and treats mode 0 as the
        // official environment. Any other number returns false. The result is cast to Integer and
        // unboxed, so a null answer from the router throws a NullPointerException rather than
        // returning false.
        return 0 == (Integer) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getEnvMode", null);
    }


    /**
     * Must stay declared above the URL constants, because static fields initialise in textual
     * order. If it were moved below them, they would be built while HOST is still null, yielding
     * "null/public-gateway/...". It is read once, at class initialisation.
     */
    private static String HOST = (String)SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getMsHost", null);

    //实名认证
    public static final String AUTHENTICATION = HOST + "/public-gateway/ms-player/sdk_/player/post/certification";
    //手机号登录接口
    public static final String PHONE_LOGIN = HOST + "/public-gateway/ms-player/sdk_/player/pre/mobileCodeLogin";
    //正常登录
    public static final String ACCOUNT_LOGIN = HOST + "/public-gateway/ms-player/sdk_/player/pre/accountLogin";
    //设备登录
    public static final String DEVICE_LOGIN = HOST + "/public-gateway/ms-player/sdk_/player/pre/deviceLogin";
    //token登录
    public static final String TOKEN_LOGIN = HOST + "/public-gateway/ms-player/sdk_/player/post/autoLogin";
    //第三方登陆
    public static final String THIRD_LOGIN = HOST + "/public-gateway/ms-player/sdk_/player/pre/thirdChannelLogin";
    //极光和运营商一键登录
    public static final String JG_LOGIN = HOST + "/public-gateway/ms-player/sdk_/player/pre/onekeyLogin";

    //创建游客账号
    public static final String CREATE_VISITOR = HOST + "/public-gateway/ms-player/sdk_/player/post/createVisitorAccount";

    //使用提交的accessToken查询accountDetail,获取账号的相关信息
    public static final String VERIFY_CREDENTIALS = HOST + "/public-gateway/ms-player/sdk_/player/post/getAccountDetailAndSessionInfo";

    //正常登出
    public static final String LOGOUT = HOST + "/public-gateway/ms-player/sdk_/player/post/logout";


    //刷新token
    public static final String REFRESH_TOKEN = HOST + "/public-gateway/ms-public-oauth2/sdk_/oauth/refreshToken";

    //通过手机号查询账号
    public static final String QUERY_IS_BOUND = HOST + "/public-gateway/ms-player/sdk_/player/pre/queryPhoneBindingAccount";

    //openid sessionid
    public static final String OPENID_SESSIONID = HOST + "/openid_sessionid";
    //修改密码
    public static final String UPDATE_PASSWORD = HOST + "/public-gateway/ms-player/sdk_/player/post/updatePasswd";


    //带token的获取验证码
    public static final String GET_CODE_NEED_TOKEN = HOST + "/public-gateway/ms-usercenter/sdk_/messageSend/verifyCodeHasToken";
    //不带token的获取验证码
    public static final String GET_CODE_WITHOUT_TOKEN = HOST + "/public-gateway/ms-usercenter/sdk_/messageSend/verifyCode";
    //带token的校验验证码
    public static final String CHECK_CODE_NEED_TOKEN = HOST + "/public-gateway/ms-usercenter/sdk_/messageSend/checkCodeHasToken";
    //不带token的校验验证码
    public static final String CHECK_CODE_WITHOUT_TOKEN = HOST + "/public-gateway/ms-usercenter/sdk_/messageSend/checkCode";
    //重置
    public static final String RESET_PWD = HOST + "/public-gateway/ms-player/sdk_/player/pre/resetPassword";
    //绑定手机号
    public static final String BIND_PHONE = HOST + "/public-gateway/ms-player/sdk_/player/post/bindingPhone";
    //mssdk用户协议
    public static final String USER_AGREEMENT = HOST + "/public-gateway/ms-pcsys/sdk_/privacyAgreement/getUserAgreement";
    //mssdk隐私协议
    public static final String PRIVACY_AGREEMENT = HOST + "/public-gateway/ms-pcsys/sdk_/privacyAgreement/getPrivacyPolicy";
    //帮助中心
    public static final String USER_CENTER_HELP = "http://dl.example/upgrade/mssdk/help.html";
    //帮助中心
    public static final String ONLINE_HELP = HOST + "/public-gateway/ms-usercenter/sdk_/userinfo/getHelp";

    //更换手机号
    public static final String CHANGE_PHONE = HOST + "/public-gateway/ms-usercenter/sdk_/userinfo/changePhone";

    //检查更换手机号
    public static final String CHECK_OLD_PHONE_WHEN_CHANGE_PHONE=HOST+"/account/phone_check";
}
