/*
 * Uses the platform's translucent, untitled full-screen theme and keeps the Context it was given,
 * which subclasses pass to ReflectResource.
 */
package com.calvira.sdk.dialog.base;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain Dialog without title over the whole screen, for the login strip and the web pages.
 */
public class BaseFullScreenDialog extends Dialog {

    protected Context mContext;

    public BaseFullScreenDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mContext = context;
    }
}
