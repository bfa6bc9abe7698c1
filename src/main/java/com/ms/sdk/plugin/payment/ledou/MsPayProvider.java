/*
 * Registers under the router path "PluginPay" and, when loaded, subscribes itself to SDK
 * notifications. Notification codes 4097 and 4098 each rebuild DskyPayImpl's list of payment
 * methods. The three method routes pass their arguments straight to DskyPayImpl.
 */
package com.ms.sdk.plugin.payment.ledou;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

@Route(path = "PluginPay")
public class MsPayProvider implements IProvider, IMsldNotify {
    private static final String TAG = "d5g-MsPayProvider";
    @Override
    public void load(Context context) {
        // Registering here means the payment list is built only once one of the handled
        // notifications arrives, not at load time.
        MsldNotifyListener.get().register(this);
    }

    @Override
    public void notify(MsldMessage msg) {
        // Both handled codes run the same init, which re-reads online config each time. Every
        // other code is ignored.
        switch (msg.code) {
            case 4097:
                DskyPayImpl.init();

                break;
            case 4098:
                DskyPayImpl.init();
                break;
            default:
                break;
        }
    }

    @MethodRoute(methodPath = "showChargePage")
    public void showChargePage(Context context, Uri uri, final SDKRouterCallBack callBack) {
        DskyPayImpl.showChargePage(context, uri, callBack);
    }

    @MethodRoute(methodPath = "getPaymentParam")
    public void getPaymentParam(Context context, Uri uri, final SDKRouterCallBack callBack) {
        DskyPayImpl.getPaymentParam(context, uri, callBack);
    }

    @MethodRoute(methodPath = "startPayByMethodId")
    public void startPayByMethodId(Context context, Uri uri, final SDKRouterCallBack callBack) {
        DskyPayImpl.startPayByMethodId(context, uri , callBack);
    }

}
