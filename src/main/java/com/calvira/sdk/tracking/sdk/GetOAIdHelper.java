/*
 * Fetches the advertising identifier entirely through reflection, so no compile-time dependency on
 * the identifier library is needed. It builds a dynamic proxy for the library's listener
 * interface, passes it to the helper's static InitSdk call and returns the int that call gives. If
 * a class or method is missing, the exception is printed and 0 is returned. The identifier arrives
 * later, when the library invokes the proxy, which forwards it to the caller's listener, or
 * 'unknown' when it cannot be read.
 */
package com.calvira.sdk.tracking.sdk;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class GetOAIdHelper {

    public static int  getOAID(Context  context ,OnGetOAIResultListener  listener ) {
        int time = 0;
        try  {
            Class<?>  idProvider = Class.forName( "com.bun.miitmdid.interfaces.IIdentifierListener" );
            Object  proxy = Proxy.newProxyInstance(
                    idProvider.getClassLoader(),
                    new  Class [] {idProvider},
                    new  InvocationHandler() {
                        @Override
                        public  Object  invoke(Object  proxy , Method  method , Object [] args) throws  Throwable {
                            try   {
                                 Object  supportedIds = args[ 1 ];
                                Class<?>  supportedIdsClass = supportedIds.getClass();
                                String  oaid = (String ) supportedIdsClass.getMethod( "getOAID" ).invoke(supportedIds);
                                if (listener !=  null ) {
                                    listener .onGetODIDResult(oaid);
                                }
                            } catch (Exception e) {
                            	if (listener !=  null ) {
                                    listener .onGetODIDResult( "unknown" );
                                }
                            }
                            return   null ;
                        }
                    });
            long  startTime = System.currentTimeMillis();
             Class<?>  helper = Class.forName( "com.bun.miitmdid.core.MdidSdkHelper" );
            Method initSdk = helper.getMethod( "InitSdk" , Context.class , boolean .class, idProvider);
            // The Integer result is unboxed into time; any caught exception before this point
            // leaves time at 0.
            time = (Integer) initSdk.invoke( null , context , true , proxy);
        } catch (ClassNotFoundException  e) {
            e.printStackTrace();
        } catch (NoSuchMethodException  e) {
            e.printStackTrace();
        } catch (IllegalAccessException  e) {
            e.printStackTrace();
        } catch (InvocationTargetException  e) {
            e.printStackTrace();
        }
        return  time ;
    }

    /**
     * Callback that receives the identifier string, or 'unknown' when it could not be read.
     */
    public interface  OnGetOAIResultListener {
        void  onGetODIDResult( String  ODID);
    }
}
