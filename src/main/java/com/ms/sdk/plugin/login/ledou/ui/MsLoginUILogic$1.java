/*
 * Router callback for the jiguangLogin/auth action. On success, the call is reported through
 * LoginReportAspectJ as a phone login request, then the token in msg goes to
 * MsLoginApiLogic.jgLogin with an MsLoginUILogic$1$1 result callback. On failure, it closes the
 * loading bar, may show a toast and falls back to the common login panel. The context and logic
 * kept at construction serve that fallback and the nested callback.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//jiguangLogin微组件
class MsLoginUILogic$1 implements SDKRouterCallBack {
    private static JoinPoint.StaticPart successStaticPart;
    final Context context;
    final  MsLoginUILogic logic;

    static {
        initStaticParts();
    }

    //切面上报所需的连接点信息
    private static void initStaticParts() {
        Factory factory = new Factory("MsLoginUILogic.java", MsLoginUILogic$1.class);
        successStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onSuccess", "com.ms.sdk.plugin.login.ledou.ui.MsLoginUILogic$1",
                "java.lang.String:java.lang.Object", "msg:data", "", "void"), 55);
    }

    /**
     * Passes false as jgLogin's first argument. The nested callback wraps this instance so that a
     * failed login can reach logic and context.
     */
    static final void onSuccessBody(MsLoginUILogic$1 callBack, String msg, Object obj, JoinPoint joinPoint) {
        MSLog.i("d5g-MsLoginUILogic", "jiguang授权 token: "+msg);
        MsLoginApiLogic.getInstance().jgLogin(false, msg, new MsLoginUILogic$1$1(callBack));
    }

    //经LoginReport切面上报后执行onSuccessBody
    @LoginReport(eventId ="mssdk_login",eventParam = "login_request", eventParamValue="phone")
    public void onSuccess(String msg, Object obj) {
        try {
            // This makeJP overload takes the two arguments directly, and neither needs boxing
            // because neither is primitive.
            JoinPoint joinPoint = Factory.makeJP(successStaticPart, this, this, msg, obj);
            LoginReportAspectJ aspect = LoginReportAspectJ.aspectOf();
            // The order {this, msg, obj, joinPoint} matches the indexes
            // MsLoginUILogic$1$AjcClosure1.run casts.
            Object[] state = {this, msg, obj, joinPoint};
            aspect.report(new MsLoginUILogic$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    /**
     * Carries no report annotation, so authorization failures go straight to this body.
     */
    public void onFail(int code, String msg, Object obj) {
        LoadingDialogUtil.getInstance().closeLoadingBar();
        MSLog.i("d5g-MsLoginUILogic", "jiguang授权  code: "+code+"  msg:"+msg);
        if(code!=-13001) {//code=-13001是用户取消了拉起页面，不弹toast
            ToastUtils.showShort(msg);
        }
        // Runs for every failure code, including the cancelled case, so the user always ends up on
        // a login screen.
        this.logic.showCommonLoginPanel(this.context);
    }

    MsLoginUILogic$1(MsLoginUILogic logic, Context context) {
        this.logic = logic;
        this.context = context;
    }

    //不经声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
