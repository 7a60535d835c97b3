/*
 * Shows the SDK logo as a floating button that docks half off a screen edge and opens a row of
 * three buttons when tapped. hideLogo reads the logo's screen position. If the logo sits at the
 * left or right edge, hideLogo posts a slide that hides half of it after 3000 ms, and tag records
 * the side. A tap undoes the slide and toggles the button row. When a touch ends with the row
 * open, a timer fades the row out after showTime, and the end of that fade hides the row and
 * starts docking again.
 */
package com.calvira.sdk.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvira.sdk.floatview.base.BaseFloatingView;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.XJGame;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:logo悬浮球
 */

/**
 * 用于显示logo提醒
 */
public class LogoFloatView extends BaseFloatingView implements View.OnClickListener {

	private ImageView ivLogo;
	private View connectView;
	private int width;
	private int height;

	private Button btGameCenter;
	private Button btGift;
	private Button btUserCenter;
	private View handleView;
	private boolean isShowHandle = false;

	public Timer timer;
	/**
	 * Delay in milliseconds before the open button row fades out after a touch ends.
	 */
	public long showTime = 5000;
	private AlphaAnimation mHiddenAction;
	private Handler slideHandler;
	private Runnable slideLeftRunnable;
	private Runnable slideRightRunnable;
	/**
	 * 0 means docked left, 1 docked right and 2 neither; the slide runnables and hideLogo set it,
	 * and the tap reads it.
	 */
	private int tag = 0;
	/**
	 * True when the last tap opened the logo from the right edge, so the row's fade slides it back
	 * to the right.
	 */
	private boolean isEnd = false;

