/*
 * Sends an OnlineTimeRequest on a background task and forwards whatever BaseResponse comes back to
 * the caller's ActionCallBack. onPost calls cancelTask on the earlier task and starts a new
 * BaseAsyncTask holding an OnlineTimeRequestCallBack, whose doInBackground calls
 * RequestApi.onlineTime and whose onResponse reports the result. No loading dialog is closed and
 * no toast is shown here, whatever the outcome.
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
import com.calvira.sdk.http.base.BaseResponse;
import com.calvira.sdk.http.request.OnlineTimeRequest;
import com.calvira.sdk.util.ConfigureLog4J;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

import org.apache.log4j.Logger;

/**
 * * 上传在线时长 * */
public class OnlineTimeControl extends BaseControl<OnlineTimeRequest>
{

	private static Logger logger = Logger.getLogger(OnlineTimeControl.class);

	public OnlineTimeControl(Context context, OnlineTimeRequest request, String tipMsg, ActionCallBack callBack)
	{
		super(context, request, tipMsg, callBack);
	}

	// 执行访问
	public void onPost()
	{
		// 取消任务
		cancelTask();

		mBaseAsyncTask = new BaseAsyncTask<BaseResponse>(mContext, new OnlineTimeRequestCallBack(), tipMsg);

		// When hasHoneycomb is true the task runs on the shared WorkExecutorPool; otherwise it is
		// started with plain execute.
		if (TelephoneUtil.hasHoneycomb())
		{
			mBaseAsyncTask.executeOnExecutor(WorkExecutorPool.getInstance(), new Void[0]);
		} else
		{
			mBaseAsyncTask.execute(new Void[0]);
		}
	}

	// 取消任务
	public void cancel()
	{
		// 取消任务
		cancelTask();
	}

	private class OnlineTimeRequestCallBack implements RequestCallBack<BaseResponse>
	{

		public void onPreExecute()
		{
		}

		public BaseResponse doInBackground() throws BaseXJException
		{
			try
			{
				// 直接访问
				BaseResponse baseResponse = RequestApi.onlineTime((BaseRequest) request);
				logger.info(ConfigureLog4J.authLog + "  baseResponse：[" + baseResponse + " ]");
				return baseResponse;
			} catch (Exception e)
			{
				logger.error(ConfigureLog4J.authLog + "登陆异常，请检查网络是否正常，稍后重试！", e);
				// Any exception from the call is logged with its cause and turned into a
				// BaseXJException carrying a fixed message.
				throw new BaseXJException("请检查网络是否正常，稍后重试！");
			}
		}

		public void onResponse(String code, String message, BaseResponse data) 
		{
			// The code argument is not checked: any non-null response, success or not, reaches the
			// callback with its own getCode(), while a null response is dropped without notice.
			if (data != null)
			{
				callBack.onActionResult(data.getCode(), data);
			}
		}
	}
}
