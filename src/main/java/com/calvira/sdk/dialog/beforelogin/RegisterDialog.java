/*
 * Runs phone-number registration: the phone and area code come in through the constructor, the
 * user asks for a code, types it with a password twice, and taps register. onCreateView loads the
 * layout by name, fills the @Inject fields, then initCallback builds three request/control pairs.
 * A register tap checks the input and posts the code check, and only that check's success callback
 * calls doRegister, which posts the registration and disables the button until an "isRegister"
 * local broadcast re-enables it. Back, from the arrow or the hardware key, closes this dialog and
 * returns to the previously stacked dialog or to home.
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.http.control.ValidVerifyCodeControl;
import com.calvira.sdk.http.control.VerifyCodeControl;
import com.calvira.sdk.http.control.login.RegisterControl;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LocalBroadcastManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.widget.TimeTextView;

/**
 * 描述：注册对话框
 */
@SuppressLint("ValidFragment")
public class RegisterDialog extends BaseAnimationDialog implements View.OnClickListener {

    @Inject("iv_back")
    private ImageView ivBack;

    @Inject("tv_phone")
    private TextView tvPhone;

    @Inject("et_code")
    private EditText etCode;

    @Inject("ttv_get_code")
    private TimeTextView ttvGetCode;

    @Inject("et_password")
    private EditText etPassword;
    /**
     * Kept in a field so removeListener can detach the same watcher instance initListener added;
     * it is null until initListener runs.
     */
    private CloseableTextWatcher passwordWatcher;

    @Inject("iv_del_password")
    private ImageView ivDelPassword;

    @Inject("iv_show_password")
    private ImageView ivShowPassword;

    @Inject("et_re_password")
    private EditText etRePassword;
    private CloseableTextWatcher rePasswordWatcher;

    @Inject("iv_del_re_password")
    private ImageView ivDelRePassword;

    @Inject("iv_show_re_password")
    private ImageView ivShowRePassword;

    @Inject("tv_user_agreement")
    private TextView tvUserAgreement;

    @Inject("tv_privacy_policy")
    private TextView tvPrivacyPolicy;

    @Inject("cb_select_agreement")
    private CheckBox cbSelectAgreement;

    @Inject("btn_register")
    private Button btnRegister;
    /**
     * phone and areaCode are set only by the three-argument constructor; with the no-arg
     * constructor both stay null and are copied into the code and register requests as null.
     */
    private String phone;
    private String areaCode;
    /**
     * Chosen once in initView from XJConfig.SMS_CODE_STATUS and sent with every code request; it
     * is always either "100" or "101".
     */
    private String smsCodeStatus;
    private LocalBroadcastManager mLocalBroadcastManager;


    /**
     * 发送验证码请求
     */
    private VerifyCodeRequest verifyCodeRequest;
    private VerifyCodeControl verifyCodeControl;
    /**
     * 注册请求
     */
    private RegisterRequest registerRequest;
    private RegisterControl registerControl;
    /**
     * 验证验证码请求
     */
    private ValidVerifyCodeRequest validVerifyCodeRequest;
    private ValidVerifyCodeControl validVerifyCodeControl;
    /**
     * Both start false, and each eye click flips its own flag before passing it to
     * ViewUtil.isShowPassword with the matching field and icon, so the two fields toggle
     * independently.
     */
    private boolean showPassword = false, showRePassword = false;


    /**
     * Leaves phone and areaCode null, so initView keeps the phone label's layout text.
     */
    public RegisterDialog() {
    }

    @SuppressLint("ValidFragment")
    public RegisterDialog(Context context, String phone, String areaCode) {
        super(context);
        this.phone = phone;
        this.areaCode = areaCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initCallback because VerifyCodeControl is handed ttvGetCode at
        // construction, and that field is only filled by the injection in initView.
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_register");
        initView();
        initCallback();
        return contentView;
    }

    /**
     * 描述：初始化界面
     */
    private void initView() {
        // Fills every @Inject field from contentView by id name; every later access to those views
        // depends on this running first.
        ReflectResource.getInstance(mContext).inject(contentView, this);
        if (!TextUtils.isEmpty(phone)) {
            tvPhone.setText(phone);
        }
        //控制焦点
        ViewUtil.setFocusable(etRePassword, etRePassword, etCode);
        // Initial focus goes to the first password field, not to the code field.
        etPassword.requestFocus();

        ViewUtil.configVerifyCodeBtn(mContext, ttvGetCode);
        // The constant-first equals also covers a null config value: "100" gives the 获取验证码 label
        // and status "100", while any other value, null included, gives 语音验证 and "101".
        if ("100".equals(XJConfig.SMS_CODE_STATUS)) {
            ttvGetCode.setText("获取验证码");
            smsCodeStatus = "100";
        } else {
            ttvGetCode.setText("语音验证");
            smsCodeStatus = "101";
        }

    }