	// 触摸子视图 logo
	private FrameLayout flLogo;
	private DisplayMetrics displayMetrics;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			handleView.startAnimation(mHiddenAction);
		}
	};
	private Context mBaseContext;

	public LogoFloatView(Context context) {
		super(context.getApplicationContext());
		if (context.getClass().equals("Application")
				|| context.equals(context.getApplicationContext()))
			throw new IllegalArgumentException(
					"LogoFloatView of Context can't be ApplicationContext!!!");
		mBaseContext=context;
	}

	/**
	 * Walks the ContextWrapper base chain until it finds an Activity, and returns null if the
	 * chain ends without one.
	 */
	private Activity scanForActivity(Context context) {
		if (context == null)
			return null;
		else if (context instanceof Activity)
			return (Activity) context;
		else if (context instanceof ContextWrapper)
			return scanForActivity(((ContextWrapper) context).getBaseContext());

		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		displayMetrics = new DisplayMetrics();
		// Screen metrics come from the application resources, or otherwise from the window of the
		// Activity found by unwrapping the context.
		if (mContext instanceof Application) {
			displayMetrics = mContext.getApplicationContext().getResources()
					.getDisplayMetrics();
		} else {
			Activity activity = scanForActivity(mContext);
			activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		}
		connectView = ReflectResource.getInstance(mContext).getLayoutView(
				"lq_icon_logo");
		initViews(connectView);
		initListener();

		return connectView;
	}

	@SuppressWarnings("deprecation")
	private void initViews(View view) {

		ivLogo = (ImageView) ReflectResource.getInstance(mContext)
				.getWidgetView(view, "yl_imageView_logo");
		handleView = ReflectResource.getInstance(mContext).getWidgetView(view,
				"yl_handle_ly");
		btGameCenter = (Button) ReflectResource.getInstance(mContext)
				.getWidgetView(view, "yl_btn_game_cener");
		btGift = (Button) ReflectResource.getInstance(mContext).getWidgetView(
				view, "yl_btn_gift");
		btUserCenter = (Button) ReflectResource.getInstance(mContext)
				.getWidgetView(view, "yl_btn_user_cener");
		flLogo = (FrameLayout) ReflectResource.getInstance(mContext)
				.getWidgetView(view, "fl_logo");

		// 默认隐藏状态 只显示logo
		handleView.setVisibility(View.GONE);
		ivLogo.setVisibility(View.VISIBLE);
		mHiddenAction = new AlphaAnimation(1.0f, 0.0f);
		mHiddenAction.setDuration(300);
		mHiddenAction.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// A starting fade cancels any slide still waiting, so the logo does not dock while
				// the row is closing.
				slideHandler.removeCallbacks(slideLeftRunnable);
				slideHandler.removeCallbacks(slideRightRunnable);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				hideHandleView();
				hideLogo();
				// When the tap came from the right edge, the left slide is dropped and the right
				// slide is queued again after 3000 ms.
				if (isEnd) {
					slideHandler.removeCallbacks(slideLeftRunnable);
					slideHandler.postDelayed(slideRightRunnable, 3000);
				}

			}
		});

		int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// Unspecified specs give the logo's natural size before layout. Its width sets both the
		// half-slide distance and the right-edge test in hideLogo.
		ivLogo.measure(widthSpec, heightSpec);
		height = ivLogo.getMeasuredHeight();
		width = ivLogo.getMeasuredWidth();
		slideHandler = new Handler();
		// Slides the logo half out past the left edge over 1500 ms, e.g. width 120 gives -60 px.
		// tag 0 marks left-docked; slideRightRunnable mirrors this to the right with tag 1.
		slideLeftRunnable = new Runnable() {

			@Override
			public void run() {
				try {
					tag = 0;
					TranslateAnimation animation = new TranslateAnimation(0, (-width / 2), 0, 0);
					animation.setDuration(1500);
					animation.setFillAfter(true);
					flLogo.startAnimation(animation);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		slideRightRunnable = new Runnable() {

			@Override
			public void run() {
				try {
					tag = 1;
					TranslateAnimation animation = new TranslateAnimation(0, (width / 2), 0, 0);
					animation.setDuration(1500);
					animation.setFillAfter(true);
					flLogo.startAnimation(animation);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		// Must run after slideHandler and both runnables exist, because hideLogo posts them.
		hideLogo();

	}

	private void initListener() {

		btGameCenter.setOnClickListener(this);
		btGift.setOnClickListener(this);
		btUserCenter.setOnClickListener(this);

		// First, any queued slide is cancelled so it cannot hide a logo the user has just tapped.
		onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				slideHandler.removeCallbacks(slideLeftRunnable);
				slideHandler.removeCallbacks(slideRightRunnable);
				// A zero translation with fillAfter replaces a docked half-slide and draws the
				// logo fully in place. Tag 1 also sets isEnd so the later fade slides the logo
				// back right, and with tag 2 nothing moves.
				if (tag == 0) {
					isEnd = false;
					TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0);
					animation.setDuration(1500);
					animation.setFillAfter(true);
					flLogo.startAnimation(animation);
				} else if (tag == 1) {
					isEnd = true;
					TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0);
					animation.setDuration(1500);
					animation.setFillAfter(true);
					flLogo.startAnimation(animation);
				}
				// Toggles the row: if it is open, the fade runs and its end hides the row;
				// otherwise the row is shown at once.
				if (isShowHandle) {
					handleView.startAnimation(mHiddenAction);
				} else {
					showHandleView();
				}
			}
		};
	}

	public void showHandleView() {

		handleView.setVisibility(View.VISIBLE);
		isShowHandle = true;
	}

	public void hideHandleView() {
		handleView.setVisibility(View.GONE);
		isShowHandle = false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each of the three buttons releases every floating view.
		if (id == btGameCenter.getId()) {
			FloatWindowManager.getInstance().releaseAllViews();
		} else if (id == btGift.getId()) {
			FloatWindowManager.getInstance().releaseAllViews();
		} else if (id == btUserCenter.getId()) {
			FloatWindowManager.getInstance().releaseAllViews();

		}

	}

	@Override
	public void doOnTouchUp() {
		super.doOnTouchUp();
		// The fade is scheduled only while the row is open, and any earlier timer is replaced so
		// just one fade is pending.
		if (handleView.getVisibility() == View.VISIBLE) {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			timer = new Timer();
			// The task ends its own timer; the field may already hold a newer one.
			final Timer fadeTimer = timer;
			// The first run comes after showTime; the 60 s period never repeats because the task
			// cancels its own timer.
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					handler.sendEmptyMessage(1);
					fadeTimer.cancel();

				}
			}, showTime, 60 * 1000);
		}

	}

	@Override
	public void doChildHandleUp() {
		super.doChildHandleUp();
		// A drag moves the logo away from where a tap left it docked right.
		isEnd = false;
		if (!XJGame.isLogin()) {
			return;

		}


	}

	@Override
	protected void doChildHandleDown() {
		super.doChildHandleDown();
		// A new touch cancels a pending fade, so the row stays open while the user is touching.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removing the logo from its window tears down every floating view.
		FloatWindowManager.getInstance().releaseAllViews();
	}

	@Override
	protected void updateViewPosition() {
		super.updateViewPosition();
		// While the view is detached there is no screen position to test, so docking is not
		// checked again.
		if (getParent() == null) {
			return;
		}
		hideLogo();
	}

	private void hideLogo() {
		int[] location = new int[2];
		ivLogo.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];

		// x 0 is the left edge. For the right edge, a display width of 1080 and a logo width of
		// 120 give the test x == 960. A mismatch of even one pixel counts as neither side.
		if (x == 0) {
			slideHandler.removeCallbacks(slideRightRunnable);
			slideHandler.postDelayed(slideLeftRunnable, 3000);

		} else if (x == windowManager.getDefaultDisplay().getWidth() - width) {

			slideHandler.removeCallbacks(slideLeftRunnable);
			slideHandler.postDelayed(slideRightRunnable, 3000);
		} else {
			slideHandler.removeCallbacks(slideLeftRunnable);
			slideHandler.removeCallbacks(slideRightRunnable);
			// Away from both edges, pending slides are dropped and a zero translation clears any
			// earlier half-slide.
			tag = 2;
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0);
			animation.setDuration(1500);
			animation.setFillAfter(true);
			flLogo.startAnimation(animation);
		}
	}
}
