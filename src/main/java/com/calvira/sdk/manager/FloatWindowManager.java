/*
 * Adds and removes the SDK's overlay windows (a logo, an account-switch banner and a top warning
 * banner) through the system WindowManager, from one shared instance. Each show method lazily
 * builds its view, adds it only if it has no parent, and records it in allFloatViews so
 * releaseAllViews can take every overlay down at once. The logo sits at the left edge, vertically
 * centred, with its own LayoutParams; the two banners share one top-centred LayoutParams object.
 * Showing the logo first removes every other overlay, and the static STATUS decides whether
 * showCurrentFloatWindow brings it back.
 */
package com.calvira.sdk.manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.calvira.sdk.floatview.AccountSwitchFloatView;
import com.calvira.sdk.floatview.LogoFloatView;
import com.calvira.sdk.floatview.TopWarnFloatView;
import com.calvira.sdk.floatview.base.BaseFloatingView;
import com.calvira.sdk.util.XJGame;

import java.util.ArrayList;
import java.util.List;

/**
 * 浮窗管理类
 * 
 */
public class FloatWindowManager {
	
	private static FloatWindowManager mManager;
	
	public static final int STATUS_SHOW_LOGO=1;
	
	/**
	 * Static and shared by everything that reads it. It starts at STATUS_SHOW_LOGO, so a logged-in
	 * user gets the logo; only STATUS_SHOW_LOGO is ever checked.
	 */
	public static int STATUS=STATUS_SHOW_LOGO;
	
	public static FloatWindowManager getInstance(){
		if(mManager==null){
			mManager=new FloatWindowManager();
		}
		return mManager;
	}
	
	
	
	/**
	 * Both LayoutParams objects are built here, so the banner show methods can use topCenterParams
	 * without setting it up themselves.
	 */
	private FloatWindowManager(){
		initLogoParams();
		initTopCenterParams();
	}
	
	/**
	 * Tracks every view currently added, so releaseAllViews can remove them without knowing which
	 * kinds are showing.
	 */
	private List<BaseFloatingView> allFloatViews=new ArrayList<BaseFloatingView>();
	
	private LogoFloatView mLogoFloatView;
	private AccountSwitchFloatView mAccountSwitchFloatView;
	private TopWarnFloatView mTopWarnFloatView;
	
	/**
	 * Set only when a show method creates a new view; removeView relies on it, which works because
	 * a view only has a parent after a show method added it.
	 */
	private WindowManager mWindowManager;
	
    private WindowManager.LayoutParams logoParams;
    
