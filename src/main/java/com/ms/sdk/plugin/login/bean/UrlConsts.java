/*
 * Builds the login endpoint URLs by putting the host returned from the router action
 * coreData/getMsHost in front of fixed gateway paths.
 */
package com.ms.sdk.plugin.login.bean;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

public class UrlConsts {

    /**
     * Read once when the class initializes, and both URLs are built from it then, so a host change
     * after that is not seen.
     */
    private static String HOST = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getMsHost", null);

    //  二方登录
    public static final String KAPI_THIRD_CHANNEL_LOGIN = HOST + "/public-gateway/ms-player/sdk_/player/pre/thirdChannelLogin";

    // 获取账号详情和session
    public static final String KAPI_GET_USER_SESSION_INFO = HOST + "/public-gateway/ms-player/sdk_/player/post/getAccountDetailAndSessionInfo";

}
