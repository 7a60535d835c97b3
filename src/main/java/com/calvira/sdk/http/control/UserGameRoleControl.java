/*
 * Submits a user game-role request in the background and reacts to the result, including a forced
 * return to login when the server answers with code "2000". onPost calls cancelTask and starts a
 * new BaseAsyncTask with a UserGameRoleRequestCallBack; doInBackground calls
 * RequestApi.userGameRole, and onResponse closes the loading dialog before either notifying the
 * optional ActionCallBack or handling the failure. XJConfig.SUBMIT_TOAST_SWITCH decides whether
 * failures only show a toast or also get the "2000" handling.
 */
package com.calvira.sdk.http.control;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.base.BaseAsyncTask;
import com.calvira.sdk.http.base.BaseControl;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.http.response.UserGameRoleResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

public class UserGameRoleControl extends BaseControl<UserGameRoleRequest>
{

	public UserGameRoleControl(Context context, UserGameRoleRequest request, String tipMsg, ActionCallBack callBack)
	{
		super(context, request, tipMsg, callBack);
	}

	// 执行访问
	public void onPost()
	{
		// 取消任务
		cancelTask();

		mBaseAsyncTask = new BaseAsyncTask<UserGameRoleResponse>(mContext, new UserGameRoleRequestCallBack(), tipMsg);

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

	private class UserGameRoleRequestCallBack implements RequestCallBack<UserGameRoleResponse>
	{

		public void onPreExecute()
		{
		}

		public UserGameRoleResponse doInBackground() throws BaseXJException
		{
			try
			{
				// 直接访问
				UserGameRoleResponse baseResponse = RequestApi.userGameRole((UserGameRoleRequest) request);
				return baseResponse;
			} catch (Exception e)
			{
				// The cause is neither logged nor kept; every failure of the call becomes the same
				// fixed message.
				throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
			}
		}

		public void onResponse(String code, String message, UserGameRoleResponse data) 
		{
			// 关闭提示框
			DialogManager.getInstance().closeLoadingDialog();

			// The loading dialog is already closed whatever the outcome; only code "100" with a
			// non-null body counts as success, and callBack may be null here.
			if ("100".equals(code) && data != null)
			{
				if (callBack != null)
				{
					callBack.onActionResult(code, data);
				}
			} else
			{
				// With the switch on, every failure, "2000" included, only shows the message; with
				// it off, "2000" signs the user out. In neither case is the ActionCallBack told of
				// the failure.
				if (XJConfig.SUBMIT_TOAST_SWITCH)
				{
					// 显示失败原因
					ToastUtil.showToast(message, mContext);
				} else
				{
					// The stored user is cleared and the open activities, dialogs and float
					// windows are torn down before login is opened and the game's logout callback
					// hears onSwitch.
					if ("2000".equals(code))
					{
						// 直接退出
						// 显示失败原因
						ToastUtil.showToast(message, mContext);

						// 清空用户信息
						UserManager.setUserInfo(null);

						// 关闭所有的Activity
						XJActivityManager.getInstance().closeAllActivity();

						// 全面关闭所有弹出框
						DialogManager.getInstance().closeAllDialog();

						// 释放所有悬浮窗视图
						FloatWindowManager.getInstance().releaseAllViews();

						// 跳转登录页面
						UserManager.login(mContext);

						// 回调游戏方
						if (CallBackManager.getInstance().getLogoutAccountCallBack() != null)
						{
							CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
						}
					} else
					{
						// 显示失败原因
						ToastUtil.showToast(message, mContext);
					}
				}
			}
		}
	}
}
