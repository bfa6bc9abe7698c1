/*
 * Lets the login report aspect run MainDialog$8.onSuccess_aroundBody0. run ignores its argument
 * and unpacks the constructor's state array as callback, token, data and join point.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainDialog$8$AjcClosure1 extends AroundClosure {

    public MainDialog$8$AjcClosure1(Object args[])
    {
        super(args);
    }

    public Object run(Object args[])
    {
        Object obj[] = state;
        MainDialog$8.onSuccess_aroundBody0((MainDialog$8)obj[0], (String)obj[1], obj[2], (JoinPoint)obj[3]);
        return null;
    }
}
