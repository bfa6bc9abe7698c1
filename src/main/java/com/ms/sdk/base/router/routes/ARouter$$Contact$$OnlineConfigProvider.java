/*
 * Dispatches a string-keyed call onto an OnlineConfigProvider. contact casts the target, compares
 * funcName with a fixed set of names, logs the match, and returns whatever the matching provider
 * method gives for the context and uri. Every branch returns at once, so at most one method runs
 * per call, and the callBack argument is passed to none of them.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.onlineconfig.OnlineConfigProvider;

/**
    auto generation ,WARMING!!!
 */
public class ARouter$$Contact$$OnlineConfigProvider implements IMethodContact {
    private static final String TAG = "OnlineConfigProvider Consts";
    @Override
    public Object contact(Context context, Object target, String funcName, Uri uri, SDKRouterCallBack callBack) {
        // The cast runs before any name check, so a target of another type throws
        // ClassCastException even for an unknown funcName. A null funcName throws
        // NullPointerException at the first equals.
        OnlineConfigProvider temp_target = ((OnlineConfigProvider)target);
        ///auto generation function body ,WARMING!!!
        if (funcName.equals("isShowRealName"))  {
            Log.i(TAG, "consts: isShowRealName");
            return temp_target.isShowRealName(context, uri);
        }
            // Route names need not match method names: isShowSafeTip calls
            // isQuickLoginShowSafeTip, and isShowSetPassWord below calls isShowSetPassword.
            if (funcName.equals("isShowSafeTip"))  {
            Log.i(TAG, "consts: isShowSafeTip");
            return temp_target.isQuickLoginShowSafeTip(context, uri);
        }
            if (funcName.equals("isShowPhoneBind"))  {
            Log.i(TAG, "consts: isShowPhoneBind");
            return temp_target.isShowPhoneBind(context, uri);
        }
            if (funcName.equals("isShowSetPassWord"))  {
            Log.i(TAG, "consts: isShowSetPassWord");
            return temp_target.isShowSetPassword(context, uri);
        }
            if (funcName.equals("isShowChangeAccount"))  {
            Log.i(TAG, "consts: isShowChangeAccount");
            return temp_target.isShowChangeAccount(context, uri);
        }
            if (funcName.equals("isShowCreateVisitor"))  {
            Log.i(TAG, "consts: isShowCreateVisitor");
            return temp_target.isShowCreateVisitor(context, uri);
        }
            if (funcName.equals("isOneClickLogin"))  {
            Log.i(TAG, "consts: isOneClickLogin");
            return temp_target.isOneClickLogin(context, uri);
        }
            if (funcName.equals("isAliPayH5"))  {
            Log.i(TAG, "consts: isAliPayH5");
            return temp_target.isAliPayH5(context, uri);
        }
            if (funcName.equals("isAliPayAPP"))  {
            Log.i(TAG, "consts: isAliPayAPP");
            return temp_target.isAliPayAPP(context, uri);
        }
            if (funcName.equals("isWechatPayH5"))  {
            Log.i(TAG, "consts: isWechatPayH5");
            return temp_target.isWechatPayH5(context, uri);
        }
            if (funcName.equals("isWechatPaAPP"))  {
            Log.i(TAG, "consts: isWechatPaAPP");
            return temp_target.isWechatPaAPP(context, uri);
        }
            if (funcName.equals("isTrial"))  {
            Log.i(TAG, "consts: isTrial");
            return temp_target.isTrial(context, uri);
        }
        // Reached only when funcName matches none of the twelve names; callers then get null, the
        // same as from a provider method that returned null.
        return null;
    }
}
