/*
 * Shows a message and one button whose texts are given at construction, and swallows the back key
 * so the button is the only way to act. A tap calls the ClickCallback set through
 * setClickCallback; the dialog does not close itself, so the callback decides what happens next,
 * and with no callback set the tap does nothing.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;

@SuppressLint("ValidFragment")
public class ImmaturityTipsDialog extends BaseAnimationDialog implements View.OnClickListener {

    @Inject("btn_confirm")
    private Button btnConfirm;
    @Inject("tv_message")
    private TextView tvMessage;

    private String message;
    private String btnText;
    private ClickCallback clickCallback;

    /**
     * Texts are stored here and applied in initView after injection.
     */
    public ImmaturityTipsDialog(Context context, String message, String btnText) {
        super(context);
        this.message = message;
        this.btnText = btnText;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).
                getLayoutView("dialog_account_tips");
        initView();
        return contentView;
    }

    private void initView() {
        ReflectResource.getInstance(mContext).inject(contentView, this);
        tvMessage.setText(message);
        btnConfirm.setText(btnText);
    }

    @Override
    public void initListener() {
        super.initListener();
        btnConfirm.setOnClickListener(this);
        // Returning true for KEYCODE_BACK consumes both its down and up events, so back never
        // dismisses the dialog; other keys pass through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void removeListener() {
        super.removeListener();
        btnConfirm.setOnClickListener(null);
        // Clearing the key listener lets the back key act normally again.
        getDialog().setOnKeyListener(null);

    }

    @Override
    public void onClick(View v) {
        // With no callback set the tap is ignored.
        if (clickCallback == null) {
            return;
        }
        if (v.getId() == btnConfirm.getId()) {
            clickCallback.clickCallback();
        }
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * Single-method hook for the confirm tap.
     */
    public interface ClickCallback {
        void clickCallback();
    }

}
