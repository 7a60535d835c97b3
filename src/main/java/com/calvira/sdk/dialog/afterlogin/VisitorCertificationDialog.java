/*
 * Collects a real name and an ID card number and posts a certification request for the current
 * user. That user comes from UserManager, or from the last login record when UserManager holds
 * none. Text watchers on both fields disable the confirm button on every edit and enable it only
 * once both fields pass their checks. doUpdate repeats the name checks and the empty checks before
 * filling the request. Action code "100" closes the dialogs and clears the stored visitor user;
 * any other code shows the returned message when it is a string.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.control.update.CertificationControl;
import com.calvira.sdk.http.request.update.CertificationRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.IDCardValidate;
import com.calvira.sdk.util.common.SimpleTextWatcher;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.util.db.UserInfoDao;

@SuppressLint({"ValidFragment", "NewApi"})
@Deprecated
public class VisitorCertificationDialog extends BaseAnimationDialog implements View.OnClickListener {

    @Inject("iv_back")
    private ImageView ivBack;
    @Inject("tvDescribe")
    private TextView tvDescribe;
    @Inject("et_name")
    private EditText etName;
    @Inject("et_id_card")
    private EditText etIdCard;
    @Inject("btn_confirm")
    private Button btnConfirm;

    private View contentView;

    // Set by the text watchers; inputComplete needs both to be true before it enables the confirm
    // button.
    private boolean nameHasInputComplete = false;
    private boolean idCardHasInputComplete = false;

    private UserInfo userInfo;

    // Created in initCallBack; the same request object is refilled on each confirm.
    private CertificationControl certificationControl;
    private CertificationRequest certificationRequest;

    // Leaves userInfo unset; only the Context constructor loads the user.
    public VisitorCertificationDialog() {
    }

    public VisitorCertificationDialog(Context context) {
        super(context);

        userInfo = UserManager.getUserInfo();

        // Falls back to the database only when no user is held in memory, and closes it right
        // after the read.
        if (userInfo == null) {
            UserInfoDao dao = new UserInfoDao(mContext);
            userInfo = dao.getLastLoginUserInfo();
            dao.closeDataBase();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_certification");
        initView();
        initCallBack();
        return contentView;
    }

    private void initView() {

        ReflectResource.getInstance(mContext).inject(contentView, this);

        // Starts disabled; only inputComplete, called from the watchers, enables it.
        btnConfirm.setEnabled(false);
        ViewUtil.setFocusable(etName, etIdCard);
        etName.requestFocus();

        etName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit disables the button first, so an invalid edit cannot leave it enabled
                // from an earlier valid state.
                banConfirmButton(true);

                String name = s.toString();

                if (!CheckUtil.isLegalName(name)) {
                    nameHasInputComplete = false;
                    return;
                }

                // Length counts chars: a two-character name passes and a nine-character name
                // fails.
                if (name.length() < 2 || name.length() > 8) {
                    nameHasInputComplete = false;
                    return;
                }

                nameHasInputComplete = true;
                inputComplete();
            }
        });

        etIdCard.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                banConfirmButton(true);

                String idCard = s.toString();

                if (TextUtils.isEmpty(idCard)) {
                    idCardHasInputComplete = false;
                    return;
                }

                // The ID card passes only when validateEffective returns exactly the input. Any
                // other return value fails it.
                if (!idCard.equals(IDCardValidate.validateEffective(idCard))) {
                    idCardHasInputComplete = false;
                    return;
                }

                idCardHasInputComplete = true;
                // Each watcher calls inputComplete only on its own success. The button therefore
                // enables when one field turns valid while the other field still holds a valid
                // value.
                inputComplete();
            }
        });
    }

    private void initCallBack() {
        certificationRequest = new CertificationRequest();
        certificationControl = new CertificationControl(mContext, certificationRequest, "信息修改中...", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                // "100" is the only success code. On it the dialog stack is unwound, this dialog
                // and all others are closed, and the visitor user is cleared.
                if ("100".equals(actionCode)) {
                    DialogManager.getInstance().popAndCloseDialog();
                    DialogManager.getInstance().closeVisitorCertificationDialog();
                    DialogManager.getInstance().closeAllDialog();
                    UserManager.setVisitorUserInfo(null);
                    ToastUtil.showToast("认证成功", mContext);
                } else {
                    // A failure whose data is not a String shows no message.
                    if (data instanceof String) {
                        ToastUtil.showToast((String) data, mContext);
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void removeListener() {
        super.removeListener();
        ivBack.setOnClickListener(null);
        btnConfirm.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == ivBack.getId()) {
            doBack();
        } else if (id == btnConfirm.getId()) {
            doUpdate();
        }
    }

    private void doBack() {
        DialogManager.getInstance().closeVisitorCertificationDialog();
        // When VISITOR_CERTIFICATION_STATUS is "100", this dialog closes without popping, so no
        // earlier dialog is brought back.
        if (!"100".equals(XJConfig.VISITOR_CERTIFICATION_STATUS)) {
            DialogManager.getInstance().popDialog(mContext);
        }
    }

    private void doUpdate() {

        String idCard = etIdCard.getText().toString();
        String name = etName.getText().toString();

        // These name rules match the watcher's rules, but here each failure gets its own toast.
        // The ID number is only checked for being empty and is not revalidated here.
        if (!CheckUtil.isLegalName(name)) {
            ToastUtil.showToast("真实姓名请输入中文", mContext);
            return;
        }

        if (name.length() < 2 || name.length() > 8 ) {
            ToastUtil.showToast("姓名应输入2~8个字", mContext);
            return;
        }

        // The name is at least two characters by this point, so this check reduces to testing for
        // an empty ID number.
        if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(idCard)) {
            ToastUtil.showToast("请输入身份证号码", mContext);
            return;
        }

        if (TextUtils.isEmpty(idCard) || TextUtils.isEmpty(name)) {
            ToastUtil.showToast("输入信息有误", mContext);
            return;
        }

        certificationRequest.setRealName(name);
        certificationRequest.setIdCode(idCard);
        certificationRequest.setCheckType("1");
        certificationRequest.setUserNo(userInfo.getUserNo());
        certificationRequest.setLoginNames(userInfo.getLoginName());
        certificationRequest.setLoginName(userInfo.getLoginName());

        certificationControl.onPost();
    }

    private void inputComplete() {
        // Only enables the button; disabling is left to the watchers, which disable it before each
        // check.
        boolean complete = nameHasInputComplete & idCardHasInputComplete;
        if (complete) {
            banConfirmButton(false);
        }
    }

    // true disables the button with the gray drawable, and false enables it with the pink one.
    // Both drawables are looked up by name through ReflectResource.
    private void banConfirmButton(boolean isBan) {
        if (isBan) {
            btnConfirm.setEnabled(false);
            btnConfirm.setBackground(ReflectResource.getInstance(mContext).getDrawable("border_shape_txv_solid_gray"));
        } else {
            btnConfirm.setEnabled(true);
            btnConfirm.setBackground(ReflectResource.getInstance(mContext).getDrawable("border_shape_txv_solid_pink"));
        }
    }
}
