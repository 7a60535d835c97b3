/*
 * Upgrades a visitor account through a background request and reports the server code to the
 * caller. onPost cancels any earlier task, builds a BaseAsyncTask around the inner callback and
 * starts it. doInBackground calls RequestApi.updateVisitor. onResponse closes the loading dialog
 * and, when the code is "100", stops the visitor online-time runnable posted on the static
 * XJGame.handlerOnlineTime. It then calls the ActionCallBack.
 */
package com.calvira.sdk.http.control.update;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.base.BaseAsyncTask;
import com.calvira.sdk.http.base.BaseControl;
import com.calvira.sdk.http.request.update.UpdateVisitorRequest;
import com.calvira.sdk.http.response.update.UpdateVisitorResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

public class UpdateVisitorControl extends BaseControl<UpdateVisitorRequest>{
	
	public UpdateVisitorControl(Context mContext, UpdateVisitorRequest request) {
		super(mContext, request);
	}

	
	public UpdateVisitorControl(Context mContext, UpdateVisitorRequest request,
                                String tipMsg, ActionCallBack mActionCallBack) {
		super(mContext, request, tipMsg, mActionCallBack);
	}

	@Override
	public void onPost() {
		cancelTask();
		
		mBaseAsyncTask = new BaseAsyncTask<UpdateVisitorResponse>(mContext,
				new UpdateVisitorRequestCallback(),tipMsg);
		// The task runs on the shared WorkExecutorPool when hasHoneycomb is true, and through
		// execute() otherwise.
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
	
	public class UpdateVisitorRequestCallback implements RequestCallBack<UpdateVisitorResponse> {

		@Override
		public void onPreExecute() {
			
		}

		@Override
		public UpdateVisitorResponse doInBackground()  throws BaseXJException {
			// Any exception is replaced by a BaseXJException with a fixed message, so callers see
			// one failure type whatever went wrong.
			try {
				return RequestApi.updateVisitor(request);
			} catch (Exception e) {
				throw new BaseXJException("\u5347\u7ea7\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38\uff0c\u7a0d\u540e\u91cd\u8bd5\uff01");
			}
		}
	
		
		@Override
		public void onResponse(String resCode, String resMsg,
				UpdateVisitorResponse response) {

			DialogManager.getInstance().closeLoadingDialog();
			// On "100" the visitor online-time runnable is removed from the handler, so that count
			// stops once the upgrade succeeds. Other codes leave the timer untouched. The listener
			// hears every code.
			if(resCode.equals("100")){
				// The null check skips removal when no visitor runnable has been created.
				if (XJGame.runnableVisitorOnlineTime!=null){
					XJGame.handlerOnlineTime.removeCallbacks(XJGame.runnableVisitorOnlineTime);
				}
			}
			// The caller always gets resMsg here, even on "100"; the UpdateVisitorResponse object
			// is not passed on.
			callBack.onActionResult(resCode, resMsg);
		}

	}


}
