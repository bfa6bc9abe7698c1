/*
 * Starts guest login by showing a safe dialog, and marks the task with code 13 when the login is
 * external. init is wrapped by the login report aspect: it builds a join point from the static
 * part made at class load and packs the instance and join point into a closure. The closure's run
 * then calls init_aroundBody0, which does the dialog work. finish takes no action on the returned
 * task.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.safe.SafeDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GuestLoginAssembler extends BaseAssembler<NormalTask> {

    private static final String TAG = "d5g-GuestLoginAssembler";
    /**
     * Describes the execution of init; it is created once in the static initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private Context context;
    /**
     * Unboxed in init_aroundBody0, so a null value throws NullPointerException when init runs.
     */
    private Boolean isExternal;
    /**
     * Kept on the instance so the dialog that init creates stays reachable after init returns.
     */
    private SafeDialog safeDialog;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GuestLoginAssembler.java", GuestLoginAssembler.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "init", "com.ms.sdk.plugin.login.ledou.ui.assembler.GuestLoginAssembler", "",
                        "", "", "void"), 32);
    }


    public GuestLoginAssembler(Context context, Boolean isExternal) {
        this.context = context;
        this.isExternal = isExternal;
    }

    // Body run by the report aspect around init()
    static final void init_aroundBody0(GuestLoginAssembler assembler, JoinPoint joinPoint) {
        assembler.safeDialog = new SafeDialog(assembler.context);
        NormalTask normalTask = new NormalTask();
        // External logins start with code 13; otherwise the code stays as the new task has it.
        if (assembler.isExternal) {
            normalTask.setCode(13);
        }
        assembler.safeDialog.setAssembler(assembler);
        assembler.safeDialog.beginTask(normalTask);
    }

    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "guest")
    @Override
    public void init() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LoginReportAspectJ aspect = LoginReportAspectJ.aspectOf();
            // GuestLoginAssembler$AjcClosure1 reads index 0 as the assembler and index 1 as the
            // join point, so this order must stay.
            Object[] state = {this, joinPoint};
            aspect.report(new GuestLoginAssembler$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public void finish(NormalTask returnTask) {
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Because the cast is erased, the throwable leaves unchanged and needs no throws
        // declaration at the call site.
        throw (T) thrown;
    }
}
