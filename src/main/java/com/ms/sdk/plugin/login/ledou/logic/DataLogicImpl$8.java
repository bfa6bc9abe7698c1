/*
 * Wraps the caller's callback for binding a phone number, built in DataLogicImpl.bindPhone after
 * the phone and code checks. On success the NormalReport around advice sends the mssdk_phoneBind /
 * phoneBind_success event, forwards the result to the wrapped callback and refreshes user info. A
 * failure is only forwarded, with no report and no refresh.
 */
package com.ms.sdk.plugin.login.ledou.logic;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReportAspectJ;
import com.ms.sdk.plugin.login.ledou.fuction.RefreshUserInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class DataLogicImpl$8 extends MsAccountCallback {
    /**
     * Shared by all instances and set once in the static initializer; the advice gets the
     * annotated onSuccess method from the signature it describes.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final DataLogicImpl dataLogic;
    final MsAccountCallback callback;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DataLogicImpl.java", DataLogicImpl$8.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSuccess", "com.ms.sdk.plugin.login.ledou.logic.DataLogicImpl$8", "int:java.lang.String:java.lang.Object", "code:msg:object", "", "void"), 406);
    }

    DataLogicImpl$8(DataLogicImpl dataLogic, MsAccountCallback msAccountCallback) {
        this.dataLogic = dataLogic;
        this.callback = msAccountCallback;
    }

    @Override
    @NormalReport(eventId = "mssdk_phoneBind", eventParam = "phoneBind_success")
    public void onSuccess(int code, String msg, Object object) {
        // The code is boxed to Integer for the argument array, and the call goes through the
        // advice rather than straight to the wrapped callback.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{Conversions.intObject(code), msg, object});
        onSuccess_aroundBody1$advice(this, code, msg, object, makeJP, NormalReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // 上报 @NormalReport 中的事件，然后执行原 onSuccess 逻辑
    private static final Object onSuccess_aroundBody1$advice(DataLogicImpl$8 outer, int code, String msg, Object object, JoinPoint thisJoinPoint, NormalReportAspectJ aspect, ProceedingJoinPoint pjp) {
        MSLog.i("d5g-BindReportAspectJ", "report: ");
        NormalReport normalReport = ((MethodSignature) pjp.getSignature()).getMethod().getAnnotation(NormalReport.class);
        // A missing annotation skips only the report; the success is still forwarded and user info
        // still refreshed.
        if (normalReport == null) {
            MSLog.w("d5g-BindReportAspectJ", "report: normalReport为空???");
            onSuccess_aroundBody0(outer, code, msg, object, pjp);
            return null;
        }
        MSLog.i("d5g-BindReportAspectJ", "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
        // The report goes out before the caller hears of the success; the null return value is
        // ignored by onSuccess.
        DlogReport.report(normalReport.eventId(), normalReport.eventParam(), normalReport.eventParamValue(), normalReport.extraStr());
        onSuccess_aroundBody0(outer, code, msg, object, pjp);
        return null;
    }

    private static final void onSuccess_aroundBody0(DataLogicImpl$8 outer, int code, String msg, Object object, JoinPoint joinPoint) {
        // The caller is told first and the refresh runs after its onSuccess returns; the failure
        // path below skips the refresh.
        outer.callback.onSuccess(code, msg, object);
        RefreshUserInfo.refreshUserInfo();
    }

    @Override
    public void onFailure(int code, String msg, Object object) {
        this.callback.onFailure(code, msg, object);
    }
}
