/*
 * Drives either binding a phone to the logged-in account or changing the bound phone, chosen by
 * whether the login result already has a phone. Each flow links its dialogs forward and backward,
 * gives them all this assembler, and starts the first dialog with a task. finish then reads the
 * returned code and phone type to log, show a success toast, or open the alternative-account flow.
 * The three flow entry methods run through the normal report aspect using static join points built
 * once at class load, and their real work sits in the matching aroundBody methods.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.AlternativeBean;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReportAspectJ;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.bindconfirmphone.BindConfirmPhoneDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.bindstate.BindStateDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.newphone.NewPhoneDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.phone.PhoneDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.verification.VerificationDialog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

import java.util.ArrayDeque;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BindPhoneAssembler extends BaseAssembler<NormalTask> {
    private static final String TAG = "d5g-BindPhoneAssembler";
    /**
     * Static join points for bindPhone, changePhone and bindPhoneAlternative, in that order; each
     * wrapper passes its own one to Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private Context mContext;
    /**
     * Set only by the two-argument constructor; when present, its phone pre-fills the bind flow's
     * task.
     */
    private AlternativeBean bean;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BindPhoneAssembler.java", BindPhoneAssembler.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "bindPhone", "com.ms.sdk.plugin.login.ledou.ui.assembler.BindPhoneAssembler",
                        "", "", "", "void"), 141);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "changePhone",
                        "com.ms.sdk.plugin.login.ledou.ui.assembler.BindPhoneAssembler", "java.lang.String", "phone", "",
                        "void"), 166);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "bindPhoneAlternative",
                        "com.ms.sdk.plugin.login.ledou.ui.assembler.BindPhoneAssembler",
                        "com.ms.sdk.plugin.login.ledou.base.NormalTask", "task", "", "void"), 209);
    }

    public BindPhoneAssembler(Context context) {
        this.mContext = context;
    }

    public BindPhoneAssembler(Context mContext, AlternativeBean bean) {
        this.mContext = mContext;
        this.bean = bean;
    }

    @Override
    public void init() {
        // TextUtils.isEmpty treats null and "" alike, so an account with no phone on record always
        // goes to the bind flow; any other value starts the change flow with that phone.
        String phone = MsLoginApiLogic.getInstance().getMsLoginResultBean().getPhone();
        if (TextUtils.isEmpty(phone)) {
            bindPhone();
        } else {
            changePhone(phone);
        }

    }

    @Override
    public void finish(NormalTask returnTask) {
        // Codes are checked in order: 0 cancels, 2006 opens alternative accounts, 1 and 4099 end
        // with no action, 4100 succeeds, and any other code falls through silently. For 0 and 4100
        // the phone type picks the branch; for example, code 4100 with type "bind" shows the bind
        // toast, while a type of null or anything else counts as a change.
        if (returnTask.getCode() == 0) {
            if("bind".equals(returnTask.getPhoneType())){
                bindCancel();
            }else{
                changeCancel();
            }
            return;
        }
        if (returnTask.getCode() == 2006) {
            // The returned task carries the phone, player id and login time that
            // bindPhoneAlternative copies out.
            bindPhoneAlternative(returnTask);
            return;
        }
        if (returnTask.getCode() == 1) {
            return;
        }
        if(returnTask.getCode() == 4099) {
            return;
        }
        if (returnTask.getCode() == 4100) {
            if("bind".equals(returnTask.getPhoneType())){
                bindSuccess();
            }else{
                changeSuccess();
            }
            return;
        }
    }

    private void changeSuccess() {
        Log.i(TAG, "changeSuccess: ");
        // The message comes from a string resource looked up by name.
        ToastUtils.showShort(ResourceToolsUtils.getStringId("ms_bind_change_success"));
    }

    private void changeCancel() {
        MSLog.i(TAG, "changeCancel: ");
    }

    private void bindSuccess() {
        MSLog.i(TAG, "bindSuccess: ");
        ToastUtils.showShort(ResourceToolsUtils.getStringId("ms_bind_success"));
    }

    private void bindCancel() {
        MSLog.i(TAG, "bindCancel: ");
    }

    // Body run by the report aspect around bindPhone()
    static final void bindPhone_aroundBody0(BindPhoneAssembler assembler, JoinPoint joinPoint) {
        PhoneDialog phoneDialog = new PhoneDialog(assembler.mContext);
        VerificationDialog verificationDialog = new VerificationDialog(assembler.mContext);
        phoneDialog.setNextDialog(verificationDialog);
        // The phone dialog leads to verification, which can step back to it, and both are given
        // this assembler before the task starts.
        phoneDialog.setAssembler(assembler);
        verificationDialog.setLastDialog(phoneDialog);
        verificationDialog.setAssembler(assembler);
        NormalTask normalTask = new NormalTask();
        // finish treats only the type "bind" as a bind result, so when this value comes back on
        // the returned task it selects bindCancel or bindSuccess.
        normalTask.setPhoneType("bind");
        // bean is null after the one-argument constructor, in which case the task's phone stays
        // unset.
        if (assembler.bean != null) {
            normalTask.setPhone(assembler.bean.getPhone());
        }
        phoneDialog.beginTask(normalTask);

    }

    @NormalReport(eventId = "mssdk_phoneBind", eventParam = "phoneBind_show")
    void bindPhone() {
        try {
            // The join point carries this instance and no arguments; the state array hands the
            // instance and join point to the closure.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.report(new BindPhoneAssembler$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    // Body run by the report aspect around changePhone(String)
    static final void changePhone_aroundBody2(BindPhoneAssembler assembler, String phone, JoinPoint joinPoint) {
        new ArrayDeque<>();

        // The change flow chains five dialogs: bind state, confirm the current phone, verify it,
        // enter a new phone, verify the new one. Two separate VerificationDialog instances are
        // needed because each keeps its own last and next links.
        BindStateDialog changePhoneDialog = new BindStateDialog(assembler.mContext);
        BindConfirmPhoneDialog confirmPhoneDialog = new BindConfirmPhoneDialog(assembler.mContext);
        VerificationDialog verificationDialog = new VerificationDialog(assembler.mContext);
        NewPhoneDialog newPhoneDialog = new NewPhoneDialog(assembler.mContext);
        VerificationDialog verificationDialog1 = new VerificationDialog(assembler.mContext);
        changePhoneDialog.setNextDialog(confirmPhoneDialog);
        changePhoneDialog.setAssembler(assembler);
        confirmPhoneDialog.setLastDialog(changePhoneDialog);
        confirmPhoneDialog.setNextDialog(verificationDialog);
        confirmPhoneDialog.setAssembler(assembler);
        verificationDialog.setLastDialog(confirmPhoneDialog);
        verificationDialog.setNextDialog(newPhoneDialog);
        verificationDialog.setAssembler(assembler);
        newPhoneDialog.setLastDialog(verificationDialog);
        newPhoneDialog.setNextDialog(verificationDialog1);
        newPhoneDialog.setAssembler(assembler);
        verificationDialog1.setLastDialog(newPhoneDialog);
        verificationDialog1.setAssembler(assembler);
        // No phone type is set, so unless a dialog sets one, finish handles the returned task with
        // the change branches.
        NormalTask normalTask = new NormalTask();
        normalTask.setPhone(phone);
        changePhoneDialog.beginTask(normalTask);
    }

    @NormalReport(eventId = "mssdk_phoneChange", eventParam = "phoneChange_show")
    void changePhone(String phone) {
        try {
            // Unlike bindPhone, both the join point and the state also carry the phone argument.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, phone);
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            Object[] state = {this, phone, joinPoint};
            aspect.report(new BindPhoneAssembler$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    // Body run by the report aspect around bindPhoneAlternative(NormalTask)
    static final void bindPhoneAlternative_aroundBody4(BindPhoneAssembler assembler, NormalTask returnTask, JoinPoint joinPoint) {
        MSLog.d(TAG, "bindPhoneAlternative");
        // The bean carries the phone, player id and login time into AlternativeAssembler, whose
        // init copies them back into a new task for its own dialogs.
        AlternativeBean alternativeBean = new AlternativeBean();
        alternativeBean.setPhone(returnTask.getPhone());
        alternativeBean.setPid(returnTask.getPlayerId());
        alternativeBean.setTime(returnTask.getLoginTime());
        new AlternativeAssembler(assembler.mContext, alternativeBean).init();
    }

    @NormalReport(eventId = "mssdk_phoneBind", eventParam = "phoneBind_selectPID_show")
    void bindPhoneAlternative(NormalTask returnTask) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, returnTask);
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            Object[] state = {this, returnTask, joinPoint};
            aspect.report(new BindPhoneAssembler$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so any throwable, checked or not, propagates unchanged; callers
        // write throw rethrow$(...) only to satisfy flow analysis.
        throw (T) thrown;
    }
}
