/*
 * Around-closure for the one-tap cancel event. Its run casts state[0] to a JoinPoint, passes it to
 * the empty jgLoginCancelBody and returns null.
 */
package com.ms.sdk.plugin.login.jiguang;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JgLoginCancelClosure extends AroundClosure {
    public JgLoginCancelClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MsJiguangLoginApiLogic.jgLoginCancelBody((JoinPoint) state[0]);
        return null;
    }
}
