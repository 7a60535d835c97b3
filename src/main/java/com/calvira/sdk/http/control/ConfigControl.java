/*
 * Fetches a config response in the background and, when the server answers with code "100" and a
 * body, passes it to the caller's ActionCallBack and closes the loading dialog. onPost builds a
 * fresh BaseAsyncTask around a BaseRequestCallBack, whose doInBackground calls RequestApi.config
 * and whose onResponse chooses between success, another onPost, or giving up with a toast. The
 * retry counter lives on the control, so every retry started from onResponse draws on the same
 * budget.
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
import com.calvira.sdk.http.response.ConfigResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.ConfigureLog4J;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

import org.apache.log4j.Logger;

public class ConfigControl extends BaseControl<BaseRequest> {

	private static Logger logger = Logger.getLogger(ConfigControl.class);

	/** Failed requests repeated so far; after three more the request gives up. */
	private int retryTimes;

	public ConfigControl(Context context, BaseRequest request, String tipMsg, ActionCallBack callBack)
	{
		super(context, request, tipMsg, callBack);
	}

	// 执行访问
	public void onPost()
	{
		// 取消任务
		cancelTask();

		mBaseAsyncTask = new BaseAsyncTask<ConfigResponse>(mContext, new BaseRequestCallBack(), tipMsg);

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

	// 默认回调
	private class BaseRequestCallBack implements RequestCallBack<ConfigResponse>
	{

		public void onPreExecute()
		{
		}

		public ConfigResponse doInBackground() throws BaseXJException
		{
			try
			{
				// 直接访问
				ConfigResponse bean = RequestApi.config((BaseRequest) request);
				logger.info(ConfigureLog4J.roleLog + "   ：doInBackground。。。[： " + bean + " ]");
				return bean;
			} catch (Exception e)
			{
				// 访问异常
				logger.error(ConfigureLog4J.authLog + "授权请求异常，请检查网络是否正常。。。 ", e);
				// Any failure of the call, runtime exceptions included, is logged with its cause
				// and replaced by one fixed message; the cause is not carried in the new
				// exception.
				throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
			}
		}

		/**
		 * With retryTimes starting at 0, failing responses see 0, 1 and 2 and retry, and the
		 * fourth failure sees 3 and gives up, so one control makes at most four requests. The
		 * counter is never reset, and success hands on data.getCode() rather than the code
		 * argument.
		 */
		public void onResponse(String code, String message, ConfigResponse data)
		{
			logger.info(ConfigureLog4J.authLog + "   data[： " + data + " ]");
			// Any other code or null data reruns onPost, three times at most; then the dialog is
			// closed and the reason shown.
			if ("100".equals(code) && data != null)
			{
				// 成功
				callBack.onActionResult(data.getCode(), data);
				// 关闭提示框
				DialogManager.getInstance().closeLoadingDialog();

			} else if (retryTimes++ < 3)
			{
				// 重新访问
				onPost();
			} else
			{
				DialogManager.getInstance().closeLoadingDialog();
				ToastUtil.showToast(message, mContext);
			}
		}
	}
}
