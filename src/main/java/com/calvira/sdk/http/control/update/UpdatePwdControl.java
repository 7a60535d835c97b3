/*
 * Runs a password-change request on a background task and hands the result to the caller's
 * ActionCallBack. onPost calls cancelTask, replaces mBaseAsyncTask with a task wrapping the inner
 * callback, and starts it. The callback calls RequestApi.updatePwd in doInBackground and turns any
 * exception into a BaseXJException. onResponse closes the loading dialog, reports the result and
 * sends the local isUpgrade broadcast.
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
import com.calvira.sdk.http.request.update.UpdatePwdRequest;
import com.calvira.sdk.http.response.update.UpdatePwdResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LocalBroadcastManager;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

public class UpdatePwdControl  extends BaseControl<UpdatePwdRequest> {

	public UpdatePwdControl(Context mContext, UpdatePwdRequest request,
			String tipMsg, ActionCallBack mActionCallBack) {
		super(mContext, request, tipMsg, mActionCallBack);
	}

	@Override
	public void onPost() {
		cancelTask();
		
		mBaseAsyncTask = new BaseAsyncTask<UpdatePwdResponse>(mContext, new UpdatePwdCallback(),tipMsg);
		// hasHoneycomb chooses between the shared WorkExecutorPool and the default execute path.
		if (TelephoneUtil.hasHoneycomb()) {
			mBaseAsyncTask.executeOnExecutor(WorkExecutorPool.getInstance());
		}
		else {
			mBaseAsyncTask.execute();
		}
	}

	@Override
	public void cancel() {
		cancelTask();
	}

	public class UpdatePwdCallback implements RequestCallBack<UpdatePwdResponse> {
		
		@Override
		public void onPreExecute() {
		
		}

		@Override
		public UpdatePwdResponse doInBackground()  throws BaseXJException {
			// Every exception type is caught and rethrown as a BaseXJException carrying only a
			// fixed message.
			try {
				return RequestApi.updatePwd(request);
			} catch (Exception e) {
				throw new BaseXJException("\u767b\u9646\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38\uff0c\u7a0d\u540e\u91cd\u8bd5\uff01");
			}
		}
	
		
		@Override
		public void onResponse(String resCode, String resMsg,
				UpdatePwdResponse response) {
			DialogManager.getInstance().closeLoadingDialog();
			// Only "100" with a non-null response hands over the response object; any other case
			// passes resMsg. The broadcast after it is sent whatever the code.
			if(resCode.equals("100")&&response!=null)
				callBack.onActionResult(resCode, response);
				else
				callBack.onActionResult(resCode, resMsg);
			//升级消息刷新
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("isUpgrade"));
		}

	}


}
