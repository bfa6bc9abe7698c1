/*
 * Wraps one intercepted changePhone call so an around advice can run its body on proceed; state[0]
 * is the receiver, state[1] the phone string, state[2] the join point.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Closure that lets the report aspect proceed into BindPhoneAssembler.changePhone(String)
public class BindPhoneAssembler$AjcClosure3 extends AroundClosure {
    public BindPhoneAssembler$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // args is ignored, and null is returned because the body is void.
        BindPhoneAssembler.changePhone_aroundBody2((BindPhoneAssembler) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
