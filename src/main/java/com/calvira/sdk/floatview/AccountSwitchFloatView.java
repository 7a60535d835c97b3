/*
 * Shows a floating notice naming the account that just logged in, with a button for switching to
 * another account. onCreateView builds the layout, fills in the name and starts a one-shot 2000 ms
 * timer. That timer's task asks cancelHandler to remove the notice through FloatWindowManager.
 * Pressing the button stops the timer, clears the current user, closes activities and dialogs,
 * starts a new login and then releases all floating views.
 */
package com.calvira.sdk.floatview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvira.sdk.floatview.base.BaseFloatingView;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ReflectResource;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:切换帐号的提示窗口
 */
/*
 *切换帐号时提示是哪个帐号登陆成功
 */
public class AccountSwitchFloatView extends BaseFloatingView implements
		View.OnClickListener {
	private TextView tvUserName;
	private Button mBtnSwitchAccount;
	private View contentView;
	private Timer timer;

	/**
	 * The caller's own context, kept for starting the login; the base class receives only the
	 * application context.
	 */
	private Context mBaseContext;

	public AccountSwitchFloatView(Context context) {
		super(context.getApplicationContext());
		// The caller must pass a context other than its application context, or this throws.
		if (context.getClass().equals("Application")
				|| context.equals(context.getApplicationContext()))
			throw new IllegalArgumentException(
					"AccountSwitchFloatView of Context can't be ApplicationContext!!!");
		mBaseContext=context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		contentView = ReflectResource.getInstance(mContext).getLayoutView(
				"floatview_switch_accout");
		initView();
		initListener();
		initTimer();
		return contentView;
	}

	private void initTimer() {
		if (timer == null) {

			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					// The timer runs off the UI thread, so removal goes through cancelHandler
					// rather than touching the view here. Its thread ends after this one task.
					cancelHandler.sendEmptyMessage(1);
					timer.cancel();
				}
			}, 2000);
		}
	}

	private void initView() {
		tvUserName = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "message_username");
		mBtnSwitchAccount = (Button) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "toast_switch_accout");

		// Reads the login name from the current user info at the moment the view is built.
		tvUserName.setText(UserManager.getUserInfo().getLoginName());
	}

	private void initListener() {
		mBtnSwitchAccount.setOnClickListener(this);
	}

	private Handler cancelHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Once the user info has been cleared, as the switch button does, the timed removal is
			// skipped.
			if (UserManager.getUserInfo() == null) {
				return;
			}
			FloatWindowManager.getInstance().removeAccountSwitchFloatView();
		}
	};

	@Override
	public void onClick(View v) {
		// Stops the pending auto-removal; onCreateView must have run first, since it creates the
		// timer.
		timer.cancel();
		UserManager.setUserInfo(null);
		XJActivityManager.getInstance().closeAllActivity();
		DialogManager.getInstance().closeAllDialog();

		// Login starts only after the old user, activities and dialogs are gone, and it uses the
		// caller's context from mBaseContext.
		UserManager.login(mBaseContext);
		if (CallBackManager.getInstance().getLogoutAccountCallBack() != null) {
			CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
		}
		FloatWindowManager.getInstance().releaseAllViews();
	}
}
