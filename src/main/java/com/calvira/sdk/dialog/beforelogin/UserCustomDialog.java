/*
 * Shows a non-cancelable notice whose "no" button and message text both open
 * XJConfig.SDK_VERSION_URL in a viewing activity and then end the process. onCreateView loads the
 * layout by name and initView finds the four views by id name through ReflectResource.
 * initListener wires the two clickable views and turns off cancelling, and removeListener clears
 * the same two listeners.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;

/**
 * 自定义dialog
 */
@SuppressLint("ValidFragment")
public class UserCustomDialog extends BaseAnimationDialog implements View.OnClickListener,
        View.OnFocusChangeListener {

    private Context context;

    private Button btnYes, btnNo;
    private TextView messageTv, titleTv;

    public UserCustomDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("view_custom_dailog");
        initView();
        return contentView;
    }

    private void initView() {
        messageTv = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "message");
        titleTv = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "title");
        btnNo = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "no");
        btnYes = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "yes");
    }

    @Override
    public void initListener() {
        btnNo.setOnClickListener(this);
        messageTv.setOnClickListener(this);
        // With cancelling off, the back key and outside touches cannot dismiss the dialog.
        setCancelable(false);
    }

    @Override
    public void removeListener() {
        btnNo.setOnClickListener(null);
        messageTv.setOnClickListener(null);

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }

    @Override
    public void onClick(View v) {
        // Two independent checks rather than else-if; both the button and the message text lead to
        // intoLink.
        int id = v.getId();

        if (id == btnNo.getId()) {
            intoLink();
        }

        if (id == messageTv.getId()) {
            intoLink();
        }
    }


    public void intoLink() {
        // Builds an ACTION_VIEW intent for the configured URL and starts it from mContext;
        // System.exit(0) then terminates the whole process.
        Uri uri = Uri.parse(XJConfig.SDK_VERSION_URL);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        mContext.startActivity(intent);
        System.exit(0);
        DialogManager.getInstance().closeUserCustomDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }
}
