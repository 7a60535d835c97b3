/*
 * Shows a message with a confirm button and an optional cancel button, loading its layout by name
 * through ReflectResource and filling the @Inject-marked view fields from it. The constructors
 * only store the texts and the force flag; initView applies them when onCreateView runs, so
 * nothing touches the views before the dialog is created. Button clicks go to the registered
 * OnOperatorCallback, which alone decides what happens next, since the click handler never
 * dismisses the dialog.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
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
public class AccountTipsDialog extends BaseAnimationDialog implements View.OnClickListener, DialogInterface.OnKeyListener {
    /**
     * Texts default to empty, so a dialog built with the no-argument constructor shows blank texts
     * and hides the cancel button.
     */
    private String message="";
    private String cancelBtnText="";
    private String confirmBtnText="";

    @Inject("tv_message")
    private TextView tvMessage;
    @Inject("btn_cancel")
    private Button btnCancel;
    @Inject("btn_confirm")
    private Button btnConfirm;

    private OnOperatorCallback onOperatorCallback;
    /**
     * When true, the cancel button is hidden even if cancel text was given.
     */
    private boolean isForce=false;

    public AccountTipsDialog(){
    }

    /**
     * Builds a confirm-only dialog: the cancel text is forced empty and isForce is set.
     */
    public AccountTipsDialog(Context context,String message,String confirmBtnText){
        super(context);
        this.message = message;
        this.cancelBtnText="";
        this.confirmBtnText = confirmBtnText;
        this.isForce = true;
    }
    public AccountTipsDialog(Context context,String message,String cancelBtnText,String confirmBtnText){
        super(context);
        this.message = message;
        this.cancelBtnText = cancelBtnText;
        this.confirmBtnText = confirmBtnText;
    }

    /**
     * For example, isForce true with cancel text "Later" still hides the cancel button.
     */
    public AccountTipsDialog(Context context,String message,String cancelBtnText,String confirmBtnText,boolean isForce){
        super(context);
        this.message = message;
        this.cancelBtnText = cancelBtnText;
        this.confirmBtnText = confirmBtnText;
        this.isForce = isForce;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_account_upgrade_tips");
        initView();
        return contentView;
    }

    private void initView() {
        // This call fills the view fields, so it must run before the setText calls below.
        ReflectResource.getInstance(mContext).inject(contentView,this);
        tvMessage.setText(message);
        btnConfirm.setText(confirmBtnText);
        if(TextUtils.isEmpty(cancelBtnText)){
            btnCancel.setVisibility(View.GONE);
        }
        // The cancel button is visible only when the dialog is not forced and has cancel text, and
        // it is set to VISIBLE explicitly in that case.
        if(isForce || TextUtils.isEmpty(cancelBtnText)){
            btnCancel.setVisibility(View.GONE);
        }else{
            btnCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both buttons route to onClick, and removeListener clears exactly these listeners.
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void removeListener() {
        super.removeListener();
        btnCancel.setOnClickListener(null);
        btnConfirm.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Without a registered callback, clicks do nothing.
        if(onOperatorCallback==null){
            return;
        }
        if(v.getId()==btnCancel.getId()){
            onOperatorCallback.cancel();
        }else if(v.getId()==btnConfirm.getId()){
            onOperatorCallback.confirm();
        }
    }
    public void setOnOperatorCallback(OnOperatorCallback onOperatorCallback){
        this.onOperatorCallback = onOperatorCallback;
    }
    public interface OnOperatorCallback{
        void cancel();
        void confirm();
    }
}
