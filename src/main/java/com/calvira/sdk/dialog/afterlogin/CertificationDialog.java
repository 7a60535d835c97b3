/*
 * Collects a real name and ID number, enables the confirm button only when both fields pass local
 * checks, and posts them with the user's number and login name through a CertificationControl. The
 * two text watchers each set their own flag and call inputComplete, which enables the button only
 * while no retry countdown is running (times equal to 60). The result callback counts failures:
 * the first two re-enable the button, the third to seventh start a 60-second countdown on a
 * main-looper Handler, and from the eighth on a global XJConfig flag blocks every later submit.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.calvira.sdk.util.common.SimpleTextWatcher;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.util.db.UserInfoDao;

@SuppressLint({"ValidFragment", "NewApi"})
public class CertificationDialog extends BaseAnimationDialog implements View.OnClickListener {

    // The @Inject fields are filled by the inject call in initView from the inflated layout, by
    // the resource names given.
    @Inject("tvDescribe")
    private TextView tvDescribe;
    @Inject("iv_back")
    private ImageView ivBack;
    @Inject("et_name")
    private EditText etName;
    @Inject("et_id_card")
    private EditText etIdCard;
    @Inject("btn_confirm")
    private Button btnConfirm;

    private CertificationControl certificationControl;
    private CertificationRequest certificationRequest;

    // Per-field validity flags; each watcher writes only its own, and inputComplete reads both.
    private boolean nameHasInputComplete = false;
    private boolean idCardHasInputComplete = false;
    // Failed submissions so far; selects which of the three failure responses runs.
    private int tryAgainTimes = 0;
    // Seconds left in the retry countdown; 60 doubles as "no countdown running", which
    // inputComplete checks before enabling the button.
    private int times = 60;
    // Bound to the main looper so the countdown runnable updates the button on the UI thread.
    private Handler calculateTimeHandler = new Handler(Looper.getMainLooper());
    private Runnable tryAgainCalculateTime;
    private UserInfo userInfo;

    // Takes the logged-in user from UserManager and falls back to the last login stored in the
    // local database, closing the DAO right after that single read.
    public CertificationDialog(Context context) {
        super(context);
        userInfo = UserManager.getUserInfo();
        if (userInfo == null) {
            UserInfoDao userInfoDao = new UserInfoDao(mContext);
            userInfo = userInfoDao.getLastLoginUserInfo();
            userInfoDao.closeDataBase();
        }
    }

    // Uses the given user as is, with no fallback lookup.
    public CertificationDialog(Context context, UserInfo userInfo) {
        super(context);
        this.userInfo = userInfo;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).
                getLayoutView("dialog_certification");
        initView();
        initCallBack();
        return contentView;
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Must come first: every later line in this method uses the injected views.
        ReflectResource.getInstance(mContext).inject(contentView, this);
        // Starts disabled; only inputComplete turns it back on.
        btnConfirm.setEnabled(false);

        // 设置EditText焦点切换
        ViewUtil.setFocusable(etName, etIdCard);
        etName.requestFocus();

        // 监听名字输入情况
        etName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit disables the button first, so it comes back only if both flags hold
                // after this change. Example: "ab" that passes isLegalName sets the flag; deleting
                // to one character clears it and the button stays off.
                banConfirmButton(true);
                String name = s.toString();
                if (!CheckUtil.isLegalName(name)) { // 姓名不合法
                    nameHasInputComplete = false;
                    return;
                }
                // Same 2–8 length bound that doUpdate checks before submitting.
                if (name.length() >= 2 && name.length() <= 8) {
                    nameHasInputComplete = true;
                    inputComplete();
                } else {
                    nameHasInputComplete = false;
                }
            }
        });

        // 监听身份证输入状况
        etIdCard.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Disables first like the name watcher; the only check on the ID is that it is
                // non-empty, with no format check here.
                banConfirmButton(true);
                String idCard = s.toString();
                if (TextUtils.isEmpty(idCard)) {
                    idCardHasInputComplete = false;
                    return;
                }
                if (TextUtils.isEmpty(idCard)) {
                    idCardHasInputComplete = false;
                    return;
                }
                idCardHasInputComplete = true;
                inputComplete();
            }
        });
    }

    /**
     * 初始化回调
     */
    private void initCallBack() {
        certificationRequest = new CertificationRequest();
        // The request object is shared: doUpdate fills it and onPost sends it. Only action code
        // "100" counts as success, which closes the stacked, certification and remaining dialogs
        // before the toast.
        certificationControl = new CertificationControl(mContext, certificationRequest, "信息修改中...", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {

                if ("100".equals(actionCode)) {
                    DialogManager.getInstance().popAndCloseStackDialog();
                    DialogManager.getInstance().closeCertificationDialog();
                    DialogManager.getInstance().closeAllDialog();
                    toast("认证成功");
                } else {
                    // The failure message is shown only when data is a String.
                    if (data instanceof String) {
                        toast((String) data);
                    }
                    // Trace: failures 1 and 2 give counts 1 and 2 and re-enable the button;
                    // failures 3–7 start a countdown; failures 8 and 9 set the global lock; after
                    // that the count stays at 9 and nothing changes.
                    if (tryAgainTimes <= 8) {
                        tryAgainTimes++;
                        if (tryAgainTimes < 3) {
                            btnConfirm.setEnabled(true);
                        } else if (tryAgainTimes < 8) {
                            btnConfirm.setBackground(ReflectResource.getInstance(mContext).getDrawable("btn_unable_gray"));
                            btnConfirm.setEnabled(false);
                            // Resets times so the countdown always starts by showing "60s".
                            times = 60;
                            calculateTimeHandler.post(tryAgainCalculateTime);
                        } else {
                            XJConfig.IS_CAN_CERTIFICATION = true;
                        }
                    }
                }
            }
        });

        // Each run shows the seconds left, decrements and reposts itself one second later; at zero
        // it restores the label, pink background and enabled state and resets times to 60, so
        // inputComplete can enable the button again. From 60 that takes 61 runs, about 60 seconds.
        tryAgainCalculateTime = new Runnable() {
            @Override
            public void run() {
                if (times <= 0) {
                    btnConfirm.setEnabled(true);
                    btnConfirm.setText("确认");
                    btnConfirm.setBackground(ReflectResource.getInstance(mContext).getDrawable("border_shape_txv_solid_pink"));
                    times = 60;
                    calculateTimeHandler.removeCallbacks(tryAgainCalculateTime);

                } else {
                    btnConfirm.setBackground(ReflectResource.getInstance(mContext).getDrawable("border_shape_txv_solid_gray"));
                    String text = times + "s";
                    btnConfirm.setText(text);
                    times--;
                    calculateTimeHandler.postDelayed(tryAgainCalculateTime, 1000);
                }
            }

        };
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
        // Drops a pending tick so the countdown stops touching the button once listeners are
        // removed.
        calculateTimeHandler.removeCallbacks(tryAgainCalculateTime);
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

    /**
     * 执行后退操作
     */
    private void doBack() {
        // Closes this dialog through the manager, then calls popDialog with the context.
        DialogManager.getInstance().closeCertificationDialog();
        DialogManager.getInstance().popDialog(mContext);
    }

    /**
     * 提交实名认证
     */
    private void doUpdate() {

        // The global lock set after the eighth failure stops the submit before any input is read.
        if (XJConfig.IS_CAN_CERTIFICATION) {
            btnConfirm.setBackground(ReflectResource.getInstance(mContext).getDrawable("btn_unable_gray"));
            toast("您验证次数过多,请退出重试");
            return;
        }
        String idCard = etIdCard.getText().toString();
        String name = etName.getText().toString();
        // Repeats the watchers' name rules, here with a toast for each failure.
        if (!CheckUtil.isLegalName(name)) {
            toast("真实姓名请输入中文");
            return;
        }
        if (name.length() < 2 || name.length() > 8) {
            toast("姓名应输入2~8个字");
            return;
        }
        // By this point the name has 2–8 characters, so this toasts whenever the ID is empty.
        if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(idCard)) {
            toast("请输入身份证号码");
            return;
        }

        if (TextUtils.isEmpty(idCard) || TextUtils.isEmpty(name)) {
            toast("输入信息有误");
            return;
        }
        // Fills the shared request and posts it; the login name goes into both login-name fields
        // and the check type is fixed at "1".
        certificationRequest.setRealName(name);
        certificationRequest.setIdCode(idCard);
        certificationRequest.setCheckType("1");
        certificationRequest.setUserNo(userInfo.getUserNo());
        certificationRequest.setLoginNames(userInfo.getLoginName());
        certificationRequest.setLoginName(userInfo.getLoginName());
        certificationControl.onPost();
    }

    /**
     * 输入完成判定
     */
    private void inputComplete() {
        // Both flags must be true. Each watcher sets only its own flag. While the retry countdown
        // runs (times below 60), only the countdown re-enables the button.
        boolean complete = nameHasInputComplete & idCardHasInputComplete;
        if (complete && times == 60) {
            banConfirmButton(false);
        }
    }


    /**
     * 禁止按钮
     *
     * @param isBan 是否禁止
     */
    private void banConfirmButton(boolean isBan) {
        // Enabled state and background change together, gray when banned and pink when allowed, so
        // the look matches whether the button can be tapped.
        if (isBan) {
            btnConfirm.setEnabled(false);
            btnConfirm.setBackground(ReflectResource.getInstance(mContext).getDrawable("border_shape_txv_solid_gray"));
        } else {
            btnConfirm.setEnabled(true);
            btnConfirm.setBackground(ReflectResource.getInstance(mContext).getDrawable("border_shape_txv_solid_pink"));
        }
    }

}