    /**** 初始化 logo 的Params ****/
	private void initLogoParams(){
		// Not focusable, so key input keeps going to the window behind the logo.
		logoParams= new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, 
				WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE, 
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.RGBA_8888);
		logoParams.gravity=Gravity.LEFT|Gravity.CENTER_VERTICAL;
	}
	
	private WindowManager.LayoutParams topCenterParams;
	private void initTopCenterParams(){
		topCenterParams = new WindowManager.LayoutParams(
				// 宽高
				WindowManager.LayoutParams.WRAP_CONTENT, 
				WindowManager.LayoutParams.WRAP_CONTENT,
				// 类型
                WindowManager.LayoutParams.TYPE_PHONE, 
                // 设置flag
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                // 格式
                PixelFormat.RGBA_8888);
		topCenterParams.gravity=Gravity.CENTER_HORIZONTAL|Gravity.TOP;
		topCenterParams.x=0;
		// With TOP gravity, y is an offset from the top edge, so banners sit 60 pixels down,
		// horizontally centred since x is 0.
		topCenterParams.y=60;
	}

	public void removeView(BaseFloatingView view){
		// Skips views never added or already removed, so calling this twice on one view does not
		// make the WindowManager remove it again.
		if(view.getParent()!=null){
			mWindowManager.removeView(view);
		}
	}
	
	public void releaseAllViews(){
		for(BaseFloatingView  view:allFloatViews){
			if(view!=null){
				removeView(view);
			}
		}
		// The list and all three references are cleared after removal, so the next show of any
		// kind builds a fresh view.
		allFloatViews.clear();
		mLogoFloatView = null;
		mAccountSwitchFloatView = null;
		mTopWarnFloatView = null;
	}
	

	/********** logo 浮窗 相关 ***********/
	/**
	 * 已登录且处于 logo 状态时重新显示 logo 浮窗
	 */
	public void showCurrentFloatWindow(Context context){
		// Both checks must pass; a logged-out user or any STATUS other than STATUS_SHOW_LOGO
		// leaves the screen as it is.
		if(XJGame.isLogin() && STATUS==STATUS_SHOW_LOGO){
			showLogoFloatView(context);
		}
	}
	
	/**
	 * 显示 logo 浮窗
	 */
	public void showLogoFloatView(Context context){
		// Runs before the user check, so with no user info every overlay is still removed and
		// nothing is shown.
		releaseAllViews();
		if(UserManager.getUserInfo() == null){
			return;
		}
		// releaseAllViews has just nulled mLogoFloatView, so this branch runs on every call,
		// building a new logo view and fetching the WindowManager again.
		if(mLogoFloatView==null){
			mLogoFloatView=new LogoFloatView(context);
			mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		}
		
		if(mLogoFloatView.getParent()==null){
			// Rebuilt before each add, so each logo view gets its own LayoutParams object instead
			// of the one handed to an earlier logo.
			initLogoParams();
			mLogoFloatView.setParams(logoParams);
			mWindowManager.addView(mLogoFloatView,logoParams);
			allFloatViews.add(mLogoFloatView);
		}
		
		// Reached only when a user is present; an early return above leaves STATUS unchanged.
		STATUS=STATUS_SHOW_LOGO;
	}
	
	/********** 账号切换浮窗 相关 ***********/
	/**
	 * 显示 account switch float window
	 */
	public void showAccountSwitchFloatView(Context context){

		// Unlike the logo, an existing banner is reused; the current top-warn banner is not
		// removed first.
		if(mAccountSwitchFloatView==null){
			mAccountSwitchFloatView=new AccountSwitchFloatView(context);
			mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		}
		
		if(mAccountSwitchFloatView.getParent()==null){
			// The same topCenterParams object is passed to this banner and to the top warning
			// banner.
			mAccountSwitchFloatView.setParams(topCenterParams);
			mWindowManager.addView(mAccountSwitchFloatView,topCenterParams);
			allFloatViews.add(mAccountSwitchFloatView);
		}
	}
	
	
	public void removeAccountSwitchFloatView(){
		if(mAccountSwitchFloatView==null){
			return;
		}
		removeView(mAccountSwitchFloatView);
		// Removed from the list as well, so a later releaseAllViews does not touch this view
		// again.
		allFloatViews.remove(mAccountSwitchFloatView);
		this.mAccountSwitchFloatView=null;
	}
	

	/********** 顶部通知浮窗 相关 ***********/
	/**
	 * 顶部通知浮窗
	 */
	public void showTopWarnFloatView(Context context,String content){
		// content is used only when the view is built; calling with "A" and then "B" before
		// removeTopWarnFloatView keeps showing "A".
		if(mTopWarnFloatView==null){
			mTopWarnFloatView=new TopWarnFloatView(context,content);
			mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		}
		
		if(mTopWarnFloatView.getParent()==null){
			mTopWarnFloatView.setParams(topCenterParams);
			mWindowManager.addView(mTopWarnFloatView,topCenterParams);
			allFloatViews.add(mTopWarnFloatView);
		}
	}
	
	/**
	 * Does nothing if no warning banner exists; otherwise detaches it and drops the reference so
	 * the next show builds one with new content.
	 */
	public void removeTopWarnFloatView(){
		if(mTopWarnFloatView==null){
			return;
		}
		removeView(mTopWarnFloatView);
		allFloatViews.remove(mTopWarnFloatView);
		this.mTopWarnFloatView=null;
	}
	
	/**
	 * Writes the shared static STATUS, which changes what every later showCurrentFloatWindow call
	 * does.
	 */
	public void setStatus(int status){
		STATUS=status;
	}
}
