/*
 * Adapts a SwitchAccountResultHandler onFinish call into an AspectJ AroundClosure. The state array
 * holds the handler, the result bean and the join point, and run forwards them to onFinishBody.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SwitchAccountResultHandler$OnFinishClosure extends AroundClosure { 
    public SwitchAccountResultHandler$OnFinishClosure(Object[] args) { 
         super(args); 
    } 
    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        SwitchAccountResultHandler.onFinishBody((SwitchAccountResultHandler) state[0], (PluginResultBean) state[1], (JoinPoint) state[2]);
        return null;
    } 
}
