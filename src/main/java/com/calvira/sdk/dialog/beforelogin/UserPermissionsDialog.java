/*
 * Built with a Context, the dialog is not cancelable, so back and outside touches leave it up and
 * only its button acts. The click opens the system details page for this app, where permissions
 * are granted, then asks DialogManager to close the dialog. The message and button text are set on
 * the shared account-tips layout.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;

/**
 * Says that the game can't start without the storage and phone permissions, and leads to the
 * app's settings to grant them.
 */
public class UserPermissionsDialog extends BaseAnimationDialog implements View.OnClickListener {

    private Button btnConfirm;

    /**
     * This constructor is for re-creation by the framework; on this path the dialog stays
     * cancelable and gets mContext from onAttach.
     */
    public UserPermissionsDialog() {
    }

    public UserPermissionsDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ReflectResource resource = ReflectResource.getInstance(mContext);
        contentView = resource.getLayoutView("dialog_account_tips");
        ((TextView) resource.getWidgetView(contentView, "tv_message")).setText("游戏需要存储和电话权限才能运行，请在设置中允许后重新进入游戏");
        btnConfirm = (Button) resource.getWidgetView(contentView, "btn_confirm");
        btnConfirm.setText("去设置");
        return contentView;
    }

    @Override
    public void initListener() {
        super.initListener();
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void removeListener() {
        super.removeListener();
        // This undoes initListener, and calling it again is harmless.
        btnConfirm.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // The data must be "package:" followed by the host app's package name, the form the
        // details-settings action expects.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + mContext.getPackageName()));
        mContext.startActivity(intent);
        DialogManager.getInstance().closeUserPermissionsDialog();
    }
}
