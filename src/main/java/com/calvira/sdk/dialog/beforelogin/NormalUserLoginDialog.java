/*
 * Account-and-password login dialog. It inflates its layout by name, fills the @Inject fields, and
 * pre-fills the form from saved normal-user accounts. By default it uses the first saved account;
 * when built with a fixed account, it uses that one and locks the account field. A drop-down popup
 * lists the saved accounts, lets the user pick one and handles deletions through the adapter's
 * callback. A login tap checks the agreement box and the input format, then hands a fresh UserInfo
 * to DialogManager's loading dialog. Before any child dialog opens, this dialog is pushed onto
 * DialogManager's stack, so back or failure paths can pop back to it.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.adapter.OptionsAdapter;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.dialog.afterlogin.ValidPhoneDialog;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.control.CheckUserControl;
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.common.SoftHideKeyBoardUtil;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.util.db.UserInfoDao;

import java.util.ArrayList;

/**
 * 普通用户账号登录
 *
 */
@SuppressLint("ValidFragment")
public class NormalUserLoginDialog extends BaseAnimationDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Shared by every instance because it is static. It is written only by doLogin, only for an
     * editable dialog, and only after both input checks pass, so it holds the last account name
     * actually submitted.
     */
    public static String LOGIN_USER_NAME_CACHE = "";

    @Inject("ll_account")
    private LinearLayout accountLayout;
    /**
     * Not injected: it lives in the separate pop_options layout and is fetched by hand in
     * initView.
     */
    private ListView accountList;

    @Inject("et_account")
    private EditText etAccount;
    /**
     * Kept so removeListener can detach the exact watcher instance that initListener attached;
     * each watcher is tied to the delete icon of its field.
     */
    private CloseableTextWatcher accountWatcher;

    @Inject("et_password")
    private EditText etPassword;
    private CloseableTextWatcher passwordWatcher;

    @Inject("iv_back")
    private ImageView ivBack;

    @Inject("iv_del_account")
    private ImageView ivDelAccount;

    @Inject("iv_select")
    private ImageView ivSelect;

    @Inject("iv_del_password")
    private ImageView ivDelPassword;

    @Inject("btn_login")
    private Button btnLogin;

    @Inject("tv_find_password")
    private TextView tvFindPassword;

    @Inject("tv_contact_customer")
    private TextView tvContactCustomer;

    @Inject("iv_show_password")
    private ImageView ivShowPassword;

    @Inject("cb_select_agreement")
    private CheckBox cbSelectAgreement;

    @Inject("tv_user_agreement")
    private TextView tvUserAgreement;

    @Inject("tv_privacy_policy")
    private TextView tvPrivacyPolicy;

    /**
     * Alternate login button that switchLoginButton shows while the agreement box is unticked;
     * onClick only shows a reminder toast for it and never starts a login.
     */
    @Inject("btn_login1")
    private Button btnLoginUnchecked;


    /**
     * Built in initData from mUserInfos. The delete callback and showPopupWindow both depend on
     * it, so it must exist before initCallback runs.
     */
    private OptionsAdapter mOptionsAdapter;
    private ArrayList<UserInfo> mUserInfos;

    /**
     * Created lazily on the first showPopupWindow call and reused afterwards; it stays null if the
     * drop-down is never opened.
     */
    private PopupWindow ppw;
    private View listContentView;


    private CheckUserControl checkUserControl;

    /**
     * Toggled by doShowPassword; false means the password starts masked.
     */
    private boolean isShowPassword = false;

    /**
     * False only through the three-argument constructor. It locks the account field, hides the
     * drop-down arrow and makes doLogin send typeId "1" instead of "2".
     */
    private boolean isEditable = true;//是否可编辑,当前用户账号


    private LoginRequest loginRequest;

    /**
     * When isEditable is false this must be non-null, because initData reads its login name and
     * password without a null check. When editable, it is replaced by the first saved account, the
     * picked drop-down entry, or an empty UserInfo after its entry is deleted.
     */
    private UserInfo mUserInfo;//当前用户账号


    /**
     * Set only by the String constructor and sent only on the editable login path; otherwise it
     * stays empty.
     */
    private String areaCode = "";
    public NormalUserLoginDialog() {
    }

    public NormalUserLoginDialog(Context mContext) {
        super(mContext);
    }

    /**
     * Opens the dialog on one given account; passing false for isEditable makes that account
     * read-only.
     */
    public NormalUserLoginDialog(Context mContext, UserInfo userInfo, boolean isEditable) {
        super(mContext);

        this.mUserInfo = userInfo;
        this.isEditable = isEditable;

    }
    public NormalUserLoginDialog(Context mContext, String areaCode) {
        super(mContext);
        this.areaCode = areaCode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {


        // Must run before initView, because inject and the later field writes all resolve against
        // this contentView.
        this.contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_login_normal");

        // The order is required: initView fills the views that initData writes to, and initData
        // creates mOptionsAdapter, which initCallback registers on.
        initView();
        initData();

        initCallback();


        return contentView;
    }


    private void initView() {
        ReflectResource.getInstance(this.mContext).inject(this.contentView, this);

        // The popup's content is inflated once here and later handed to the PopupWindow, so the
        // list view and the popup share this one view.
        this.listContentView = ReflectResource.getInstance(mContext).getLayoutView("pop_options");
        this.accountList = (ListView) ReflectResource.getInstance(mContext).getWidgetView(listContentView, "list");


        // Blocks space characters in both fields, so typed values never contain spaces.
        CheckUtil.inputFilterSpace(etAccount);
        CheckUtil.inputFilterSpace(etPassword);


        ViewUtil.setFocusable(etAccount, etPassword);

        etAccount.requestFocus();


        // A locked account field gets no cursor and no focus, and loses the drop-down arrow;
        // tapping it only shows a "not editable" toast.
        if (!isEditable) {//不可编辑
            etAccount.setCursorVisible(isEditable);
            etAccount.setFocusable(isEditable);
            etAccount.setFocusableInTouchMode(isEditable);

            ivSelect.setVisibility(View.GONE);


            etAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toast("不可编辑");
                }
            });


        }


    }

    private void initData() {

        // The database is closed right after the read; the dialog then works only on the in-memory
        // list.
        UserInfoDao userInfoDao = new UserInfoDao(mContext);
        mUserInfos = userInfoDao.getNormalUserInfoList();
        userInfoDao.closeDataBase();
        if (isEditable) {//可编辑
            // If there are no saved accounts, mUserInfo stays as passed in and both fields stay
            // empty.
            if (mUserInfos.size() != 0) {
                //默认取第一条
                mUserInfo = mUserInfos.get(0);

                // The fields are filled only when CheckUtil.checkUserInfo returns false for the
                // chosen entry.
                if (!CheckUtil.checkUserInfo(mUserInfo)) {
                    // Prefers the bound mobile number and falls back to the login name when
                    // CheckUtil.checkNull flags the number. For example, an entry with no bound
                    // number but login name "abc" shows "abc".
                    etAccount.setText(CheckUtil.checkNull(mUserInfo.getBindMobileNo()) ? mUserInfo.getLoginName() : mUserInfo.getBindMobileNo());
                    // Moves the cursor to the end of the pre-filled text instead of the start.
                    etAccount.setSelection(etAccount.getText().length());
                    ivDelAccount.setVisibility(View.VISIBLE);

                    etAccount.requestFocus();

                    etPassword.setText(mUserInfo.getLoginPwd());
                }
            }
        } else {
            // A fixed account always shows its login name, never a bound mobile number. The
            // password is filled only when it is non-empty.
            String account = mUserInfo.getLoginName();
            String password = mUserInfo.getLoginPwd();
            etAccount.setText(account);
            if (!TextUtils.isEmpty(password)) {
                etPassword.setText(password);
            }
        }


        mOptionsAdapter = new OptionsAdapter(this.mContext, mUserInfos);
        accountList.setAdapter(mOptionsAdapter);

    }

    private void initCallback() {
        // Runs when an entry is removed from the drop-down. It resets the form only when the
        // removed entry is the current account, matched both by equals and by a non-null, equal
        // login name.
        mOptionsAdapter.setDeleteCallback(new OptionsAdapter.DeleteCallback() {
            @Override
            public void delete(UserInfo userInfo) {

                if (userInfo != null) {
                    if (userInfo.equals(mUserInfo)) {

                        String srcLoginName = mUserInfo.getLoginName();
                        String targetLoginName = userInfo.getLoginName();

                        if (srcLoginName != null && srcLoginName.equals(targetLoginName)) {
                            // Replaces the current account with an empty UserInfo instead of null,
                            // so later reads of mUserInfo do not hit a null reference. The
                            // password field is not cleared here.
                            mUserInfo  = new UserInfo();
                            etAccount.setText("");
                            // Once the last saved entry is gone, the popup is dismissed instead of
                            // being left open and empty.
                            if(mOptionsAdapter.getCount() == 0) {
                                closePopupWindow();
                            }
                        }
                    }
                }

            }
        });
    }


    /**
     * Any listener added here must be undone in removeListener. The watchers are created anew on
     * each call and kept in fields for that reason.
     */
    @Override
    public void initListener() {
        super.initListener();
        ivDelAccount.setOnClickListener(this);
        ivSelect.setOnClickListener(this);
        accountList.setOnItemClickListener(this);
        ivBack.setOnClickListener(this);
        ivDelPassword.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvFindPassword.setOnClickListener(this);
        tvContactCustomer.setOnClickListener(this);
        etAccount.addTextChangedListener(accountWatcher = new CloseableTextWatcher(ivDelAccount));
        etPassword.addTextChangedListener(passwordWatcher = new CloseableTextWatcher(ivDelPassword));
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        cbSelectAgreement.setOnClickListener(this);
        btnLoginUnchecked.setOnClickListener(this);
    }

    /**
     * Mirrors initListener one to one, including removing the exact watcher instances stored
     * there.
     */
    @Override
    public void removeListener() {
        super.removeListener();
        ivDelAccount.setOnClickListener(null);
        ivSelect.setOnClickListener(null);
        accountList.setOnItemClickListener(null);
        ivBack.setOnClickListener(null);
        ivDelPassword.setOnClickListener(null);
        ivShowPassword.setOnClickListener(null);
        btnLogin.setOnClickListener(null);
        tvFindPassword.setOnClickListener(null);
        tvContactCustomer.setOnClickListener(null);
        etAccount.removeTextChangedListener(accountWatcher);
        etPassword.removeTextChangedListener(passwordWatcher);
        tvUserAgreement.setOnClickListener(null);
        tvPrivacyPolicy.setOnClickListener(null);
        cbSelectAgreement.setOnClickListener(null);
        btnLoginUnchecked.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {

        // Dispatches by comparing the clicked id with each injected view's id, so every view
        // registered in initListener needs a branch here.
        int id = v.getId();
        if (id == ivBack.getId()) {
            this.doBack();

        } else if (id == ivDelAccount.getId()) {
            ViewUtil.clearInput(etAccount);

        } else if (id == ivSelect.getId()) {
            this.showPopupWindow();
        } else if (id == ivDelPassword.getId()) {
            ViewUtil.clearInput(etPassword);

        } else if (id == ivShowPassword.getId()) {
            this.doShowPassword();

        } else if (id == btnLogin.getId()) {
            // Login is refused with a reminder toast until the agreement box is ticked.
            if (!cbSelectAgreement.isChecked()) {
                toast("请勾选《用户协议和隐私协议》即可进入游戏");
                return;
            }
            this.doLogin();

        } else if (id == tvFindPassword.getId()) {
            this.doFindPassword();

        } else if (id == tvContactCustomer.getId()) {
            this.doContactCustomer();
        } else if (id == cbSelectAgreement.getId()) {
            // Each tap on the checkbox swaps which of the two login buttons is visible, based on
            // its new checked state.
            switchLoginButton();
        } else if (id == tvUserAgreement.getId()) {
            openUserAgreement();
        } else if (id == tvPrivacyPolicy.getId()) {
            openPrivacyPolicy();
        } else if (id == btnLoginUnchecked.getId()) {

                if (!cbSelectAgreement.isChecked()) {
                    toast("请勾选《用户协议和隐私协议》即可进入游戏");
                    return;
                }
        }
    }

    private void switchLoginButton() {
        if (!cbSelectAgreement.isChecked()){
            btnLogin.setVisibility(View.GONE);
            btnLoginUnchecked.setVisibility(View.VISIBLE);
        }
        else {
            btnLogin.setVisibility(View.VISIBLE);
            btnLoginUnchecked.setVisibility(View.GONE);
        }
    }

    private void openUserAgreement() {
        // Pushing first lets the agreement dialog pop back to this dialog when it closes.
        DialogManager.getInstance().pushDialog(mContext,this);
        DialogManager.getInstance().showUserAgreementDialog(mContext);
    }
    private void openPrivacyPolicy() {
        DialogManager.getInstance().pushDialog(mContext,this);
        DialogManager.getInstance().showPrivacyPolicyDialog(mContext);
    }


    private void doShowPassword() {
        // Flips the flag first, then applies it, so each tap alternates between shown and masked.
        this.isShowPassword = !isShowPassword;
        ViewUtil.isShowPassword(mContext, etPassword, isShowPassword, ivShowPassword);
    }


    /**
     * 返回
     */
    private void doBack() {
        // Closes this dialog, then reopens whatever was pushed before it. When the stack is empty,
        // popDialog returns null and the home dialog is shown instead.
        DialogManager.getInstance().closeNormalUserLoginDialog();
        BaseAnimationDialog dialog = DialogManager.getInstance().popDialog(mContext);
        if (dialog == null) {
            DialogManager.getInstance().showHomeDialog(mContext);
        }
    }


    /**
     * 登录
     */
    private void doLogin() {


        //手机号/游戏用户名/QQ号/微信号码的格式和长度判断，不满足终止验证
        String account = etAccount.getText().toString();
        // An empty result means the account is acceptable; any other text is the message to show,
        // and the login stops.
        String validAccountToast = CheckUtil.checkAccountValid(account);
        if (!TextUtils.isEmpty(validAccountToast)) {
            toast(validAccountToast);
            return;
        }


        String password = etPassword.getText().toString();


        // Same contract as the account check: a non-empty message aborts before any dialog is
        // pushed.
        String validPasswordToast = CheckUtil.checkPasswdValid(password);
        if (!TextUtils.isEmpty(validPasswordToast)) {
            toast(validPasswordToast);
            return;
        }


        //关闭键盘，调用loading弹窗   登录失败逻辑
        SoftHideKeyBoardUtil.closeKeyboard(mContext);

        // The request is built from the typed text, not from mUserInfo, so edits made after
        // picking a saved entry are what gets sent.
        UserInfo userInfo = new UserInfo();
        userInfo.setLoginName(account);
        userInfo.setLoginPwd(password);
        userInfo.setVisitor("101");


        // Both the global login type and the push onto the dialog stack happen before the branch,
        // so both login paths share them.
        XJConfig.LOGIN_TYPE = 1;
        // This push is what the failure branches undo: popDialog brings this dialog back when the
        // login does not return "100".
        DialogManager.getInstance().pushDialog(mContext, this);
        if (isEditable) {//当前用户可编辑
            // Only the editable path sends the area code and updates LOGIN_USER_NAME_CACHE.
            userInfo.setTypeId("2");
            userInfo.setAreaCode(areaCode);

            LOGIN_USER_NAME_CACHE = account;

            DialogManager.getInstance().showLoginLoadingDialog(mContext, userInfo, new ActionCallBack() {

                @Override
                public void onActionResult(String status, Object obj) {
                    // Status "100" pops and closes via popAndCloseDialog. It then stops if
                    // XJConfig.OVERSEA_IP_STATUS is "100"; otherwise, when
                    // XJConfig.IS_CERTIFICATION is "0", it shows the certification tips, with its
                    // flag taken from LOGIN_CERTIFICATION_STATUS being "100".
                    if ("100".equals(status)) {
                        DialogManager.getInstance().popAndCloseDialog();
                        if ("100".equals(XJConfig.OVERSEA_IP_STATUS)) {
                            return;
                        }
                        if ("0".equals(XJConfig.IS_CERTIFICATION)) {
                            DialogManager.getInstance().showCertificationTipsDialog(mContext, "100".equals(XJConfig.LOGIN_CERTIFICATION_STATUS));

                        }
                    } else {
                        // Any status other than "100", including null, restores the dialog pushed
                        // before the loading dialog opened.
                        DialogManager.getInstance().popDialog(mContext);
                    }
                }
            });
        } else {
            // The fixed-account path sends typeId "1" with no area code and leaves the name cache
            // untouched; its callback matches the editable one.
            userInfo.setTypeId("1");
            DialogManager.getInstance().showLoginLoadingDialog(mContext, userInfo, new ActionCallBack() {

                @Override
                public void onActionResult(String status, Object obj) {
                    if ("100".equals(status)) {
                        DialogManager.getInstance().popAndCloseDialog();
                        if ("100".equals(XJConfig.OVERSEA_IP_STATUS)) {
                            return;
                        }
                        if ("0".equals(XJConfig.IS_CERTIFICATION)) {
                            DialogManager.getInstance().showCertificationTipsDialog(mContext, "100".equals(XJConfig.LOGIN_CERTIFICATION_STATUS));
                        }
                    } else {
                        DialogManager.getInstance().popDialog(mContext);
                    }
                }
            });
        }


    }


    /**
     * 找回密码
     */
    private void doFindPassword() {

        // Two pushes form a chain: this dialog, then the phone dialog when its button fires.
        // Backing out of the password-update dialog can therefore return through the phone dialog
        // to this one.
        DialogManager.getInstance().pushDialog(mContext, this);
        final ValidPhoneDialog validPhoneDialog = DialogManager.getInstance().showValidPhoneDialog(mContext);
        validPhoneDialog.setButtonOnClickListener(new ValidPhoneDialog.ButtonOnClickListener() {
            @Override
            public void onClick(String phoneNumber, String areaCode) {
                DialogManager.getInstance().pushDialog(mContext, validPhoneDialog);
                DialogManager.getInstance().showUpdatePasswordDialog(mContext, phoneNumber, areaCode);

            }
        });

    }


    private void doContactCustomer() {

        // Opens the customer-service activity; this dialog is neither closed nor pushed.
        mContext.startActivity(new Intent(this.mContext, CustomServiceActivity.class));
    }


    private void showPopupWindow() {

        // The popup width is read from the account row at first display only; later width changes
        // are not picked up. The height is 123 dp converted to pixels.
        if (ppw == null) {

            ppw = new PopupWindow(this.listContentView, this.accountLayout.getWidth(), ScreenUtil.dip2px(mContext, 123.0F), true);
            ppw.setOutsideTouchable(true);
            ppw.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("yl_bg_transparent"));
            ppw.setFocusable(true);
        }

        // Anchors the popup directly under the account row, then refreshes the adapter so the list
        // reflects earlier deletions.
        ppw.showAsDropDown(this.accountLayout, 0, 0);
        this.mOptionsAdapter.notifyDataSetChanged();
    }


    private void closePopupWindow() {

        // ppw is null until the drop-down has been shown once, so the delete callback may call
        // this safely before then.
        if (ppw != null) {
            ppw.dismiss();

        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {


        // Both the down and the up events of the back key are consumed, but doBack runs only on
        // ACTION_UP, so one press navigates once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) this.doBack();
            return true;

        }

        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picks the tapped entry with the same display rule as initData, but without the
        // checkUserInfo check, then closes the popup.
        this.mUserInfo = mOptionsAdapter.getItem(position);

        etAccount.setText(CheckUtil.checkNull(mUserInfo.getBindMobileNo()) ? mUserInfo.getLoginName() : mUserInfo.getBindMobileNo());
        etPassword.setText(mUserInfo.getLoginPwd());
        this.closePopupWindow();
    }

}
