/*
 * Holds the assembler and join point that GuestLoginAssembler.init packs into an array, and run
 * calls init_aroundBody0 with them.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Closure that lets the login report aspect proceed into GuestLoginAssembler.init()
public class GuestLoginAssembler$AjcClosure1 extends AroundClosure {
    public GuestLoginAssembler$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Index 0 must be the assembler and index 1 the join point, in the order init builds them;
        // the run arguments are ignored, and null is returned because init is void.
        Object[] closureState = this.state;
        GuestLoginAssembler.init_aroundBody0((GuestLoginAssembler) closureState[0], (JoinPoint) closureState[1]);
        return null;
    }
}
