/*
 * The window exists as soon as the AlertDialog constructor returns, so the background is cleared
 * at construction, before any content is set. The null check covers a missing window.
 */
package com.calvira.sdk.dialog.base;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * An AlertDialog with no frame and no background of its own: its content view is all that shows.
 */
public class BaseNothingDialog extends AlertDialog {

    public BaseNothingDialog(Context context) {
        super(context);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
