/*
 * Centred loading dialog with an animated image and an optional hint. onCreate inflates the layout
 * by name and builds the views. The hint can be set before or after that: setMessage keeps it in
 * mMessage and writes it to the TextView only once that view exists, and initView applies any
 * stored text. Each show resizes the window from the dp constants and centres it.
 */
package com.calvira.sdk.dialog.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.dialog.base.BaseNothingDialog;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.ScreenUtil;

public class LoadingDialog extends BaseNothingDialog {
    private TextView mTvHint;
    private ImageView mImageLoading;
    /**
     * Sizes in dp, converted to pixels with ScreenUtil.dip2px on each show.
     */
    private final int DEFAULT_WIDTH = 260;
    private final int DEFAULT_HEIGHT = 80;
    private View contentView;
    /** The hint set before onCreate has built the view; initView shows it. */
    private CharSequence mMessage;

    private Context mContext;

    public LoadingDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_loading");
        this.setContentView(contentView);
        this.initView();
        // The back key dismisses the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        mTvHint = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "loading_tv_hint");
        mImageLoading = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "loading_img");
        // Applies a hint set before onCreate, when mTvHint was still null.
        if (mMessage != null) mTvHint.setText(mMessage);
        // The image's background must be an AnimationDrawable or this cast throws; the animation
        // starts as soon as the view is built.
        AnimationDrawable anim = (AnimationDrawable) mImageLoading.getBackground();
        anim.start();
    }

    @Override
    public void setMessage(CharSequence message) {
        mMessage = message;
        if (mTvHint != null) mTvHint.setText(message);
    }

    public void setMessage(int message) {
        // Takes a string resource id; an unknown id makes getText throw
        // Resources.NotFoundException.
        setMessage(mContext.getText(message));
    }

    @Override
    public void show() {
        // Size and centre gravity are applied after super.show, on every call, so they replace
        // whatever the window attributes held before.
        super.show();
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = ScreenUtil.dip2px(mContext, DEFAULT_WIDTH);
        params.height = ScreenUtil.dip2px(mContext, DEFAULT_HEIGHT);
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
    }


}
