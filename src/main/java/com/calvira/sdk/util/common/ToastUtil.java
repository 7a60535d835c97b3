/*
 * Shows a single reusable toast with a custom layout, from any thread. Each showToast call posts a
 * Runnable to the main looper. Under synObj, the Runnable either builds the toast once from
 * "toast_bg_layout" or reuses it, writes the new text into its "pay_toast_message_tv" view, and
 * shows it. The toast is static, so it outlives the context that created it and later calls reuse
 * that first view.
 */
package com.calvira.sdk.util.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvira.sdk.resource.ReflectResource;

public class ToastUtil {
	private static Handler handler = new Handler(Looper.getMainLooper());
	private static Toast toast = null;
	private static Object synObj = new Object();
	/**
	 * Build.VERSION.SDK is the API level as a string; it is parsed once, when the class loads.
	 */
	private static int sysVersion = Integer.parseInt(Build.VERSION.SDK);

	public static void showToast(String msg, Context context) {
		ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
	}
	
	/**
	 * msgId is resolved through ReflectResource rather than through the context's own resources.
	 */
	public static void showToast(int msgId, Context context) {
		ToastUtil.showToast(context,ReflectResource.getInstance(context).getString(msgId), Toast.LENGTH_SHORT);
	}

	public static void showToast(final Context context, final String msg, final int len) {
		handler.post(new Runnable() {
			public void run() {
				synchronized (synObj) {
					if (toast != null) {
						if (sysVersion <= 14) { // 当安卓版本等于4.0以下可以取消上一条Toast
							toast.cancel();
						}
						TextView textView = (TextView) ReflectResource.getInstance(context)
								.getWidgetView(toast.getView(), "pay_toast_message_tv");
						textView.setText(msg);
						toast.setDuration(len);
						toast.setGravity(Gravity.BOTTOM, -2, -2);
					} else {
						toast = new Toast(context);
						View layout = ReflectResource.getInstance(context).getLayoutView(
								"toast_bg_layout");
						TextView textView = (TextView) ReflectResource.getInstance(context)
								.getWidgetView(layout, "pay_toast_message_tv");
						textView.setText(msg);
						toast.setView(layout);
						toast.setDuration(len);
						toast.setGravity(Gravity.BOTTOM, -2, -2);
					}
					toast.show();
				}
				// This runs after every show, outside the lock. Only an Activity context gets the
				// immersive flags; any other context just shows the toast.
				if (context instanceof Activity) {
					//全面屏toast隐藏状态栏和虚拟按键
					Activity activity = (Activity) context;
					activity.getWindow().getDecorView().setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
									View.SYSTEM_UI_FLAG_FULLSCREEN |
									View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					);
				}
			}
		});
	}
}
