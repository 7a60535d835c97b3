/*
 * Turns the current visitor account into a phone-bound account with a password. The visitor record
 * is read once at construction, the user types the password twice, and doUpgrade validates it
 * before starting a chain of three requests: upgrade visitor, bind phone, set password. Each
 * callback starts the next step only when its control reports "100". The loading dialog opened at
 * the start is closed by whichever step fails, or by the last step. When the last step reports
 * "100", the visitor record becomes a stored UserInfo and the current user, and then the login
 * callback and the certification tips dialog follow.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.calvira.sdk.entity.VisitorUserInfo;
import com.calvira.sdk.http.control.update.BindPhoneControl;
import com.calvira.sdk.http.control.update.UpdatePwdControl;
import com.calvira.sdk.http.control.update.UpdateVisitorControl;
import com.calvira.sdk.http.request.update.BindPhoneRequest;
import com.calvira.sdk.http.request.update.UpdatePwdRequest;
import com.calvira.sdk.http.request.update.UpdateVisitorRequest;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.DateUtil;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.util.db.AppSharedPreferences;
import com.calvira.sdk.util.db.UserInfoDao;
import com.calvira.sdk.util.db.VisitorUserInfoDao;

import java.util.Date;

@SuppressLint("ValidFragment")
public class AccountUpgradeDialog extends BaseAnimationDialog implements View.OnClickListener,DialogInterface.OnKeyListener {
    /**
     * Per-field visibility flags. Each click flips one and passes it to ViewUtil.isShowPassword.
     */
    private boolean showRePassword = false;
    private boolean showPassword = false;

    @Inject("iv_back")
    private ImageView ivBack;
    @Inject("et_password")
    private EditText etPassword;
    /**
     * Kept so that removeListener can remove the same watcher instance that initListener added.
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
    @Inject("btn_upgrade")
    private Button btnUpgrade;
    @Inject("tv_current_account")
    private TextView tvCurrentAccount;

    /**
     * Each request object is given to its control's constructor once in initCallback, then filled
     * in just before that control's onPost call.
     */
    private UpdateVisitorControl updateVisitorControl;
    private UpdateVisitorRequest updateVisitorRequest;
    private BindPhoneControl bindPhoneControl;
    private BindPhoneRequest bindPhoneRequest;
    private UpdatePwdControl updatePasswordControl;
    private UpdatePwdRequest updatePasswordRequest;

    /**
     * phone and areaCode come from the constructor. password is set only after doUpgrade has
     * validated it.
     */
    private String phone;
    private VisitorUserInfo visitorUserInfo;
    private String areaCode;
    private String password;

    public AccountUpgradeDialog(){

    }
    /**
     * Reads the visitor record at construction so that initView and all three requests use it, and
     * closes the DAO right after the read.
     */
    public AccountUpgradeDialog(Context context,String phone,String areaCode){
        super(context);
        this.phone = phone;
        this.areaCode = areaCode;
        VisitorUserInfoDao visitorUserInfoDao = new VisitorUserInfoDao(mContext);
        this.visitorUserInfo = visitorUserInfoDao.getVisitorUserInfo();
        visitorUserInfoDao.closeDataBase();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_account_upgrade");
        initView();
        initCallback();
        return contentView;
    }

    private void initView() {
        ReflectResource.getInstance(mContext).inject(contentView,this);
        // This assumes a visitor record was found at construction, because visitorUserInfo is
        // dereferenced here without a check.
        String currentAccount = visitorUserInfo.getLoginName();
        if(!TextUtils.isEmpty(currentAccount)){
            tvCurrentAccount.setText(currentAccount);
        }
        ViewUtil.setTextFilter(etPassword,32);
        ViewUtil.setTextFilter(etRePassword,32);
        ViewUtil.setFocusable(etPassword,etRePassword);
        // The first password field gets focus when the dialog opens.
        etPassword.requestFocus();
    }

    private void initCallback() {
        bindPhoneRequest = new BindPhoneRequest();
        // This is the second step. On "100" it goes on to set the password and leaves the loading
        // dialog open. Any other code closes the loading dialog and shows a failure toast.
        bindPhoneControl = new BindPhoneControl(mContext, bindPhoneRequest, "", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                if("100".equals(actionCode)){
                    doUpdatePassword();
                }else {
                    DialogManager.getInstance().closeLoadingDialog();
                    ToastUtil.showToast("升级失败，请重试",mContext);
                }
            }
        });

        updatePasswordRequest = new UpdatePwdRequest();
        updatePasswordControl = new UpdatePwdControl(mContext, updatePasswordRequest, "", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                // This is the last step, so the loading dialog is closed on both outcomes.
                DialogManager.getInstance().closeLoadingDialog();
                if(actionCode.equals("100")){
                    UserManager.saveLastLoginUserType(mContext,1);
                    AppSharedPreferences preferences = AppSharedPreferences.getInstance(mContext);
                    // The stored visitor account is read before the key is cleared, and it is used
                    // to fetch that visitor's record before deleteAll empties the table. Changing
                    // this order would lose the record.
                    String visitorAccount = preferences.loadKey("visitor_account");
                    preferences.saveKey("visitor_account","");
                    VisitorUserInfoDao visitorUserInfoDao = new VisitorUserInfoDao(mContext);
                    VisitorUserInfo visitorUserInfo = visitorUserInfoDao.getVisitorUserInfo(visitorAccount);
                    visitorUserInfoDao.deleteAll();
                    visitorUserInfoDao.closeDataBase();

                    UserInfoDao userInfoDao = new UserInfoDao(mContext);
                    // The new UserInfo starts from the visitor record. The password, area code,
                    // phone and login time are then set from this dialog's values, and the
                    // nickname defaults to the user number.
                    UserInfo userInfo = new UserInfo(visitorUserInfo,false);
                    userInfo.setLoginPwd(password);
                    userInfo.setAreaCode(areaCode);
                    userInfo.setUserNo(visitorUserInfo.getUserNo());
                    userInfo.setToken(visitorUserInfo.getToken());
                    userInfo.setBindMobileNo(phone);
                    userInfo.setIsPhoneLogin("1");
                    userInfo.setLastLoginTime(DateUtil.dateToStrLong(new Date()));
                    userInfo.setVisitor("101");
                    userInfo.setNickname(userInfo.getUserNo());
                    userInfoDao.insert(userInfo);
                    userInfoDao.closeDataBase();

                    // In-memory state switches from the visitor to the new user before the dialog
                    // closes and listeners are told.
                    UserManager.setUserInfo(userInfo);
                    UserManager.setVisitorUserInfo(null);
                    DialogManager.getInstance().closeAccountUpgradeDialog();
                    // The login callback is optional, so it is checked for null.
                    if(CallBackManager.getInstance().getLoginCallBack()!=null){
                        CallBackManager.getInstance().getLoginCallBack().onLoginSuccess(userInfo);
                    }
                    // The tips dialog gets true only when XJConfig.VISITOR_CERTIFICATION_STATUS
                    // equals "100".
                    DialogManager.getInstance().showVisitorCertificationTipsDialog(mContext,
                            "100".equals(XJConfig.VISITOR_CERTIFICATION_STATUS));
                }else{
                    ToastUtil.showToast("升级失败，请重试",mContext);
                }
            }
        });
        updateVisitorRequest = new UpdateVisitorRequest();
        // This is the first step. On "100" it goes on to bind the phone. Any other code closes the
        // loading dialog and shows a failure toast.
        updateVisitorControl = new UpdateVisitorControl(mContext, updateVisitorRequest, "", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                if("100".equals(actionCode)){
                    doBindPhone();
                }else {
                    DialogManager.getInstance().closeLoadingDialog();
                    ToastUtil.showToast("升级失败，请重试",mContext);
                }
            }
        });

    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);
        ivDelPassword.setOnClickListener(this);
        ivShowRePassword.setOnClickListener(this);
        ivDelRePassword.setOnClickListener(this);
        btnUpgrade.setOnClickListener(this);
        // Each watcher is assigned and registered in one expression, so the field holds the
        // instance that removeListener needs.
        etPassword.addTextChangedListener(passwordWatcher = new CloseableTextWatcher(ivDelPassword));
        etRePassword.addTextChangedListener(rePasswordWatcher = new CloseableTextWatcher(ivDelRePassword));
    }
    @Override
    public void removeListener() {
        super.removeListener();
        ivBack.setOnClickListener(null);
        ivShowPassword.setOnClickListener(null);
        ivDelPassword.setOnClickListener(null);
        ivShowRePassword.setOnClickListener(null);
        ivDelRePassword.setOnClickListener(null);
        btnUpgrade.setOnClickListener(null);
        etPassword.removeTextChangedListener(passwordWatcher);
        etRePassword.removeTextChangedListener(rePasswordWatcher);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by the id of each injected view.
        int id = v.getId();
        if(id==ivBack.getId()){
            doBack();
        }else if(id==ivShowPassword.getId()){
            showPassword = !showPassword;
            ViewUtil.isShowPassword(mContext,etPassword,showPassword,ivShowPassword);
        }else if(id==ivDelPassword.getId()){
            ViewUtil.clearInput(etPassword);
        }else if(id==ivShowRePassword.getId()){
            showRePassword = !showRePassword;
            ViewUtil.isShowPassword(mContext,etRePassword,showRePassword,ivShowRePassword);
        }else if(id==ivDelRePassword.getId()){
            ViewUtil.clearInput(etRePassword);
        }else if(id==btnUpgrade.getId()){
            doUpgrade();
        }
    }

    /**
     * Back closes this dialog and reopens the visitor bind-phone dialog with the same phone. Both
     * the back icon and the hardware back key end up here.
     */
    private void doBack() {
        DialogManager dialogManager = DialogManager.getInstance();
        dialogManager.closeAccountUpgradeDialog();
        dialogManager.showVisitorBindPhoneDialog(mContext,phone);
    }
    /**
     * Both inputs are trimmed before checking, so "abc123 " and "abc123" count as equal. The first
     * password's error is shown first, then the second's, and the mismatch check comes last.
     */
    private void doUpgrade() {
        String password = etPassword.getText().toString().trim();
        String rePassword = etRePassword.getText().toString().trim();
        String pwdToast = CheckUtil.checkPasswdValid(password);
        String rePwdToast = CheckUtil.checkPasswdValid(rePassword);
        if(!TextUtils.isEmpty(pwdToast)){
            ToastUtil.showToast(pwdToast,mContext);
            return;
        }
        if(!TextUtils.isEmpty(rePwdToast)){
            ToastUtil.showToast(rePwdToast,mContext);
            return;
        }
        if(!password.equals(rePassword)){
            ToastUtil.showToast("两次密码输入不一致",mContext);
            return;
        }
        // The password is stored in the field for doUpdatePassword and for the UserInfo saved
        // afterwards. The local variable shadows this field.
        this.password = password;
        doUpgradeVisitor();
    }

    // Upgrades the visitor account; its success binds the phone, and that sets the password
    private void doUpgradeVisitor() {
        DialogManager.getInstance().showLoadingDialog(mContext,"升级中，请稍后...");
        // If there is no visitor record, the request is posted without a user number.
        if(visitorUserInfo!=null){
            updateVisitorRequest.setUserNo(visitorUserInfo.getUserNo());
        }
        updateVisitorControl.onPost();
    }

    private void doBindPhone() {
        bindPhoneRequest.setPhone(phone);
        bindPhoneRequest.setUnbind("1");
        // Reached only from the upgrade-visitor callback. visitorUserInfo is used here without a
        // null check.
        bindPhoneRequest.setUserNo(visitorUserInfo.getUserNo());
        bindPhoneRequest.setAreaCode(areaCode);
        bindPhoneControl.onPost();
    }


    private void doUpdatePassword() {
        updatePasswordRequest.setUserNo(visitorUserInfo.getUserNo());
        // This is the password that doUpgrade validated and stored.
        updatePasswordRequest.setNewLoginPwd(password);
        updatePasswordRequest.setPhone(phone);
        updatePasswordControl.onPost();
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Both the down and up events of back are consumed, but doBack runs only on up, so one
        // press goes back once.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if (event.getAction() == KeyEvent.ACTION_UP) doBack();
            return true;
        }else{
            // Other keys are left to default handling.
            return false;
        }
    }
}
