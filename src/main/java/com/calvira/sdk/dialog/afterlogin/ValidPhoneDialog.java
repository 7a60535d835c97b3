/*
 * Verifies a phone number with an SMS code before a follow-up step, using the phone form, requests
 * and controls of BasePhoneDialog. Both constructors set SMS type 1. doNext checks the number and
 * code locally, then posts the validation request. On success the callback re-enables the next
 * button and hands the phone and area code to the listener the caller set. Back, by button or key,
 * closes this dialog and pops the previous one, and shows the home dialog when popDialog returns
 * null.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.calvira.sdk.dialog.afterlogin.base.BasePhoneDialog;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ViewUtil;

/**
 * 通过手机号验证身份的dialog
 */
@SuppressLint("ValidFragment")
public class ValidPhoneDialog extends BasePhoneDialog {

    public ValidPhoneDialog(Context context) {
        super(context);
        this.smsTypeId = 1;
    }

    public ValidPhoneDialog() {
        // Sets the same SMS type as the Context constructor, so a dialog recreated through this
        // constructor sends the same kind of code.
        this.smsTypeId = 1;
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(mContext).getLayoutView("dialog_valid_phone");
    }

    @Override
    protected void initCallback() {
        super.initCallback();
    }



    protected void doBack() {
        DialogManager.getInstance().closeValidPhoneDialog();

        BaseAnimationDialog dialog = DialogManager.getInstance().popDialog(mContext);

        if (dialog == null) {
            DialogManager.getInstance().showHomeDialog(mContext);
        }
    }

    protected void doNext() {
        phone = etPhone.getText().toString().trim();
        // Accepts only an 11-character value starting with "1". Any other length or first
        // character stops here with a toast, before the code is checked.
        if (phone.startsWith("1") && phone.length() == 11) {
        } else {
            toast("请输入正确的手机号");
            return;
        }

        String code = etCode.getText().toString().trim();
        String codeToast = CheckUtil.checkCodeValid(code);
        if (!TextUtils.isEmpty(codeToast)) {
            toast(codeToast);
            return;
        }

        // The key code is sent empty; the request carries only the phone and the entered code.
        validVerifyCodeRequest.setPhone(phone);
        validVerifyCodeRequest.setKeyCode("");
        validVerifyCodeRequest.setCode(code);
        validVerifyCodeControl.onPost();
    }

    @Override
    protected void getVerifyCodeCallback(String actionCode, Object data) {

    }

    @Override
    protected void validVerifyCodeCallback(String actionCode, Object data) {
        btnNext.setEnabled(true);
        // The listener has to be set before the code is validated. UserLoginCenterDialog sets it
        // right after showing this dialog.
        buttonOnClickListener.onClick(phone, areaCode);
    }

    private ButtonOnClickListener buttonOnClickListener;

    public void setButtonOnClickListener(ButtonOnClickListener buttonOnClickListener) {
        this.buttonOnClickListener = buttonOnClickListener;
    }

    public interface ButtonOnClickListener {
        public void onClick(String phone, String areaCode);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ivBack.getId()) {
            doBack();
        } else if (id == ivDelPhone.getId()) {
            ViewUtil.clearInput(etPhone);
        } else if (id == ttvGetCode.getId()) {
            doGetCode();
        } else if (id == btnNext.getId()) {
            doNext();
        } else if (id == llArea.getId()) {
            showAreaPopUpWindow();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // doBack runs only on key release, so one press closes once; both the down and up
            // events are still consumed.
            if (event.getAction() == KeyEvent.ACTION_UP) doBack();
            return true;
        }
        return false;
    }


}
