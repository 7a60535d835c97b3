/*
 * Snaps raw sensor angles to 0, 90, 180 or 270 when they fall within 10 degrees of those values.
 * When the snapped value changes and system auto-rotate is enabled, it clears the activity's
 * requested orientation and sends message 4097 to XJGame.MAIN_HANDLER. As an
 * OrientationEventListener, it receives angles only while it is enabled. isHorizontal tracks the
 * last snapped value: true for 90 and 270.
 */
package com.calvira.sdk.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.calvira.sdk.util.common.ScreenUtil;

/**
 * 此类主要通过屏幕的旋转角度来判断显示方向，方向改变时通知主线程处理
 */
public class OrientationDetector extends OrientationEventListener {

	private Activity mActivity;
	private boolean isHorizontal;
	/**
	 * -1 means there is no known orientation. Because it is reset to -1 on ORIENTATION_UNKNOWN,
	 * the next valid angle always counts as a change.
	 */
	private int mOrientation = -1;

	public OrientationDetector(Activity activity) {
		super(activity);
		mActivity = activity;
		isHorizontal = ScreenUtil.getCurrentOrientation(mActivity);
	}

	@Override
	public void onOrientationChanged(int orientation) {
		if (mActivity != null && !mActivity.isFinishing()) {
			int mLastOrientation = mOrientation;
			if (orientation == ORIENTATION_UNKNOWN) {
				mOrientation = -1;
				return;
			}
			// Angles from 351 to 359 and from 0 to 9 go to the portrait branch. Angles between the
			// bands inside 10 to 350 keep the previous value. For example, 95 becomes 90, while 45
			// changes nothing and so sends no message.
			if (orientation <= 350 && orientation >= 10) {
				if (orientation > 80 && orientation < 100) {//横屏 与水平方向 10度角范围
					mOrientation = 90;
					isHorizontal = true;
				} else if (orientation > 170 && orientation < 190) {
					mOrientation = 180;
					isHorizontal = false;
				} else if (orientation > 260 && orientation < 280) {
					mOrientation = 270;
					isHorizontal = true;
				}
			} else {//竖屏 10度角范围
				mOrientation = 0;
				isHorizontal = false;
			}
			//横竖屏切换【没打开的话，就不处理】
			boolean autoLock = false;
			try {
				// 部分手机此功能系统无法支持
				autoLock = Settings.System.getInt(mActivity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0;
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}
			if (autoLock) {
				return;
			}
			// The activity is unlocked and the handler is notified only when the snapped value
			// actually changed, not on every sensor event.
			if (mLastOrientation != mOrientation) {
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				XJGame.MAIN_HANDLER.sendEmptyMessage(4097);
			}
		}
	}

	public void setRequestedOrientation(int type) {
		mActivity.setRequestedOrientation(type);
	}


}
