/*
 * AspectJ around-closure for MsLoginUILogic$1.onSuccess; run ignores its args and unpacks the
 * state array that onSuccess built.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MsLoginUILogic$1$AjcClosure1 extends AroundClosure {
    public MsLoginUILogic$1$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Casts state[0] to the callback, state[1] to the token message and state[3] to the join
        // point; state[2] is the data. The order must follow the array built in onSuccess.
        MsLoginUILogic$1.onSuccessBody((MsLoginUILogic$1) state[0], (String) state[1], state[2], (JoinPoint) state[3]);
        return null;
    }
}
