/*
 * Wraps one intercepted bindPhone call so an around advice can run its body when it proceeds;
 * state[0] is the receiver and state[1] the join point.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Closure that lets the report aspect proceed into BindPhoneAssembler.bindPhone()
public class BindPhoneAssembler$AjcClosure1 extends AroundClosure {
    public BindPhoneAssembler$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // args is unused and run returns null, as the body is void.
        BindPhoneAssembler.bindPhone_aroundBody0((BindPhoneAssembler) state[0], (JoinPoint) state[1]);
        return null;
    }
}
