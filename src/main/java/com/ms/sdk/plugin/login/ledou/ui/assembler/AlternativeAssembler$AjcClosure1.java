/*
 * Wraps one intercepted retrieveOldAccount call so an around advice can run its body on proceed;
 * state[0] is the receiver and state[1] the join point.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Closure that lets the report aspect proceed into AlternativeAssembler.retrieveOldAccount()
public class AlternativeAssembler$AjcClosure1 extends AroundClosure {
    public AlternativeAssembler$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The body returns nothing, so run always returns null.
        AlternativeAssembler.retrieveOldAccount_aroundBody0((AlternativeAssembler) state[0], (JoinPoint) state[1]);
        return null;
    }
}
