/*
 * Binds a phone number to the current user on top of BasePhoneDialog's phone, code and agreement
 * fields. doNext checks the agreement, the phone format and the code, then posts SMS-code
 * validation. validVerifyCodeCallback then posts the bind request. A result of "100" closes the
 * bind dialogs and may open a certification tips dialog; any other result shows the returned
 * message.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.dialog.afterlogin.base.BasePhoneDialog;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.control.update.BindPhoneControl;
import com.calvira.sdk.http.request.update.BindPhoneRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ToastUtil;

import java.lang.reflect.Method;

/**
 * 第三方登陆绑定手机
 */
@Deprecated
@SuppressLint("ValidFragment")
public class ThirdBindPhoneDialog extends BasePhoneDialog {

    /**
     * Created once in initCallback and reused. It is filled only in validVerifyCodeCallback, after
     * the SMS code has been accepted.
     */
    private BindPhoneRequest bindPhoneRequest;

    private BindPhoneControl bindPhoneControl;

    public ThirdBindPhoneDialog() {
    }

    public ThirdBindPhoneDialog(Context context) {
        super(context);
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(mContext).getLayoutView("dialog_bind_phone");
    }

    @Override
    protected void initCallback() {
        super.initCallback();
        this.bindPhoneRequest = new BindPhoneRequest();
        this.bindPhoneControl = new BindPhoneControl(mContext, bindPhoneRequest, "", new ActionCallBack() {
            @Override
            public void onActionResult(String resultCode, Object object) {
                hideSystemUI();
                // "100" is the success code. On any other code, only a String payload is shown,
                // and other payload types are dropped without a message.
                if ("100".equals(resultCode)) {
                    // 绑定手机号成功 则关闭相关的dialog
                    DialogManager.getInstance().popAndCloseDialog();
                    DialogManager.getInstance().closeThirdBindPhoneTipsDialog();
                    DialogManager.getInstance().closeThirdBindPhoneDialog();
                    // The tips dialog appears only while IS_CERTIFICATION is "0". Its flag is true
                    // when either the WX or the QQ certification status is "100".
                    if ("0".equals(XJConfig.IS_CERTIFICATION)) {
                        DialogManager.getInstance().showThirdCertificationTipsDialog(mContext,
                                "100".equals(XJConfig.WX_CERTIFICATION_STATUS) || "100".equals(XJConfig.QQ_CERTIFICATION_STATUS));
                    }
                } else {
                    if (object instanceof String) {
                        ToastUtil.showToast((String) object, mContext);
                    }
                }
            }
        });
    }

    @Override
    public void customShow() {
        // getMethod finds public methods, including inherited ones. Any failure in the lookup or
        // the call is only printed, and the dialog is then not shown.
        String dialogTag = getClass().getSimpleName();
        try {
            Method showAllowingStateLossMethod = getClass().getMethod("showAllowingStateLoss", FragmentManager.class, String.class);
            showAllowingStateLossMethod.invoke(this, mContext.getFragmentManager(), dialogTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doBack() {
        DialogManager.getInstance().closeThirdBindPhoneDialog();
        DialogManager.getInstance().popDialog(mContext);
    }

    @Override
    protected void doNext() {
        // Checks run in a fixed order: agreement, phone, then code. Each stops at the first
        // failure with a toast.
        if (!cbSelectAgreement.isChecked()) {
            ToastUtil.showToast("请勾选《用户协议》！", mContext);
            return;
        }

        phone = etPhone.getText().toString().trim();
        // 检查手机号的有效性
        if (!phone.startsWith("1") || phone.length() != 11) {
            ToastUtil.showToast("请输入正确的手机号", mContext);
            return;
        }
        // 检查验证码的有效性
        String code = etCode.getText().toString().trim();
        String checkCodeResult = CheckUtil.checkCodeValid(code);
        if (!TextUtils.isEmpty(checkCodeResult)) {
            ToastUtil.showToast(checkCodeResult, mContext);
            return;
        }

        // 向服务器验证短信
        validVerifyCodeRequest.setPhone(phone);
        validVerifyCodeRequest.setKeyCode("");
        validVerifyCodeRequest.setCode(code);
        validVerifyCodeControl.onPost();
    }

    /**
     * Nothing happens when a code is sent; only validation drives the bind.
     */
    @Override
    protected void getVerifyCodeCallback(String actionType, Object object) {

    }

    @Override
    protected void validVerifyCodeCallback(String actionType, Object object) {
        // Assumes a logged-in user; a null UserInfo would throw here. Unbind is always sent as
        // "1".
        UserInfo userInfo = UserManager.getUserInfo();
        bindPhoneRequest.setUserNo(userInfo.getUserNo());
        bindPhoneRequest.setPhone(phone);
        bindPhoneRequest.setUnbind("1");
        bindPhoneRequest.setAreaCode(areaCode);
        bindPhoneControl.onPost();
    }

}
