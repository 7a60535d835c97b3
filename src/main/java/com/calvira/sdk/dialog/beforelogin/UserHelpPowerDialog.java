/*
 * Help and permissions menu opened with an entry type, which it passes on to the privacy policy,
 * user agreement and feedback dialogs; UserAgreementDialog uses a nonzero type to reopen this menu
 * on back. initView finds the views by id name and sets the feedback button's visibility from
 * XJConfig.MOBILE_FEEDBACK_UPLOAD_BUTTON_STATUS. The dialog is not cancelable, so leaving goes
 * through the back icon, which closes it and lets backByType pick the next screen from the type,
 * or through feedback.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.quicklogin.YDQuickLogin;

@SuppressLint("ValidFragment")
public class UserHelpPowerDialog extends BaseAnimationDialog implements View.OnClickListener,
        View.OnFocusChangeListener {

    private Context context;
    private Button powerPolicy, powerAgreement, feedbackQuestion, powerAgree;
    private ImageView powerIconBack;
    /**
     * Entry type: 0 from the one-arg constructor, read by backByType and forwarded to every dialog
     * opened from this menu.
     */
    int type;

    public UserHelpPowerDialog(Context context) {
        super(context);

    }

    public UserHelpPowerDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_home_power");
        initView();
        return contentView;
    }

    private void initView() {
        powerIconBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "power_icon_back");
        powerPolicy = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "power_policy");
        powerAgreement = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "power_agreement");
        feedbackQuestion = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "feedback_question");

        // "101" hides the feedback button and "100" shows it; an empty or other value leaves the
        // visibility the layout gave it.
        if (!TextUtils.isEmpty(XJConfig.MOBILE_FEEDBACK_UPLOAD_BUTTON_STATUS)) {
            if ("101".equals(XJConfig.MOBILE_FEEDBACK_UPLOAD_BUTTON_STATUS)) {
                LogUtil.debug("mobileFeedbackButtonStatus   = " + XJConfig.MOBILE_FEEDBACK_UPLOAD_BUTTON_STATUS);
                feedbackQuestion.setVisibility(View.GONE);
            } else if ("100".equals(XJConfig.MOBILE_FEEDBACK_UPLOAD_BUTTON_STATUS)) {
                LogUtil.debug("mobileFeedbackButtonStatus   = " + XJConfig.MOBILE_FEEDBACK_UPLOAD_BUTTON_STATUS);
                feedbackQuestion.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initListener() {
        powerIconBack.setOnClickListener(this);
        powerPolicy.setOnClickListener(this);
        powerAgreement.setOnClickListener(this);
        feedbackQuestion.setOnClickListener(this);
        // Non-cancelable, so back and outside touches do not dismiss it; the back icon and
        // feedback button are the click paths out.
        setCancelable(false);
    }

    @Override
    public void removeListener() {
        powerIconBack.setOnClickListener(null);
        powerPolicy.setOnClickListener(null);
        feedbackQuestion.setOnClickListener(null);
        powerAgreement.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == powerPolicy.getId()) {
            //隐私政策
            DialogManager.getInstance().showPrivacyPolicyDialog(mContext, type);
        } else if (id == powerAgreement.getId()) {
            //用户协议
            DialogManager.getInstance().showUserAgreementDialog(mContext, type);
        } else if (id == powerIconBack.getId()) {//返回
            // Closes this dialog first, then backByType opens the screen for the entry type.
            DialogManager.getInstance().closeUserHelpPowerDialog();
            backByType();
        } else if (id == feedbackQuestion.getId()) {//问题反馈
            // Uses dismiss() rather than closeUserHelpPowerDialog; the feedback dialog receives
            // the fixed "102" code, two empty strings and the entry type.
            dismiss();
            DialogManager.getInstance().showProblemFeedbackDialog(mContext, "102", "", "", type);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }

    /**
     * 按入口类型返回对应界面
     */
    private void backByType() {
        // Type 1 restarts the one-pass login, 3 shows the visitor login center, and 2 or any other
        // value shows home; for example type 0 from the one-arg constructor lands on home.
        if (type == 1) {//一键登录
            YDQuickLogin.getInstance(mContext).doOnePass();
        } else if (type == 2) {
            DialogManager.getInstance().showHomeDialog(mContext);
        } else if (type == 3) {
            DialogManager.getInstance().showVisitorLoginCenterDialog(mContext);
        } else {
            DialogManager.getInstance().showHomeDialog(mContext);
        }
    }
}
