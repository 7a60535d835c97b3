/*
 * Adds one shared CloseableTextWatcher, built around the given icon, to an EditText when it gains
 * focus and removes it when focus is lost, so only the focused field feeds it. The view must be an
 * EditText because it is cast.
 */
package com.calvira.sdk.util.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class SimpleFocusChangeListener implements View.OnFocusChangeListener {
	private CloseableTextWatcher closeableTextWatcher;
	public SimpleFocusChangeListener(ImageView ivDelView) {
		closeableTextWatcher =  new CloseableTextWatcher(ivDelView);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			((EditText)v).addTextChangedListener(closeableTextWatcher);
		}else{
			((EditText)v).removeTextChangedListener(closeableTextWatcher);
		}
	}
}
