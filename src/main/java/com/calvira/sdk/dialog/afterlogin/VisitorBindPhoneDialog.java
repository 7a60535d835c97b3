/*
 * Lets a visitor account bind a phone number. The user ticks the agreement, enters a number and an
 * SMS code, and doNext posts a validation request. When a code is requested, the callback records
 * the number it went to, and doNext then refuses any other number. On successful validation this
 * dialog closes and the account upgrade dialog opens with the phone and area code. Back closes it
 * and pops the previous dialog, or shows the visitor login center when popDialog returns null.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calvira.sdk.dialog.afterlogin.base.BasePhoneDialog;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.CheckUtil;

/**
 * 游客登录账号绑定手机号的dialog
 */
@SuppressLint("ValidFragment")
public class VisitorBindPhoneDialog extends BasePhoneDialog {


    public VisitorBindPhoneDialog(Context context) {
        super(context);
    }

    public VisitorBindPhoneDialog() {

    }

    public VisitorBindPhoneDialog(Context context, String validPhone) {
        super(context, validPhone);
    }


    @Override
    public View getContentView() {
        return ReflectResource.getInstance(mContext).getLayoutView("dialog_bind_phone");
    }

    protected void doBack() {
        DialogManager.getInstance().closeVisitorBindPhoneDialog();
        BaseAnimationDialog dialog = DialogManager.getInstance().popDialog(mContext);

        if (dialog == null) {
            DialogManager.getInstance().showVisitorLoginCenterDialog(mContext);
        }
    }

    protected void doNext() {
        // The agreement check runs first, so no other error is shown until the box is ticked.
        if (!cbSelectAgreement.isChecked()) {
            toast("请勾选《用户协议》！");
            return;
        }

        phone = etPhone.getText().toString().trim();
        if (phone.startsWith("1") && phone.length() == 11) {
        } else {
            toast("请输入正确的手机号");
            return;
        }

        // codeSentPhone is set once a code has been requested. After that, the entered number must
        // match the number the code went to. Before any request, no match is checked.
        if (codeSentPhone != null) {
            if (!codeSentPhone.equals(phone)) {
                toast("手机号或验证码验证错误");
                return;
            }
        }

        String code = etCode.getText().toString().trim();
        String codeToast = CheckUtil.checkCodeValid(code);
        if (!TextUtils.isEmpty(codeToast)) {
            toast(codeToast);
            return;
        }

        String area = tvAreaCode.getText().toString();
        // substring(1) drops the label's first character, so a label of "+86" gives "86". An empty
        // label falls back to "86".
        areaCode = TextUtils.isEmpty(area) ? "86" : area.substring(1);

        validVerifyCodeRequest.setPhone(phone);
        validVerifyCodeRequest.setKeyCode("");
        validVerifyCodeRequest.setCode(code);
        validVerifyCodeControl.onPost();
    }

    @Override
    protected void getVerifyCodeCallback(String actionCode, Object data) {
        codeSentPhone = phone;
    }

    @Override
    protected void validVerifyCodeCallback(String actionCode, Object data) {
        // Closes this dialog without popping the stack, so the upgrade dialog takes its place.
        DialogManager.getInstance().closeVisitorBindPhoneDialog();
        DialogManager.getInstance().showAccountUpgradeDialog(mContext, phone, areaCode);
    }
}
