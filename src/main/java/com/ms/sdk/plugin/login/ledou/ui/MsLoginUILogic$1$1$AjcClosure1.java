/*
 * Wraps one intercepted onSuccess call so an around advice can run its body when it proceeds;
 * state holds the receiver, the three arguments and the join point, in that order.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Closure that lets the report aspect proceed into MsLoginUILogic$1$1.onSuccess
public class MsLoginUILogic$1$1$AjcClosure1 extends AroundClosure {
    public MsLoginUILogic$1$1$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The int arrives boxed in the Object array, so Conversions.intValue unboxes it; args is
        // ignored and the void body makes run return null.
        MsLoginUILogic$1$1.onSuccess_aroundBody0((MsLoginUILogic$1$1) state[0], Conversions.intValue(state[1]), (String) state[2], state[3], (JoinPoint) state[4]);
        return null;
    }
}
