/*
 * Asks the server for an order number in the background and reports the outcome. onPost calls
 * cancelTask, then replaces the earlier task with a new BaseAsyncTask holding an
 * OrderNoRequestCallBack; doInBackground calls RequestApi.orderNo and onResponse routes the
 * result. Success goes to the ActionCallBack given to the constructor, while failure goes to the
 * H5 pay callback held by CallBackManager or, when none is set, to a toast.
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
import com.calvira.sdk.http.request.OrderNoRequest;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.util.ConfigureLog4J;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

import org.apache.log4j.Logger;

/**
 * * 官方订单号生成 * */
public class OrderNoControl extends BaseControl<OrderNoRequest>
{

	private static Logger logger = Logger.getLogger(OrderNoControl.class);

	public OrderNoControl(Context context, OrderNoRequest request, String tipMsg, ActionCallBack callBack)
	{
		super(context, request, tipMsg, callBack);
	}

	// 执行访问
	public void onPost()
	{
		// 取消任务
		cancelTask();

		mBaseAsyncTask = new BaseAsyncTask<BaseResponse>(mContext, new OrderNoRequestCallBack(), tipMsg);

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

	private class OrderNoRequestCallBack implements RequestCallBack<BaseResponse>
	{

		public void onPreExecute()
		{
		}

		public BaseResponse doInBackground() throws BaseXJException
		{
			try
			{
				// 直接访问
				BaseResponse baseResponse = RequestApi.orderNo((BaseRequest) request);
				logger.info(ConfigureLog4J.authLog + "  baseResponse：[" + baseResponse + " ]");
				return baseResponse;
			} catch (Exception e)
			{
				logger.error(ConfigureLog4J.authLog + "登陆异常，请检查网络是否正常，稍后重试！", e);
				// Any exception from the call is logged with its cause and replaced by a
				// BaseXJException with a fixed message.
				throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
			}
		}

		public void onResponse(String code, String message, BaseResponse data)
		{
			// Both checks must pass: a "100" code with a null body, or a body with any other code,
			// takes the failure branch. On success the callback gets the body's own getCode(), not
			// the code argument.
			if ("100".equals(code) && data != null)
			{
				// 成功
				callBack.onActionResult(data.getCode(), data);
			} else
			{
				// 失败
				if (CallBackManager.getInstance().getPayH5CallBack() != null)
				{
					// On failure the ActionCallBack is never called. A registered H5 pay callback
					// hears onPayFailed; with none registered the reason is shown.
					CallBackManager.getInstance().getPayH5CallBack().onPayFailed();
				} else
				{
					ToastUtil.showToast(message, mContext);
				}
			}
		}
	}

}
