/*
 * Handler for a dynamic listener proxy that turns each call on the proxy into a call of the stored
 * method on the target object.
 */
package com.calvira.sdk.resource;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ListenerInvocationHandler implements InvocationHandler {
    private static final String TAG = ListenerInvocationHandler.class.getName();
    // 外部Activity
    private Object target;
    // Activity 中的方法
    private Method callBackMethod;

    public ListenerInvocationHandler(Object target, Method callBackMethod) {
        this.target = target;
        this.callBackMethod = callBackMethod;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // callBackMethod is invoked with no arguments, so the listener call's arguments are
        // dropped and the target method must take none.
        if (null != callBackMethod)
            return callBackMethod.invoke(target);
        else
            return method.invoke(proxy, args);
    }
}
