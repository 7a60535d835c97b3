/*
 * Gives every SDK dialog an untitled DialogFragment with a transparent window, attached to the
 * host Activity's framework FragmentManager. The Activity is resolved from any Context by
 * TelephoneUtil.scanForActivity: at construction, or in onAttach for instances the framework
 * re-creates. Every exit path (dismiss, onDismiss, onDestroyView) calls removeListener only while
 * both the dialog and contentView exist. The default hooks do nothing, and the default onKey lets
 * keys pass.
 */
package com.calvira.sdk.dialog.base;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.ToastUtil;

/**
 * Base of the SDK's dialogs: a framework DialogFragment shown on the game's Activity. Subclasses
 * build contentView in onCreateView; the base sets itself as the dialog's key listener, then calls
 * initListener once the dialog holds the view, and removeListener before the dialog goes.
 */
public abstract class BaseAnimationDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    protected Activity mContext;
    protected View contentView;
    private String objectName;

    /**
     * This constructor is used when the framework re-creates the fragment; mContext then stays
     * null until onAttach.
     */
    public BaseAnimationDialog() {
    }

    public BaseAnimationDialog(Context context) {
        mContext = TelephoneUtil.scanForActivity(context);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An Activity set by the Context constructor is kept; this fills mContext only for the
        // no-argument path.
        if (mContext == null) mContext = TelephoneUtil.scanForActivity(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme, so only the title is dropped.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // A dialog that closed itself while its view was built has no dialog left to fill.
        if (getDialog() == null) setShowsDialog(false);
        super.onActivityCreated(savedInstanceState);
        // When no dialog exists, the window setup and initListener are skipped as well, so
        // initListener only ever runs with a live dialog.
        if (getDialog() == null) return;
        Window window = getDialog().getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setOnKeyListener(this);
        initListener();
    }

    @Override
    public void onDestroyView() {
        // removeListener can run from here, from onDismiss and from dismiss, so a subclass's
        // version must tolerate being called more than once.
        if (getDialog() != null && contentView != null) removeListener();
        super.onDestroyView();
    }

    /**
     * A dialog that goes by itself, as the back key cancels it, lets go of its listeners here while
     * it is still held: the framework drops it before onDestroyView.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (getDialog() != null && contentView != null) removeListener();
        super.onDismiss(dialog);
    }

    public void initListener() {
    }

    public void removeListener() {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves the key to the dialog's own handling, so back still cancels a
        // cancelable dialog.
        return false;
    }

    /** Shows the dialog on its Activity, tagged with its class's simple name. */
    public void customShow() {
        // mContext must already be set. The tag lets findFragmentByTag locate the dialog: for
        // example, a UserPermissionsDialog is tagged "UserPermissionsDialog".
        show(mContext.getFragmentManager(), getClass().getSimpleName());
    }

    public void customDismiss() {
        dismiss();
    }

    /**
     * Dismisses the dialog while it is on its Activity. Its listeners go first, while the dialog is
     * still held: dismissing drops it before onDestroyView.
     */
    @Override
    public void dismiss() {
        // A dialog that is not added yet or already removed is skipped, so a second dismiss, or
        // one before show, does nothing.
        if (!isAdded()) return;
        if (getDialog() != null && contentView != null) removeListener();
        // Allowing state loss lets this run after the Activity has saved its state, where a plain
        // dismiss would throw.
        dismissAllowingStateLoss();
    }

    /** Hides the dialog's window while keeping the dialog. */
    public void hideDialog() {
        // Unlike dismiss, this keeps the fragment added and its listeners in place; showDialog
        // brings the window back.
        if (getDialog() != null) getDialog().hide();
    }

    public void showDialog() {
        if (getDialog() != null) getDialog().show();
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    protected void toast(String msg) {
        ToastUtil.showToast(msg, mContext);
    }

    /** In full screen, keeps the system bars hidden while the dialog shows; nothing before it has a window. */
    protected void hideSystemUI() {
        if (!XJConfig.FULL_SCREEN || getDialog() == null || getDialog().getWindow() == null) return;
        // In sticky immersive mode a swipe shows the bars briefly, and they then hide again by
        // themselves.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
