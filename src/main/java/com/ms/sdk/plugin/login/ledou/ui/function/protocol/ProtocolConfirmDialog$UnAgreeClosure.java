/*
 * Holds the dialog and the join point for one refusal report, and when run calls
 * ProtocolConfirmDialog.unAgreeProtocolBody with them.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.protocol;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProtocolConfirmDialog$UnAgreeClosure extends AroundClosure{
    public ProtocolConfirmDialog$UnAgreeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state array holds the dialog at index 0 and the JoinPoint at index 1; the args
        // passed to run are ignored, and run always returns null.
        Object[] state = this.state;
        ProtocolConfirmDialog.unAgreeProtocolBody((ProtocolConfirmDialog)state[0], (JoinPoint)state[1]);
        return null;
    }
}
