/*
 * Sends an OnlineTimeHeartRequest in the background and hands any non-null BaseResponse to the
 * caller's ActionCallBack. onPost calls cancelTask on the earlier task, then starts a new
 * BaseAsyncTask wrapping an OnlineTimeRequestCallBack; its doInBackground calls
 * RequestApi.onlineTimeHeart with the control's context, and its onResponse passes the result on.
 * The flow matches the plain online-time upload, except that the context goes into the request
 * call.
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
import com.calvira.sdk.http.request.OnlineTimeHeartRequest;
import com.calvira.sdk.util.ConfigureLog4J;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

import org.apache.log4j.Logger;

/**
 * * 上传在线时长 * */
public class OnlineTimeHeartControl extends BaseControl<OnlineTimeHeartRequest>
{

	private static Logger logger = Logger.getLogger(OnlineTimeHeartControl.class);

	public OnlineTimeHeartControl(Context context, OnlineTimeHeartRequest request, String tipMsg, ActionCallBack callBack)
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
				BaseResponse baseResponse = RequestApi.onlineTimeHeart(mContext, (BaseRequest) request);
				logger.info(ConfigureLog4J.authLog + "  baseResponse：[" + baseResponse + " ]");
				return baseResponse;
			} catch (Exception e)
			{
				logger.error(ConfigureLog4J.authLog + "登陆异常，请检查网络是否正常，稍后重试！", e);
				// Failures of the call are logged and rethrown as a BaseXJException with a fixed
				// message, without the original cause.
				throw new BaseXJException("请检查网络是否正常，稍后重试！");
			}
		}

		public void onResponse(String code, String message, BaseResponse data) 
		{
			// Success and failure codes are treated alike; only a null response is dropped, and
			// then nothing is reported.
			if (data != null)
			{
				callBack.onActionResult(data.getCode(), data);
			}
		}
	}
}
