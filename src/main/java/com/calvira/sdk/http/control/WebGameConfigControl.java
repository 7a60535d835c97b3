/*
 * Fetches web game configuration on a background task and hands a successful result to the
 * caller's ActionCallBack. onPost() replaces any earlier task. doInBackground logs and returns
 * RequestApi.webGameConfig's result, and onResponse either forwards the data or shows the message
 * as a toast.
 */
package com.calvira.sdk.http.control;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.base.BaseAsyncTask;
import com.calvira.sdk.http.base.BaseControl;
import com.calvira.sdk.http.base.BaseRequest;
import com.calvira.sdk.http.response.WebGameConfigResponse;
import com.calvira.sdk.util.ConfigureLog4J;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

import org.apache.log4j.Logger;

public class WebGameConfigControl extends BaseControl<BaseRequest> {

	private static Logger logger = Logger.getLogger(WebGameConfigControl.class);

	public WebGameConfigControl(Context mContext, BaseRequest request,
			String tipMsg, ActionCallBack callBack) {
		super(mContext, request, tipMsg, callBack);
	}

	@Override
	public void onPost() {
		// cancelTask() runs before mBaseAsyncTask is reassigned, while the field still holds the
		// earlier task.
		cancelTask();
		mBaseAsyncTask = new BaseAsyncTask<WebGameConfigResponse>(mContext,
				new WebGameConfigRequestCallBack(), tipMsg);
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

	private class WebGameConfigRequestCallBack implements
			RequestCallBack<WebGameConfigResponse> {

		@Override
		public WebGameConfigResponse doInBackground() throws BaseXJException {
			try {
				WebGameConfigResponse data = RequestApi
						.webGameConfig(request);
				// The whole response is logged through its string form, prefixed with
				// ConfigureLog4J.authLog.
				logger.info(ConfigureLog4J.authLog+"  baseResponse：["+data+" ]");
				return data;
			} catch (Exception e) {
				// The exception is logged with its stack, then replaced by a BaseXJException
				// carrying a fixed message.
				logger.error(ConfigureLog4J.authLog+"登陆异常，请检查网络是否正常，稍后重试！", e);
			}
			throw new BaseXJException(
					"登陆异常，请检查网络是否正常，稍后重试！");
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onResponse(String code, String msg,
				WebGameConfigResponse data) {
			if (code.equals("100") && data != null) {
				// The callback receives data.getCode(), the code held in the response body, not
				// the code argument.
				callBack.onActionResult(data.getCode(), data);
			} else {
				// Failures only show a toast and never reach the callback; the "" + prefix turns a
				// null msg into the text "null".
				ToastUtil.showToast("" + msg, mContext);
			}
		}
	}
}
