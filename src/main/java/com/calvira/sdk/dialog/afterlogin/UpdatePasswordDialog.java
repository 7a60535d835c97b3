/*
 * Sets a new password for the account behind a given phone number. Both password fields are
 * validated and must match, then UpdatePwdControl posts the request. Its callback clears the
 * stored user, closes every dialog and opens the login dialog prefilled with the phone and area
 * code. The back icon and the hardware back key close this dialog and pop the previous one.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.control.update.UpdatePwdControl;
import com.calvira.sdk.http.request.update.UpdatePwdRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.ViewUtil;

@SuppressLint("ValidFragment")
public class UpdatePasswordDialog extends BaseAnimationDialog implements View.OnClickListener {

    /**
     * phone and areaCode are set only by the three-argument constructor. A dialog made with the
     * no-argument constructor keeps them null, and a null areaCode later falls back to +86.
     */
    private String phone;
    private String areaCode;
    /**
     * Toggled on each tap of the eye icons, and passed on to ViewUtil.isShowPassword.
     */
    private boolean showPasswordStatus = false;
    private boolean showRePasswordStatus = false;
    @Inject("iv_back")
    private ImageView ivBack;
    @Inject("et_password")
    private EditText etPassword;
    @Inject("iv_del_password")
    private ImageView ivDelPassword;
    @Inject("iv_show_password")
    private ImageView ivShowPassword;
    @Inject("et_re_password")
    private EditText etRePassword;
    @Inject("iv_del_re_password")
    private ImageView ivDelRePassword;
    @Inject("iv_show_re_password")
    private ImageView ivShowRePassword;
    @Inject("btn_update_password")
    private Button btnUpdatePassword;
    private UpdatePwdRequest updatePasswordRequest;
    private UpdatePwdControl updatePasswordControl;

    public UpdatePasswordDialog() {
    }

    public UpdatePasswordDialog(Context context, String phone, String areaCode) {
        super(context);
        this.phone = phone;
        this.areaCode = areaCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_update_password");
        initView();
        initCallBack();
        return contentView;
    }

    /**
     * The control is built in onCreateView, and onDestroy calls cancel on it, so onDestroy relies
     * on the view having been created.
     */
    private void initCallBack() {

        updatePasswordRequest = new UpdatePwdRequest();
        updatePasswordControl = new UpdatePwdControl(mContext, updatePasswordRequest, "密码重置中...", new ActionCallBack() {
            @Override
            public void onActionResult(String actionType, Object object) {
                // actionType is not inspected. Whatever result arrives, the stored user is
                // cleared, so the user must log in again with the new password.
                UserManager.setUserInfo(null);
                // 关闭所有的dialog
                DialogManager.getInstance().closeAllDialog();
                // 显示登陆的dialog
                UserInfo userInfo = new UserInfo();
                userInfo.setLoginName(phone);
                userInfo.setBindMobileNo(phone);
                // Example: a dialog opened with areaCode null prefills the login with +86, while
                // "+852" is passed through unchanged.
                userInfo.setAreaCode(areaCode == null ? "+86" : areaCode);
                DialogManager.getInstance().showNormalUserLoginDialog(mContext, userInfo, true);
            }
        });
    }

    private void initView() {
        ReflectResource.getInstance(mContext).inject(contentView, this);
        // 密码输入框过滤空格
        CheckUtil.inputFilterSpace(etPassword, etRePassword);
        ViewUtil.setFocusable(etPassword, etRePassword);
        etPassword.requestFocus();
        // Each field is given its own delete icon, which the watcher receives.
        etPassword.addTextChangedListener(new CloseableTextWatcher(ivDelPassword));
        etRePassword.addTextChangedListener(new CloseableTextWatcher(ivDelRePassword));
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        ivDelPassword.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);
        ivDelRePassword.setOnClickListener(this);
        ivShowRePassword.setOnClickListener(this);
        btnUpdatePassword.setOnClickListener(this);
    }

    @Override
    public void removeListener() {
        ivBack.setOnClickListener(null);
        ivDelPassword.setOnClickListener(null);
        ivShowPassword.setOnClickListener(null);
        ivDelRePassword.setOnClickListener(null);
        ivShowRePassword.setOnClickListener(null);
        btnUpdatePassword.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == ivBack.getId()) {
            doBack();
        } else if (id == ivDelPassword.getId()) {
            ViewUtil.clearInput(etPassword);
        } else if (id == ivShowPassword.getId()) {
            // The flag is flipped before the call, so the first tap passes true.
            showPasswordStatus = !showPasswordStatus;
            ViewUtil.isShowPassword(mContext, etPassword, showPasswordStatus, ivShowPassword);
        } else if (id == ivDelRePassword.getId()) {
            ViewUtil.clearInput(etRePassword);
        } else if (id == ivShowRePassword.getId()) {
            showRePasswordStatus = !showRePasswordStatus;
            ViewUtil.isShowPassword(mContext, etRePassword, showRePasswordStatus, ivShowRePassword);
        } else if (id == btnUpdatePassword.getId()) {
            doUpdatePassword();
        }
    }

    private void doBack() {
        DialogManager.getInstance().closeUpdatePasswordDialog();
        DialogManager.getInstance().popDialog(mContext);
    }

    /**
     * Validation order is password, then repeat, then equality, and only the first failure is
     * shown. For example, a valid password with a mismatched repeat passes both format checks and
     * then fails on equality.
     */
    private void doUpdatePassword() {
        String password = etPassword.getText().toString().trim();
        String rePassword = etRePassword.getText().toString().trim();

        String passwordToast = CheckUtil.checkPasswdValid(password);
        String rePasswordToast = CheckUtil.checkPasswdValid(rePassword);

        if (!TextUtils.isEmpty(passwordToast)) {
            ToastUtil.showToast(passwordToast, mContext);
            return;
        }
        if (!TextUtils.isEmpty(rePasswordToast)) {
            ToastUtil.showToast(rePasswordToast, mContext);
            return;
        }
        if (!password.equals(rePassword)) {
            ToastUtil.showToast("两次密码输入不一致", mContext);
            return;
        }
        UserInfo userInfo = UserManager.getUserInfo();
        // The user number is sent only while someone is logged in; the phone is always sent.
        if (userInfo != null) {
            updatePasswordRequest.setUserNo(userInfo.getUserNo());
        }
        updatePasswordRequest.setPhone(phone);
        // Both the current and new password fields carry the newly entered value.
        updatePasswordRequest.setLoginPwd(password);
        updatePasswordRequest.setNewLoginPwd(password);
        updatePasswordControl.onPost();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and cancels any request still pending, so its callback no
        // longer reopens dialogs.
        updatePasswordControl.cancel();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key is consumed on both DOWN and UP, but doBack runs only on UP, so one press
        // closes the dialog once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) doBack();
            return true;
        } else {
            return false;
        }
    }

}
