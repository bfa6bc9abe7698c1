/*
 * Around-closure for the one-tap failure event. Its run casts state[0] to a JoinPoint, calls the
 * empty jgLoginFailBody and returns null.
 */
package com.ms.sdk.plugin.login.jiguang;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JgLoginFailClosure extends AroundClosure {
    public JgLoginFailClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MsJiguangLoginApiLogic.jgLoginFailBody((JoinPoint) state[0]);
        return null;
    }
}
