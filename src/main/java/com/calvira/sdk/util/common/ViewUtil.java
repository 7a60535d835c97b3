/*
 * Small static helpers for the input fields and views on the SDK's screens. They cover focus,
 * input filtering, password visibility, banner visibility by orientation, and the colors of the
 * countdown button. Two helpers tolerate a null view when setting a click listener or reading an
 * id. Drawables and colors are looked up by string name through ReflectResource.
 */
package com.calvira.sdk.util.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.widget.BannerLayout;
import com.calvira.sdk.widget.TimeTextView;

/**
 * 对view进行简单处理的
 * 
 *
 */
public class ViewUtil{
	
	/**
	 * 设置获得焦点
	 * 
	 * @param editText
	 */
	public static void setFocusable(EditText editText) {
		// Both flags are set so the field can take focus from touch as well as from keys.
		editText.setFocusableInTouchMode(true);
		editText.setFocusable(true);
	}

	/**
	 * @param editTexts
	 */
	public static void setFocusable(EditText... editTexts) {
		for (EditText editText : editTexts) {
			editText.setFocusableInTouchMode(true);
			editText.setFocusable(true);
		}
	}

	/**
	 * 过滤空格并限制输入长度
	 */
	public static void setTextFilter(EditText editText, final int max) {
		InputFilter filter = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
									   Spanned dest, int dstart, int dend) {
				// Drops an insertion only when it is exactly one space, as when a space is typed.
				// Returning null accepts the source as given, so pasting "a b" keeps its space.
				if (source.equals(" ")) {
					return "";
				}
				return null;
			}
		};
		// Filters run in array order, so a typed space is dropped before the length limit counts
		// characters; setFilters replaces any filters already on the field.
		InputFilter lengthFilter = new InputFilter.LengthFilter(max);
		editText.setFilters(new InputFilter[] { filter, lengthFilter });
	}

	/**
	 * 清空输入框
	 * 
	 * @param input
	 */
	public static void clearInput(EditText input) {
		input.setText("");
	}

	public static void isShowPassword(Context context, EditText input, boolean isShowPwd,
									  ImageView ivShowView) {
		ReflectResource reflectResource = ReflectResource.getInstance(context);
		// HideReturnsTransformationMethod shows the characters as plain text and
		// PasswordTransformationMethod masks them; the icon shows the state after the switch.
		if (isShowPwd) {
			HideReturnsTransformationMethod method = HideReturnsTransformationMethod
					.getInstance();
			input.setTransformationMethod(method);
			ivShowView.setImageDrawable(reflectResource.getDrawable("icon_pswd_visiable"));
		} else {
			PasswordTransformationMethod method = PasswordTransformationMethod
					.getInstance();
			input.setTransformationMethod(method);
			ivShowView.setImageDrawable(reflectResource.getDrawable("icon_pswd_invisiable"));
		}
		// Puts the cursor back at the end after the text is redisplayed with the new
		// transformation.
		input.setSelection(input.getText().length());
	}

	/**
	 * 切换banner 显示状态
	 * 
	 * @param context
	 * @param bannerLayout
	 */
	public static void switchBannerVisible(Context context, BannerLayout bannerLayout) {
		if (null == bannerLayout) {
			return;
		}
		// GONE takes the banner out of the layout rather than leaving an empty gap.
		if (ScreenUtil.getCurrentOrientation(context)) {
			bannerLayout.setVisibility(View.VISIBLE);
		} else {
			bannerLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 控制verifyBtn 显示
	 * 
	 * @param timeTextView
	 */
	public static void configVerifyCodeBtn(Context context, TimeTextView timeTextView) {
		// The button uses the red drawable when idle and when finished, the gray one while
		// counting, and white text throughout.
		int white = ReflectResource.getInstance(context).getColor("white");
		Drawable redBg = ReflectResource.getInstance(context).getDrawable("background_tv_send_code");
		Drawable grayBg = ReflectResource.getInstance(context).getDrawable("background_tv_unsend_code");
		timeTextView.setBackgroundDrawable(redBg);
		timeTextView.setTextColor(white);
		timeTextView.setRunTextColor(white);
		timeTextView.setRunDrawable(grayBg);
		timeTextView.setEndTextColor(white);
		timeTextView.setEndDrawable(redBg);
		timeTextView.setLoadingOverText("重新获取");
		timeTextView.setLoadingText("s");
	}
	
	/**
	 * 检查并标注点击事件
	 * @param view
	 * @param listener
	 */
	public static void checkViewAndSetEvent(View view,View.OnClickListener listener){
		if (view!=null) {
			view.setOnClickListener(listener);
		}
	}
	
	/**
	 * 检查并返回ViewId
	 * @param view
	 * @return
	 */
	public static int checkViewAndGetViewId(View view){
		// Returns 0 for a null view, so callers compare against 0 instead of checking for null
		// themselves.
		if (view==null) {
			return 0;
		}else {
			return view.getId();
		}
	}
	
	/**
	 * enable
	 * @param isEnable
	 * @param view
	 */
	public static void setViewEnable(boolean isEnable,View...view){
		// Applies the same flag to each view in order; a call with no views passes an empty array
		// and does nothing.
		if (view!=null) {
			for (int i = 0; i < view.length; i++) {
				view[i].setEnabled(isEnable);
			}
		}
	}
}
