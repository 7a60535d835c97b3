/*
 * Collects a verification code for a phone number and, once the code is accepted, registers that
 * number. onCreateView inflates the layout by name, injects the @Inject-annotated views, styles
 * the countdown button, and builds three request/control pairs: one requests a code, one checks
 * the entered code, one registers. Control moves through callbacks: tapping the countdown button
 * requests a code, filling every code cell posts the check, and a "100" result from the check
 * fills the registration request and posts it. The request objects are fields shared by these
 * callbacks, each filled just before its control posts.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.http.control.ValidVerifyCodeControl;
import com.calvira.sdk.http.control.VerifyCodeControl;
import com.calvira.sdk.http.control.login.RegisterControl;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.SoftHideKeyBoardUtil;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.widget.TimeTextView;
import com.calvira.sdk.widget.VerificationCodeView;

/**
 * 验证码dialog
 */
@Deprecated
@SuppressLint("ValidFragment")
public class VerificationCodeDialog extends BaseAnimationDialog implements View.OnClickListener {
    /**
     * May be null; the label then shows the text "null" while the requests still receive null.
     */
    private String phone;
    @Inject("iv_back")
    private ImageView ivBack;
    @Inject("iv_close")
    private ImageView ivClose;
    @Inject("tv_phone")
    private TextView tvPhone;
    @Inject("tv_quick_login")
    private TextView tvQuickLogin;
    @Inject("tv_contact_service")
    private TextView tvContactService;
    @Inject("ttv_get_code")
    private TimeTextView ttvGetCode;
    @Inject("verify_code")
    private VerificationCodeView verificationCodeView;
    @Inject("tv_text")
    private TextView tvText;

    /**
     * Built once in initCallback and reused for every attempt; each post overwrites only the
     * fields set just before it.
     */
    private VerifyCodeRequest verifyCodeRequest;
    private ValidVerifyCodeRequest validVerifyCodeRequest;
    private RegisterRequest registerRequest;

    private VerifyCodeControl verifyCodeControl;
    private ValidVerifyCodeControl validVerifyCodeControl;
    private RegisterControl registerControl;

    public VerificationCodeDialog(Context context, String phone) {
        super(context);
        this.phone = phone;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        this.contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_verification_code");
        // initView has to run before initCallback, since the callback setup uses
        // verificationCodeView and ttvGetCode, which the injection assigns.
        initView();
        initCallback();
        return contentView;
    }

    private void initView() {
        ReflectResource.getInstance(mContext).inject(contentView, this);
        tvPhone.setText(phone == null ? "null" : phone);

        // The same white colour and drawable are used for the idle, running and finished states,
        // so those states look alike apart from their text.
        int color = ReflectResource.getInstance(mContext).getColor("white");
        Drawable drawable = ReflectResource.getInstance(mContext).getDrawable("background_tv_send_code");
        ttvGetCode.setBackgroundDrawable(drawable);
        ttvGetCode.setTextColor(color);
        ttvGetCode.setRunTextColor(color);
        ttvGetCode.setRunDrawable(drawable);
        ttvGetCode.setEndTextColor(color);
        ttvGetCode.setEndDrawable(drawable);
    }

