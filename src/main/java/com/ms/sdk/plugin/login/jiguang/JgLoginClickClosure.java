/*
 * Around-closure for the one-tap click event. Its run casts state[0] to a JoinPoint, calls the
 * empty jgLoginClickBody and returns null.
 */
package com.ms.sdk.plugin.login.jiguang;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JgLoginClickClosure extends AroundClosure {
    public JgLoginClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MsJiguangLoginApiLogic.jgLoginClickBody((JoinPoint) state[0]);
        return null;
    }
}
