/*
 * Shows a visitor account that is already logged in and offers these actions: bind a phone, switch
 * account, contact customer service, open the help page, or close. Closing reports the login as a
 * success. The visitor record is read from the database using the account number saved under the
 * preference key "visitor_account". This read happens in the constructor, or in onAttach when no
 * record is held yet. onCreateView inflates the layout, registers the orientation receiver and
 * then calls initView. initView fills the account name and may at once swap this dialog for the
 * home dialog. removeListener undoes the click bindings and the receiver registration.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.entity.VisitorUserInfo;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.LocalBroadcastManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.util.db.AppSharedPreferences;
import com.calvira.sdk.util.db.VisitorUserInfoDao;
import com.calvira.sdk.widget.BannerLayout;

/**
 * 游客用户登录后的登录入口弹窗
 *
 */
@SuppressLint("ValidFragment")
public class VisitorLoginCenterDialog extends BaseAnimationDialog implements View.OnClickListener {

	@Inject("tv_current_account")
	private TextView tvCurrentAccount;
	@Inject("tv_switch_account")
	private TextView tvSwitchAccount;
	@Inject("tv_bind_phone")
	private TextView tvBindPhone;
	@Inject("tv_customer")
	private TextView tvCustomer;
	@Inject("iv_close")
	private ImageView ivClose;
	@Inject("tv_timer")
	private TextView tvTimer;
	@Inject("view_content")
	private ImageView viewContent;
	@Inject("banner_layout")
	private BannerLayout bannerLayout;

	/**
	 * The stored visitor record. It feeds the account label and the login-success callback, and it
	 * is the value CheckUtil.checkUserInfo tests.
	 */
	private VisitorUserInfo visitorUserInfo;
	/**
	 * This is only used for registration. removeListener fetches LocalBroadcastManager.getInstance
	 * again to unregister the receiver.
	 */
	private LocalBroadcastManager mLocalBroadcastManager;

	/**
	 * Reading the record here means onAttach later finds it non-null and skips a second database
	 * read.
	 */
	public VisitorLoginCenterDialog(Context context) {
		super(context);
		loadVisitorInfo(mContext);
	}

	/** The system restores the dialog through this one: the record is loaded once it is attached. */
	public VisitorLoginCenterDialog() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// If the lookup returned null, every later attach retries the read.
		if (visitorUserInfo == null) loadVisitorInfo(mContext);
	}

	/**
	 * 读取游客用户信息
	 * @param context 上下文信息
	 */
	private void loadVisitorInfo(Context context) {
		// The saved value is the visitor's account number, which is the lookup key for the stored
		// record.
		String visitorUserNo = AppSharedPreferences.getInstance(context).loadKey("visitor_account");

		VisitorUserInfoDao visitorUserInfoDao = new VisitorUserInfoDao(context);
		visitorUserInfo = visitorUserInfoDao.getVisitorUserInfo(visitorUserNo);
		// Each load opens its own DAO and closes the database right after one query, so no
		// connection outlives this method.
		visitorUserInfoDao.closeDataBase();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_visitor_login_center");

		mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		// Banner visibility follows the "calvira.orientation_change" local broadcast for as long as
		// the receiver is registered. It is registered before initView, which may close the dialog
		// and so unregister it.
		mLocalBroadcastManager.registerReceiver(mOrientationChangeReceiver,new IntentFilter("calvira.orientation_change"));
		initView();
		return contentView;
	}

	/**
	 * The boolean extra "isOrientation" decides visibility. For example, true hides the banner
	 * (GONE), while false or a missing extra shows it.
	 */
	private BroadcastReceiver mOrientationChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getBooleanExtra("isOrientation",false)) bannerLayout.setVisibility(View.GONE);
			else bannerLayout.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * 界面初始化
	 */
	private void initView() {
		// Injection must come first, because the lines below read the injected views.
		ReflectResource.getInstance(mContext).inject(contentView, this);
		String visitorAccount = visitorUserInfo.getLoginName();
		// A null or empty login name is shown as the literal text "null".
		tvCurrentAccount.setText(TextUtils.isEmpty(visitorAccount) ? "null" : visitorAccount);
		// This sets the banner's starting visibility; later orientation broadcasts then override
		// it.
		ViewUtil.switchBannerVisible(mContext,bannerLayout);

		// When CheckUtil.checkUserInfo rejects the visitor record (none, or no name or password),
		// this dialog closes itself and the home dialog opens instead.
		if(CheckUtil.checkUserInfo(visitorUserInfo)){
			DialogManager.getInstance().closeVisitorLoginCenterDialog();
			DialogManager.getInstance().showHomeDialog(mContext);
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		tvBindPhone.setOnClickListener(this);
		tvSwitchAccount.setOnClickListener(this);
		tvCustomer.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		viewContent.setOnClickListener(this);
	}

	@Override
	public void removeListener() {
		super.removeListener();
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mOrientationChangeReceiver);
		tvBindPhone.setOnClickListener(null);
		tvSwitchAccount.setOnClickListener(null);
		tvCustomer.setOnClickListener(null);
		ivClose.setOnClickListener(null);
		viewContent.setOnClickListener(null);
	}

	/**
	 * 点击响应事件
	 * @param v 被点击的View
	 */
	@Override
	public void onClick(View v) {
		// Ids are compared against the injected views in order, and only the first matching branch
		// runs.
		int viewId = v.getId();
		if (viewId == tvBindPhone.getId()) {
			// 去绑定手机
			doBindPhone();
		} else if (viewId == tvSwitchAccount.getId()) {
			// 切换账号
			doSwitchLogin();
		} else if (viewId == tvCustomer.getId()){
			// 跳转客服界面
			doContactCustomer();
		} else if (viewId == ivClose.getId()) {
			// 关闭当前弹窗
			DialogManager.getInstance().closeVisitorLoginCenterDialog();
			// 登录成功
			if (CallBackManager.getInstance().getLoginCallBack() != null) {
				// The dialog is closed first, then the visitor record is handed to the registered
				// login callback as a successful login. If no callback is registered, the close
				// happens silently.
				CallBackManager.getInstance().getLoginCallBack().onLoginSuccess(visitorUserInfo);
			}
		}else if(viewId == viewContent.getId()){
			openHelpCenter();
		}
	}

	/**
	 * 切换登录
	 */
	private void doSwitchLogin() {
		// 移除用户登录信息
		UserManager.logout();
		// 关闭游戏
		XJActivityManager.getInstance().closeAllActivity();
		// All dialogs are closed before the home dialog is shown, so the new home dialog is not
		// closed along with the rest.
		DialogManager.getInstance().closeAllDialog();
		FloatWindowManager.getInstance().releaseAllViews();
		// 显示首页弹窗
		DialogManager.getInstance().showHomeDialog(mContext);

	}

	/**
	 * 去绑定手机
	 */
	private void doBindPhone() {
		// The bind-phone dialog replaces this one rather than stacking on top of it.
		DialogManager.getInstance().closeVisitorLoginCenterDialog();
		DialogManager.getInstance().showVisitorBindPhoneDialog(mContext);
	}

	/**
	 * 跳转到客服界面
	 */
	private void doContactCustomer() {
		mContext.startActivity(new Intent(mContext, CustomServiceActivity.class));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	/**
	 * 跳转用户授权页
	 */
	private void openHelpCenter(){
		// Uses dismiss() instead of DialogManager's close method, then opens the authorization
		// dialog with mode 3.
		dismiss();
		DialogManager.getInstance().showUserHelpPowerDialog(mContext,3);
	}
}
