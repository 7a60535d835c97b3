/*
 * Collects an account name and password for a new account, validates them and posts a
 * RegisterRequest through RegisterControl. onCreateView loads the layout and injects the @Inject
 * views, then registers an "isRegister" local-broadcast receiver and builds the request and
 * control. initListener and removeListener attach and detach the click and text listeners, and
 * removeListener also unregisters that receiver. A register attempt disables the button until the
 * broadcast arrives, and the control's result codes either close the dialog stack or pop this
 * dialog and toast the message. Back, whether from the icon or the key, closes this dialog and
 * shows the home dialog.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.http.control.login.RegisterControl;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LocalBroadcastManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.ViewUtil;

@SuppressLint("ValidFragment")
public class NormalRegisterDialog extends BaseAnimationDialog implements View.OnClickListener {
    public static String LOGIN_USER_NAME_CACHE = "";

    @Inject("iv_back")
    private ImageView ivBack;

    @Inject("tv_panel_title")
    private TextView tvPanelTitle;

    @Inject("ll_account")
    private LinearLayout accountLayout;

    @Inject("cb_select_agreement")
    private CheckBox cbSelectAgreement;

    @Inject("tv_user_agreement")
    private TextView tvUserAgreement;

    @Inject("tv_privacy_policy")
    private TextView tvPrivacyPolicy;

    @Inject("et_account")
    private EditText etAccount;
    private CloseableTextWatcher accountWatcher;

    @Inject("et_password")
    private EditText etPassword;
    private CloseableTextWatcher passwordWatcher;

    @Inject("iv_del_account")
    private ImageView ivDelAccount;

    @Inject("iv_del_password")
    private ImageView ivDelPassword;

    @Inject("iv_show_password")
    private ImageView ivShowPassword;

    @Inject("btn_register")
    private Button btnRegister;

    private RegisterControl registerControl;

    private RegisterRequest registerRequest;

    private boolean isShowPassword = false;

    private LocalBroadcastManager mLocalBroadcastManager;
    private String mAccount;
    private boolean isEditable = true;

    /**
     * Leaves mAccount null and isEditable true, so the account field starts empty and editable.
     */
    public NormalRegisterDialog() {
        super();
    }

    /**
     * account prefills the account field; isEditable false locks that field so only the password
     * can be typed.
     */
    public NormalRegisterDialog(Context mContext, String account, boolean isEditable) {
        super(mContext);
        this.mAccount = account;
        this.isEditable = isEditable;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_register_normal");

        // initView injects the views that initCallback and initListener rely on.
        initView();
        initCallback();
        return contentView;
    }

    private void initView() {
        ReflectResource.getInstance(mContext).inject(contentView, this);
        tvPanelTitle.setText("账号注册");
        // A null or empty account becomes an empty field.
        etAccount.setText(TextUtils.isEmpty(mAccount) ? "" : mAccount);
        CheckUtil.inputFilterSpace(etAccount);
        CheckUtil.inputFilterSpace(etPassword);
        ViewUtil.setFocusable(etAccount, etPassword);
        etPassword.requestFocus();

        // When locked, the account field shows no cursor and cannot gain focus, and a tap on it
        // only shows a toast.
        if (!isEditable) {
            etAccount.setCursorVisible(isEditable);
            etAccount.setFocusable(isEditable);
            etAccount.setFocusableInTouchMode(isEditable);
            etAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toast("不可编辑");
                }
            });
        }
    }


    private void initCallback() {

        // The receiver listens for the "isRegister" action and is unregistered in removeListener;
        // its only effect is re-enabling the register button.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        mLocalBroadcastManager.registerReceiver(mRegisterReceiver,
                new IntentFilter("isRegister"));

        registerRequest = new RegisterRequest();
        // Result "101" closes the whole dialog stack through registerSuccess, and "201" pops the
        // top dialog from DialogManager and toasts data, which must then be a String or the cast
        // fails; any other code is ignored.
        registerControl = new RegisterControl(mContext, registerRequest, "注册中...", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                if ("101".equals(actionCode)) {
                    registerSuccess();
                } else if ("201".equals(actionCode)) {
                    DialogManager.getInstance().popDialog(mContext);
                    toast((String) data);
                }
            }
        });


    }

    /**
     * 注册成功跳转
     */
    private void registerSuccess() {
        DialogManager.getInstance().popAndCloseStackDialog();
    }

    @Override
    public void initListener() {
        super.initListener();

        ivBack.setOnClickListener(this);
        ivDelAccount.setOnClickListener(this);
        ivDelPassword.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        // Each watcher gets its field's delete icon and is kept in a field so removeListener can
        // detach the same instance.
        etAccount.addTextChangedListener(accountWatcher = new CloseableTextWatcher(ivDelAccount));
        etPassword.addTextChangedListener(passwordWatcher = new CloseableTextWatcher(ivDelPassword));
    }

    @Override
    public void removeListener() {
        super.removeListener();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mRegisterReceiver);

        ivDelAccount.setOnClickListener(null);
        ivBack.setOnClickListener(null);
        ivDelPassword.setOnClickListener(null);
        ivShowPassword.setOnClickListener(null);
        tvUserAgreement.setOnClickListener(null);
        tvPrivacyPolicy.setOnClickListener(null);
        btnRegister.setOnClickListener(null);
        etAccount.removeTextChangedListener(accountWatcher);
        etPassword.removeTextChangedListener(passwordWatcher);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ivBack.getId()) {
            doBack();
        } else if (id == ivDelAccount.getId()) {
            ViewUtil.clearInput(etAccount);
            ViewUtil.clearInput(etPassword);
        } else if (id == ivDelPassword.getId()) {
            ViewUtil.clearInput(etPassword);
        } else if (id == ivShowPassword.getId()) {
            doShowPassword();
        } else if (id == btnRegister.getId()) {
            doRegister();
        } else if (id == tvUserAgreement.getId()) {
            openUserAgreement();
        } else if (id == tvPrivacyPolicy.getId()) {
            openPrivacyPolicy();
        }


    }

    private void doShowPassword() {
        // The state flips before the call, so the first tap passes true.
        isShowPassword = !isShowPassword;
        ViewUtil.isShowPassword(mContext, etPassword, isShowPassword, ivShowPassword);
    }

    /**
     * Closes only this dialog through DialogManager, then shows the home dialog in its place.
     */
    private void doBack() {
        DialogManager.getInstance().closeNormalRegisterDialog();
        DialogManager.getInstance().showHomeDialog(mContext);
    }

    private void openUserAgreement() {
        // This dialog is pushed onto DialogManager's stack before the agreement dialog opens;
        // openPrivacyPolicy does the same for the policy dialog.
        DialogManager.getInstance().pushDialog(mContext, this);
        DialogManager.getInstance().showUserAgreementDialog(mContext);
    }

    private void openPrivacyPolicy() {
        DialogManager.getInstance().pushDialog(mContext, this);
        DialogManager.getInstance().showPrivacyPolicyDialog(mContext);
    }

    /**
     * 注册
     */
    private void doRegister() {
        // Checks run in the order agreement, account, password, and the first failure toasts its
        // message and stops. The CheckUtil validators return an empty string for valid input and
        // error text otherwise.
        if (!cbSelectAgreement.isChecked()) {
            toast("请勾选《用户协议和隐私协议》即可进入游戏");
            return;
        }

        String account = etAccount.getText().toString().trim();
        String checkAccountResult = CheckUtil.checkNormalAccountValid(account);
        if (!TextUtils.isEmpty(checkAccountResult)) {
            toast(checkAccountResult);
            return;
        }

        String password = etPassword.getText().toString().trim();
        String checkPasswordResult = CheckUtil.checkPasswdValid(password);
        if (!TextUtils.isEmpty(checkPasswordResult)) {
            toast(checkPasswordResult);
            return;
        }
        // The button stays disabled until the "isRegister" broadcast re-enables it, which blocks a
        // second submit while the request runs. Visitor "101" and type id 1 are fixed for this
        // form, and the password fills both password fields.
        btnRegister.setEnabled(false);
        registerRequest.setLoginName(account);
        registerRequest.setLoginPwd(password);
        registerRequest.setYwPwd(password);
        registerRequest.setVisitor("101");
        registerRequest.setTypeId(1);
        registerControl.onPost();
        // Pushed after the request is posted, onto the same stack that popDialog and
        // popAndCloseStackDialog act on in the result callback.
        DialogManager.getInstance().pushDialog(mContext, this);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Back is consumed on both down and up, and doBack runs only on ACTION_UP, so one press
        // closes the dialog once; every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) doBack();
            return true;
        }

        return false;
    }


    /**
     * Created with the instance, so it already exists when initCallback registers it and
     * removeListener unregisters it.
     */
    private BroadcastReceiver mRegisterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            btnRegister.setEnabled(true);
        }
    };


}
