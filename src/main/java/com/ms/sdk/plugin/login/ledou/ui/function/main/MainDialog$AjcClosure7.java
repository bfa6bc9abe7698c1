/*
 * Lets NormalReportAspectJ run MainDialog.jgLogin_aroundBody6. run ignores its argument, reads the
 * dialog and join point from the state array, and returns null.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainDialog$AjcClosure7 extends AroundClosure {

    public MainDialog$AjcClosure7(Object args[])
    {
        super(args);
    }

    public Object run(Object args[])
    {
        Object obj[] = state;
        MainDialog.jgLogin_aroundBody6((MainDialog)obj[0], (JoinPoint)obj[1]);
        return null;
    }
}
