/*
 * Runs the flow for picking an existing player account linked to a phone. init copies the phone,
 * player id and login time from the bean into a task and starts an alternative dialog chained to a
 * verification dialog. When the returned task has code 1, finish calls retrieveOldAccount, whose
 * execution goes through the normal report aspect with its annotation's event values. The static
 * join point built at class load describes that method for the aspect, and rethrow$ passes any
 * throwable from the aspect back out unchanged.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.AlternativeBean;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReportAspectJ;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.alternative.AlternativeDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.verification.VerificationDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AlternativeAssembler extends BaseAssembler<NormalTask> {
    private static final String TAG = "d5g-AlternativeAssembler";
    /**
     * Static join point for retrieveOldAccount's execution, built once in the static initializer
     * and reused for every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private Context mContext;
    private AlternativeBean bean;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AlternativeAssembler.java", AlternativeAssembler.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "retrieveOldAccount",
                        "com.ms.sdk.plugin.login.ledou.ui.assembler.AlternativeAssembler", "", "", "", "void"), 44);
    }

    public AlternativeAssembler(Context context, AlternativeBean bean) {
        this.mContext = context;
        this.bean = bean;
    }

    @Override
    public void init() {
        NormalTask normalTask = new NormalTask();
        normalTask.setPhone(bean.getPhone());
        normalTask.setPlayerId(bean.getPid());
        normalTask.setLoginTime(bean.getTime());

        AlternativeDialog alternativeDialog = new AlternativeDialog(mContext);
        VerificationDialog verificationDialog = new VerificationDialog(mContext);
        // The links are set both ways, so the alternative dialog can move forward to verification
        // and verification can step back to it.
        alternativeDialog.setNextDialog(verificationDialog);

        verificationDialog.setLastDialog(alternativeDialog);

        alternativeDialog.setAssembler(this);
        verificationDialog.setAssembler(this);
        alternativeDialog.beginTask(normalTask);
    }

    @Override
    public void finish(NormalTask returnTask) {
        // Only code 1 leads anywhere; any other code ends the flow with no action here.
        if (1 == returnTask.getCode()) {
            retrieveOldAccount();
        }
    }

    // Body run by the report aspect around retrieveOldAccount()
    static final void retrieveOldAccount_aroundBody0(AlternativeAssembler assembler, JoinPoint joinPoint) {
    }

    @NormalReport(eventId = "mssdk_phoneBind", eventParam = "phoneBind_selectPID_result", eventParamValue = "retrieve")
    private void retrieveOldAccount() {
        try {
            // The join point records this instance as both this and target, with no arguments,
            // which matches the empty parameter list in the signature built in ajc$preClinit.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.report(new AlternativeAssembler$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast is erased, so no ClassCastException occurs and even a checked
        // throwable leaves unchanged; the RuntimeException return type only lets callers write
        // throw rethrow$(...).
        throw (T) thrown;
    }
}