    /**
     * 描述：回调处理
     */
    private void initCallback() {
        //注册账号成功后动态设置按钮的状态
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // Paired with the unregister in removeListener; the receiver only re-enables btnRegister,
        // which doRegister disabled right after posting.
        mLocalBroadcastManager.registerReceiver(mUpdateRegisterReceiver, new IntentFilter("isRegister"));
        registerRequest = new RegisterRequest();
        // Only action codes "101" and "201" are handled; any other code leaves the dialog open and
        // the register button in whatever state doRegister left it.
        registerControl = new RegisterControl(mContext, registerRequest, "注册中...", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                if ("101".equals(actionCode)) {
                    //关闭注册对话框
                    DialogManager.getInstance().closeRegisterDialog();
                } else if ("201".equals(actionCode)) {
                    //注册失败,提示原因
                    if (data instanceof String) {
                        toast((String) data);
                    }
                }
            }
        });
        //发送验证码请求
        verifyCodeRequest = new VerifyCodeRequest();
        // The callback calls hideSystemUI whatever the action code, so the code request's outcome
        // is not inspected here.
        verifyCodeControl = new VerifyCodeControl(mContext, verifyCodeRequest, "验证码获取中...", ttvGetCode, new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                hideSystemUI();
            }
        });
        //验证验证码
        validVerifyCodeRequest = new ValidVerifyCodeRequest();
        // Success ("100") chains straight into doRegister, so the register request is sent only
        // after the code check passes; a failure with a String payload is toasted, and a failure
        // without one shows nothing.
        validVerifyCodeControl = new ValidVerifyCodeControl(mContext, validVerifyCodeRequest, "验证码检验中...", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                if ("100".equals(actionCode)) {
                    //注册
                    doRegister();
                } else {
                    if (data instanceof String) {
                        toast((String) data);
                        hideSystemUI();
                    }
                }
            }
        });
    }


    /**
     * Every listener attached here has a matching detach in removeListener, so a view added here
     * must also be cleared there.
     */
    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);
        ivDelPassword.setOnClickListener(this);
        ivShowRePassword.setOnClickListener(this);
        ivDelRePassword.setOnClickListener(this);
        ttvGetCode.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        //密码监听
        etPassword.addTextChangedListener(passwordWatcher = new CloseableTextWatcher(ivDelPassword));
        //重复密码监听
        etRePassword.addTextChangedListener(rePasswordWatcher = new CloseableTextWatcher(ivDelRePassword));
    }

    @Override
    public void removeListener() {
        super.removeListener();
        // Unregisters the receiver registered in initCallback, looking the manager up again rather
        // than through mLocalBroadcastManager.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mUpdateRegisterReceiver);
        ivBack.setOnClickListener(null);
        ivShowPassword.setOnClickListener(null);
        ivDelPassword.setOnClickListener(null);
        ivShowRePassword.setOnClickListener(null);
        ivDelRePassword.setOnClickListener(null);
        ttvGetCode.setOnClickListener(null);
        tvUserAgreement.setOnClickListener(null);
        tvPrivacyPolicy.setOnClickListener(null);
        btnRegister.setOnClickListener(null);
        //密码监听
        etPassword.removeTextChangedListener(passwordWatcher);
        //重复密码监听
        etRePassword.removeTextChangedListener(rePasswordWatcher);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by comparing the clicked id with each injected view's id; a click on any
        // other view falls through with no effect.
        int id = v.getId();
        if (id == ivBack.getId()) {//返回
            doBack();
        } else if (id == ivShowPassword.getId()) {//显示或者隐藏密码
            showPassword = !showPassword;
            ViewUtil.isShowPassword(mContext, etPassword, showPassword, ivShowPassword);
        } else if (id == ivDelPassword.getId()) {//清空密码
            ViewUtil.clearInput(etPassword);
        } else if (id == ivShowRePassword.getId()) {//显示或者隐藏重复密码
            showRePassword = !showRePassword;
            ViewUtil.isShowPassword(mContext, etRePassword, showRePassword, ivShowRePassword);
        } else if (id == ivDelRePassword.getId()) {//清空重复密码
            ViewUtil.clearInput(etRePassword);
        } else if (id == ttvGetCode.getId()) {//验证码
            doGetCode();
        } else if (id == tvUserAgreement.getId()) {//用户协议
            openUserAgreement();
        } else if (id == tvPrivacyPolicy.getId()) {//隐私政策
            openPrivacyPolicy();
        } else if (id == btnRegister.getId()) {//注册
            // Only the trimmed texts are compared here, so "abc " and "abc" count as equal; length
            // and format rules wait until doRegister, after the code check has passed.
            String password = etPassword.getText().toString().trim();
            String rePassword = etRePassword.getText().toString().trim();
            if (password.equals(rePassword)) {
                doValidVerifyCode();
            } else {
                ToastUtil.showToast("两次密码输入不一致", mContext);
            }
        }

    }

    /**
     * 描述：返回
     */
    private void doBack() {
        //关闭注册对话框
        DialogManager.getInstance().closeRegisterDialog();
        // closeRegisterDialog runs first; popDialog then restores the dialog pushed earlier, and
        // if the stack is empty (null) the home dialog is shown instead.
        if (DialogManager.getInstance().popDialog(mContext) == null) {
            DialogManager.getInstance().showHomeDialog(mContext);
        }
    }

    /**
     * Fills the code request from the constructor's phone and area code plus the status chosen in
     * initView; type id 2 matches the one doRegister sends.
     */
    private void doGetCode() {
        verifyCodeRequest.setPhone(phone);
        verifyCodeRequest.setSmsCodeStatus(smsCodeStatus);
        verifyCodeRequest.setTypeId(2);
        verifyCodeRequest.setAreaCode(areaCode);
        verifyCodeControl.onPost();
    }

    /**
     * 查看用户协议
     */
    private void openUserAgreement() {
        // Pushing this dialog first lets UserAgreementDialog's type-0 back path, which calls
        // popDialog, come back to registration.
        DialogManager.getInstance().pushDialog(mContext, this);
        DialogManager.getInstance().showUserAgreementDialog(mContext);
    }

    /**
     * 查看隐私政策
     */
    private void openPrivacyPolicy() {
        // Same push-then-show order as the user agreement, so the stack holds this dialog while
        // the policy is open.
        DialogManager.getInstance().pushDialog(mContext, this);
        DialogManager.getInstance().showPrivacyPolicyDialog(mContext);
    }


    /**
     * 描述：验证验证码
     */
    public void doValidVerifyCode() {
        // Checks run in order, agreement box then code format; the first failure toasts and
        // returns, so no request is posted.
        if (!cbSelectAgreement.isChecked()) {
            toast("请勾选《用户协议和隐私协议》即可进入游戏");
            return;
        }
        String code = etCode.getText().toString().trim();
        String codeToast = CheckUtil.checkCodeValid(code);
        if (!TextUtils.isEmpty(codeToast)) {
            toast(codeToast);
            return;
        }
        validVerifyCodeRequest.setPhone(phone);
        // The key code is sent as an empty string; phone and the trimmed code are the values taken
        // from this dialog.
        validVerifyCodeRequest.setKeyCode("");
        validVerifyCodeRequest.setCode(code);
        validVerifyCodeControl.onPost();
    }


    /**
     * 描述：注册
     */
    private void doRegister() {
        // The code field is re-read and re-checked when the validation callback arrives, even
        // though doValidVerifyCode checked it before posting.
        String code = etCode.getText().toString().trim();
        String codeToast = CheckUtil.checkCodeValid(code);
        if (!TextUtils.isEmpty(codeToast)) {
            toast(codeToast);
            return;
        }
        String password = etPassword.getText().toString().trim();
        String rePassword = etRePassword.getText().toString().trim();

        // Both passwords are checked up front, but the first field's message is shown when both
        // fail; the equality check after them repeats the one made on click.
        String validPassword = CheckUtil.checkPasswdValid(password);
        String validRePassword = CheckUtil.checkPasswdValid(rePassword);

        if (!TextUtils.isEmpty(validPassword)) {
            toast(validPassword);
            return;
        }
        if (!TextUtils.isEmpty(validRePassword)) {
            toast(validRePassword);
            return;
        }

        if (!password.equals(rePassword)) {
            toast("两次密码输入不一致");
            return;
        }
        // The bound mobile number and the login name are both set to phone, and the same password
        // goes into loginPwd and ywPwd.
        registerRequest.setBindMobileNo(phone);
        registerRequest.setLoginPwd(password);
        //loginName要与bindMobileNo保持一致
        registerRequest.setLoginName(phone);
        registerRequest.setYwPwd(password);
        registerRequest.setTypeId(2);
        registerRequest.setAreaCode(areaCode);
        //注册时先注销
        UserManager.logout();
        // The button is disabled only after the post is issued, and only the "isRegister" receiver
        // below turns it back on.
        registerControl.onPost();
        btnRegister.setEnabled(false);
    }

    /**
     * 描述：收到注册广播后重新启用注册按钮
     */
    private BroadcastReceiver mUpdateRegisterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any intent on the filtered action re-enables the button; no extras are read.
            btnRegister.setEnabled(true);
        }
    };

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the back arrow, once, on key-up, and
        // returns true to consume both key events.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) doBack();
            return true;
        }
        return false;
    }
}
