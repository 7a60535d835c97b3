/*
 * Sends a phone-binding request off the UI thread and reports the outcome to the caller's
 * ActionCallBack. onPost wraps the inner callback in a BaseAsyncTask and starts it. The callback's
 * doInBackground calls RequestApi.bindingPhone with the request held by the base class. Its
 * onResponse closes the loading dialog, forwards the result and sends the local isUpgrade
 * broadcast. onPost and cancel share the mBaseAsyncTask field through cancelTask.
 */
package com.calvira.sdk.http.control.update;

import android.content.Context;
import android.content.Intent;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.base.BaseAsyncTask;
import com.calvira.sdk.http.base.BaseControl;
import com.calvira.sdk.http.request.update.BindPhoneRequest;
import com.calvira.sdk.http.response.update.BindPhoneResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LocalBroadcastManager;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

public class BindPhoneControl extends BaseControl<BindPhoneRequest> {
	
	public BindPhoneControl(Context mContext, BindPhoneRequest request) {
		super(mContext, request);
	}

	public BindPhoneControl(Context mContext, BindPhoneRequest request,
                            String tipMsg) {
		super(mContext, request, tipMsg);
	}
	

	public BindPhoneControl(Context mContext, BindPhoneRequest request,
                            String tipMsg, ActionCallBack mActionCallBack) {
		super(mContext, request, tipMsg, mActionCallBack);
	}

	@Override
	public void onPost() {
		// cancelTask runs before mBaseAsyncTask is reassigned, so a task from an earlier onPost
		// call is dealt with before its reference is overwritten.
		cancelTask();
		
		mBaseAsyncTask = new BaseAsyncTask<BindPhoneResponse>(mContext,
				new BindPhoneRequestCallback(),tipMsg);
		// When hasHoneycomb is true the task runs on the shared WorkExecutorPool instance;
		// otherwise the plain execute path is used.
		if (TelephoneUtil.hasHoneycomb()) {
			mBaseAsyncTask.executeOnExecutor(WorkExecutorPool.getInstance());
		} else {
			mBaseAsyncTask.execute();
		}
	}

	@Override
	public void cancel() {
		cancelTask();
	}
	
	public class BindPhoneRequestCallback implements RequestCallBack<BindPhoneResponse> {

		@Override
		public void onPreExecute() {
			
		}

		@Override
		public BindPhoneResponse doInBackground()  throws BaseXJException {
			// Any exception from the request, not only a network one, is replaced by a single
			// BaseXJException with a fixed message, and the original cause is not kept.
			try {
				return RequestApi.bindingPhone(request);
			} catch (Exception e) {
				throw new BaseXJException("\u5347\u7ea7\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38\uff0c\u7a0d\u540e\u91cd\u8bd5\uff01");
			}
		}
	
		
		@Override
		public void onResponse(String resCode, String resMsg,
				BindPhoneResponse response) {

			DialogManager.getInstance().closeLoadingDialog();
			// The response object reaches the caller only when the code is "100" and the response
			// is non-null. A "100" with a null response, or any other code, passes resMsg instead.
			// The broadcast below is sent in every case.
			if("100".equals(resCode)&&response!=null){
				callBack.onActionResult(resCode, response);
			}
			else{
				callBack.onActionResult(resCode, resMsg);
			}
			
			//升级消息刷新
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("isUpgrade"));
		}

	}


}
