/*
 * Looks up an identifier SDK by class name at run time, so this code compiles and runs without
 * that SDK on the class path. getOAID builds a dynamic proxy for the SDK's listener interface,
 * passes it to the static InitSdk method and returns InitSdk's integer code. The OAID itself
 * arrives later, through the proxy, which forwards it to the caller's OnGetOAIResultListener. If a
 * class or method is missing, the exception is printed, 0 is returned and this code never calls
 * the listener.
 */
package com.calvira.sdk.util.common;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 获取oaid
 *
 */
public class GetOAIdHelper {

    /**
     * oaid回调接口
     */
    public interface OnGetOAIResultListener {
        /**
         * Receives the OAID, or the string "unknown" when reading it through reflection throws.
         */
        void onGetODIDResult(String oaid);
    }

    /**
     * 获取oaid
     *
     * @param context
     * @return InitSdk 的返回值
     */
    public static int getOAID(final Context context, final OnGetOAIResultListener listener) {
        // Stays 0 unless InitSdk is reached and returns, so 0 is also the result for every caught
        // failure.
        int time = 0;
        try {
            // 获取接口反射回调
            Class<?> listenerClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            // The proxy implements the listener interface found at run time, and every call made
            // on it is routed to the handler below.
            Object listenerProxy = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            try {
                                // The second argument is taken as the result object and getOAID is
                                // looked up on its runtime class. Any exception here, including a
                                // missing second argument, ends in "unknown" and does not reach
                                // whoever called the proxy.
                                Object result = args[1];
                                Method getter = result.getClass().getMethod("getOAID");
                                String oaid = (String) getter.invoke(args[1]);
                                if (listener != null) {
                                    listener.onGetODIDResult(oaid);
                                }
                            }catch (Exception e){
                                if (listener != null) {
                                    listener.onGetODIDResult("unknown");
                                }
                            }
                            return null;
                        }
                    });
            System.currentTimeMillis();

            Class<?> helperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            // The signature must match exactly: a Context, a primitive boolean and the listener
            // interface. Otherwise NoSuchMethodException is printed and 0 is returned.
            Method initSdkMethod = helperClass.getMethod("InitSdk", Context.class, boolean.class, listenerClass);

            // The method is static, so the receiver is null, and its Integer result is unboxed
            // into time.
            time = (Integer) initSdkMethod.invoke(null, context, true, listenerProxy);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return time;
    }
}
