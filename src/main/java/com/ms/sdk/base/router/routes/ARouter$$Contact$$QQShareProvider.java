/*
 * Routes QQ share calls by name onto a QQShareProvider. image and webpage start shareImage and
 * shareUrl, which report through the callBack while contact returns null, and isInstall returns
 * its result directly.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.share.qq.QQShareProvider;

/**
    auto generation ,WARMING!!!
 */
public class ARouter$$Contact$$QQShareProvider implements IMethodContact {
    private static final String TAG = "QQShareProvider Consts";
    @Override
    public Object contact(Context context, Object target, String funcName, Uri uri, SDKRouterCallBack callBack) {
        QQShareProvider temp_target = ((QQShareProvider)target);
        ///auto generation function body ,WARMING!!!
        if (funcName.equals("image"))  {
            Log.i(TAG, "consts: image");
            temp_target.shareImage(context, uri, callBack);
        }
            if (funcName.equals("webpage"))  {
            Log.i(TAG, "consts: webpage");
            temp_target.shareUrl(context, uri, callBack);
        }
            if (funcName.equals("isInstall"))  {
            Log.i(TAG, "consts: isInstall");
            // isInstall receives no callBack, so its answer exists only as this return value.
            return temp_target.isInstall(context, uri);
        }
        // Also reached after image or webpage, and for unknown names.
        return null;
    }
}
