/*
 * Runs the body of BindPhoneAssembler.bindPhoneAlternative when the aspect proceeds, taking the
 * assembler, the task and the join point from the state array in that order.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Closure that lets the report aspect proceed into BindPhoneAssembler.bindPhoneAlternative(NormalTask)
public class BindPhoneAssembler$AjcClosure5 extends AroundClosure {
    public BindPhoneAssembler$AjcClosure5(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts expect exactly that order in state. The body returns nothing, so run yields
        // null.
        BindPhoneAssembler.bindPhoneAlternative_aroundBody4((BindPhoneAssembler) state[0], (NormalTask) state[1], (JoinPoint) state[2]);
        return null;
    }
}
