/*
 * Lets NormalReportAspectJ run MainDialog.showUserAgreementDialog_aroundBody2. run ignores its
 * argument, reads the dialog and join point from the state array, and returns null.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainDialog$AjcClosure3 extends AroundClosure {

    public MainDialog$AjcClosure3(Object args[])
    {
        super(args);
    }

    public Object run(Object args[])
    {
        Object obj[] = state;
        MainDialog.showUserAgreementDialog_aroundBody2((MainDialog)obj[0], (JoinPoint)obj[1]);
        return null;
    }
}
