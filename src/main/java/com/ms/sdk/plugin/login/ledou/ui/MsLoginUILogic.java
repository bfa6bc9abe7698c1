/*
 * A single shared instance opens the login screens. showJgLoginPage starts the jiguangLogin/auth
 * route with a callback bound to this instance and the context. showCommonLoginPanel picks between
 * the switch-account screen and the phone/guest screen on the main thread.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.ui.assembler.PhoneLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.SwitchAccountAssembler;

public class MsLoginUILogic {
    private static final String TAG = "d5g-MsLoginUILogic";

    private static MsLoginUILogic instance;
    /**
     * synchronized makes concurrent first calls create only one instance.
     */
    public static synchronized MsLoginUILogic getInstance() {
        if (instance == null) {
            instance = new MsLoginUILogic();
        }
        return instance;
    }

    private MsLoginUILogic(){
    }

    //跳转极光登陆界面
    public void showJgLoginPage(Context context, SDKRouterCallBack callBack){
        SDKRouter.getInstance().action(context, "jiguangLogin/auth", null, new MsLoginUILogic$1(this, context));
    }

    /*显示登录页面(普通的手机号码登陆)*/
    public void showCommonLoginPanel(Context context){
        // The account-list check runs inside the runnable, so it reflects state when the main
        // thread runs it, not when the method was called.
        final Runnable action = ()->{
            LoadingDialogUtil.getInstance().closeLoadingBar();
            if(MsLoginApiLogic.getInstance().hasAccountList()){//展示[切换账号界面]
                MSLog.i(TAG, "loginPanel: 显示帐号切换界面");
                new SwitchAccountAssembler(context).init();
            }else{//展示[电话、游客登录界面]
                MSLog.i(TAG, "loginPanel: 显示普通手机号码登录界面");
                new PhoneLoginAssembler(context).init();
            }
        };
        // Posting to the main looper lets callers on other threads, such as the login callbacks,
        // build views. Callers already on the main thread still run it on a later pass of the
        // loop.
        new Handler(Looper.getMainLooper()).post(action);
    }

}