    private void initCallback() {
        // This listener reads validVerifyCodeRequest, validVerifyCodeControl and registerRequest,
        // which are assigned further down. That works because it only fires on later user input,
        // after initCallback has returned.
        verificationCodeView.setOnCompleteListener(new VerificationCodeView.OnCompleteListener() {
            @Override
            public void onComplete(String content) {
                ToastUtil.showToast("输入完成 :" + content, mContext);
                SoftHideKeyBoardUtil.closeKeyboard(mContext);
                validVerifyCodeRequest.setPhone(phone);
                validVerifyCodeRequest.setKeyCode("");
                validVerifyCodeRequest.setCode(content);
                // The registration that follows a checked code carries the code as its ywPwd.
                registerRequest.setYwPwd(content);
                // The check's result arrives in validVerifyCodeControl's callback, which decides
                // whether registration follows.
                validVerifyCodeControl.onPost();
            }
        });


        verifyCodeRequest = new VerifyCodeRequest();
        verifyCodeControl = new VerifyCodeControl(mContext, verifyCodeRequest, "验证码获取中...", ttvGetCode, new ActionCallBack() {
            @Override
            public void onActionResult(String code, Object obj) {
                // The callback ignores its code argument, so this message appears for any result
                // the control reports.
                showToast("验证码已发送");
            }
        });

        validVerifyCodeRequest = new ValidVerifyCodeRequest();
        validVerifyCodeControl = new ValidVerifyCodeControl(mContext, validVerifyCodeRequest, "验证码检验中...", new ActionCallBack() {
            @Override
            public void onActionResult(String code, Object obj) {
                // A checked code registers the phone; otherwise the server's reason is shown.
                if ("100".equals(code)) {
                    // The phone number serves as both the bound mobile and the login name; type id
                    // 2 matches the one sendCode uses when requesting the code.
                    registerRequest.setBindMobileNo(phone);
                    registerRequest.setLoginName(phone);
                    registerRequest.setTypeId(2);
                    registerControl.onPost();
                } else {
                    // obj is cast to String, so a non-String result here would throw
                    // ClassCastException.
                    showToast((String) obj);
                }
            }
        });

        registerRequest = new RegisterRequest();
        registerControl = new RegisterControl(mContext, registerRequest, "注册中...请稍后", new ActionCallBack() {
            @Override
            public void onActionResult(String code, Object obj) {
                // Whatever code registration returns, the callback only closes the loading dialog.
                DialogManager.getInstance().closeLoadingDialog();
            }
        });


    }


    @Override
    public void initListener() {
        super.initListener();
        // Needs the injected views; calling it before onCreateView would throw a
        // NullPointerException on ivBack.
        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ttvGetCode.setOnClickListener(this);
        tvQuickLogin.setOnClickListener(this);
        tvContactService.setOnClickListener(this);
    }

    @Override
    public void removeListener() {
        super.removeListener();
        ivBack.setOnClickListener(null);
        ivClose.setOnClickListener(null);
        ttvGetCode.setOnClickListener(null);
        tvQuickLogin.setOnClickListener(null);
        tvContactService.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ivBack.getId()) {
            DialogManager.getInstance().showHomeDialog(mContext);
        } else if (v.getId() == ivClose.getId()) {

        } else if (v.getId() == ttvGetCode.getId()) {
            sendCode();
        } else if (v.getId() == tvContactService.getId()) {
            doContactService();
        } else if (v.getId() == tvQuickLogin.getId()) {
            passwordLogin();
        }
    }

    /**
     * Fills the shared request with the phone and type id 2 just before posting, so each tap sends
     * the current phone.
     */
    private void sendCode() {
        verifyCodeRequest.setPhone(phone);
        verifyCodeRequest.setTypeId(2);
        verifyCodeControl.onPost();
    }

    private void doContactService() {
    }

    /**
     * Shows tvText with whatever text it already holds. new Handler() binds to the calling
     * thread's Looper, so this must run on a thread that has one, such as the main thread.
     */
    public void showToast() {
        tvText.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                tvText.setVisibility(View.GONE);
            }
        };
        // Each call posts its own hide after 2000 ms without cancelling earlier ones: two calls
        // one second apart leave the second message visible for only about one second.
        handler.postDelayed(runnable, 2000L);
    }

    /**
     * Same as showToast() but sets the text first; the callbacks above use this to show server
     * messages inside the dialog.
     */
    public void showToast(final String content) {
        tvText.setText(content);
        tvText.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                tvText.setVisibility(View.GONE);
            }
        };
        handler.postDelayed(runnable, 2000L);
    }

    private void passwordLogin() {
        DialogManager.getInstance().pushDialog(mContext, this);
    }

    /**
     * performClick only reaches sendCode through onClick, so this sends a code only after
     * onCreateView has injected ttvGetCode and initListener has attached the listener; otherwise
     * nothing is sent.
     */
    public void autoSendCode() {
        if (ttvGetCode != null) {
            ttvGetCode.performClick();
        }
    }

}
