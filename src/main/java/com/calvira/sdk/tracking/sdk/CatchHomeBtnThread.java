/*
 * Background poller for the app leaving the foreground, started only if the GET_TASKS check
 * passes. Every 500 ms it checks whether the app is out of the foreground and the SDK exit flag is
 * unset. If so, it sends one empty message to the handler and then waits on its own monitor until
 * something notifies it. close clears the loop flag, which is checked on the next pass; an
 * interrupt during the sleep or the wait returns at once.
 */
package com.calvira.sdk.tracking.sdk;

import android.os.Handler;
import android.util.Log;

import com.calvira.sdk.tracking.common.CommonUtil;
import com.calvira.sdk.tracking.common.CalviRaConst;

/**
 * 这里开线程用来监听Home键的点击事件的。
 */
public class CatchHomeBtnThread extends Thread {

    /**
     * volatile, so a close call from another thread is seen by the loop.
     */
    private   volatile  boolean  isThreadRun =  true ;
    Handler mHandler;
    CatchHomeBtnThread(Handler  handler) {
        this.mHandler = handler;
    }

    @Override
    public  void  run() {
        synchronized  (this ) {        	
            if (CommonUtil.checkPermissions(XJTracking.mContext,"android.permission.GET_TASKS")) {
				while  (isThreadRun) {
				    try  {
						sleep(500 );
						if (CommonUtil.isAppOnForeground(XJTracking.mContext) || CalviRaConst.isSdkExit) {
							continue;
						}
						mHandler.sendMessage(mHandler.obtainMessage());
				    } catch (InterruptedException   e) {
				    	isThreadRun =  false ;
				    	return;
				    }
				    // pause until notified after reporting the app left the foreground
				    try  {
						this .wait();
				    } catch (InterruptedException   e) {
				    	return;
				    }
				}
			}else{
				if(CalviRaConst.debugMode)
					Log.w("TrackingIO","======== lost permission android.permission.GET_TASKS =========");
			}
        	
            
        }
    }
    public  void  close() {
    	isThreadRun =  false ;
    }
}
