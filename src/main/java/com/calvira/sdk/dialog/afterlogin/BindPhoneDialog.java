/*
 * Provides the phone-binding dialog on top of BasePhoneDialog, supplying its layout by name, its
 * back action and the checks run before the verification-code request. doNext validates the
 * agreement box, the phone and the code in that order. It stops at the first failure with a toast,
 * and only then fills validVerifyCodeRequest and posts it.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calvira.sdk.dialog.afterlogin.base.BasePhoneDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.CheckUtil;

@SuppressLint("ValidFragment")
public class BindPhoneDialog extends BasePhoneDialog {
    public BindPhoneDialog(){
    }

    public BindPhoneDialog(Context context){
        super(context);
    }
    @Override
    public View getContentView() {
        return ReflectResource.getInstance(mContext).getLayoutView("dialog_bind_phone");
    }

    @Override
    protected void getVerifyCodeCallback(String actionCode, Object data) {

    }

    @Override
    protected void validVerifyCodeCallback(String actionCode, Object data) {

    }

    @Override
    protected void doBack() {
        DialogManager.getInstance().closeBindPhoneDialog();
        DialogManager.getInstance().popDialog(mContext);
    }

    @Override
    protected void doNext() {
        if(!cbSelectAgreement.isChecked()){
            toast("请勾选《用户协议》！");
            return;
        }
        phone = etPhone.getText().toString().trim();
        // For example, "12345678901" passes. A number starting with another digit, or any length
        // other than 11, is rejected.
        if(!phone.startsWith("1") || phone.length()!=11){
            toast("请输入正确的手机号");
            return;
        }
        // A phone that differs from codeSentPhone is rejected, with a message that does not say
        // which of phone or code failed.
        if(!phone.equals(codeSentPhone)){
            toast("手机号或验证码验证错误");
            return;
        }
        String code = etCode.getText().toString().trim();
        // CheckUtil returns an error text for an invalid code, and an empty text means the code is
        // accepted.
        String codeToast = CheckUtil.checkCodeValid(code);
        if(!TextUtils.isEmpty(codeToast)) {
            toast(codeToast);
            return;
        }

        validVerifyCodeRequest.setPhone(phone);
        validVerifyCodeRequest.setKeyCode("");
        validVerifyCodeRequest.setCode(code);
        validVerifyCodeControl.onPost();
    }
}
