/*
 * Router interceptor that diverts login requests. A postcard whose module path is one of the
 * listed account or directAccount login paths goes, with its callback, to LoginHelper.login. The
 * channel login path goes to LoginHelper.channelLogin. Every other path continues along the chain
 * unchanged.
 */
package com.ms.sdk.plugin.login;

import android.content.Context;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.annotation.Interceptor;
import com.ms.sdk.base.router.facade.callback.InterceptorCallback;
import com.ms.sdk.base.router.facade.template.IInterceptor;
import com.ms.sdk.plugin.login.logic.LoginHelper;

/**
 * Priority 2 fixes its place among other interceptors, and the router decides the ordering
 * direction.
 */
@Interceptor(priority = 2)
public class LoginInterceptor implements IInterceptor {


    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {


        String modulePath = postcard.getModulePath();
        // Matching is exact string equality, so a path that differs in case or has a leading slash
        // falls through to onContinue.
        if ("account/autoLogin".equals(modulePath)
                || "account/login".equals(modulePath)
                || "account/guestLogin".equals(modulePath)
                || "directAccount/autoLogin".equals(modulePath)
                || "directAccount/guestLogin".equals(modulePath)
                || "directAccount/userNameLogin".equals(modulePath)
                || "directAccount/phoneLogin".equals(modulePath)
                || "directAccount/wechatLogin".equals(modulePath)
                || "directAccount/qqLogin".equals(modulePath)
                || "directAccount/jgLogin".equals(modulePath)
        ) {

            // This branch never calls onContinue itself, so continuing or ending the chain is left
            // to LoginHelper.
            LoginHelper.login(postcard, callback);

        } else if ("channel/login".equals(modulePath)) {

            LoginHelper.channelLogin(postcard, callback);

        } else {

            callback.onContinue(postcard);
        }

    }

    @Override
    public void load(Context context) {

    }
}
