/*
 * Around-closure for the other-account event. Its run casts state[0] to a JoinPoint, calls the
 * empty jgLoginOtherBody and returns null.
 */
package com.ms.sdk.plugin.login.jiguang;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JgLoginOtherClosure extends AroundClosure {
    public JgLoginOtherClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MsJiguangLoginApiLogic.jgLoginOtherBody((JoinPoint) state[0]);
        return null;
    }
}
