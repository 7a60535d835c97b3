/*
 * Hides the soft keyboard from the focused view of an Activity.
 */
package com.calvira.sdk.util.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard.
 */
public class SoftHideKeyBoardUtil {

    public static void closeKeyboard(Context context) {
        // Only a context that is itself an Activity has a focus to query; a wrapper around an
        // Activity is ignored.
        if (!(context instanceof Activity)) return;
        View focus = ((Activity) context).getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            // Hiding needs the focused view's window token, so with no focus nothing is hidden;
            // flag 0 hides the keyboard however it was shown.
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
