/*
 * Builds the SDK's home login screen, where a user enters a phone number and area code to check
 * for an existing account, or chooses visitor, account or overseas login. onCreateView runs
 * initView, initData and initCallback in that order, because each step needs fields the one before
 * it set. Clicks go through onClick, which throttles them and dispatches to actions that mostly
 * close this dialog and open another through DialogManager. Network results come back through
 * ActionCallBack callbacks. The userInfo field is the shared state: saved-account picks, deletions
 * and doNext each replace or update it, and the check-user callback later logs it in.
 */
package com.calvira.sdk.dialog;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.adapter.OptionsAdapter;
import com.calvira.sdk.adapter.OptionsAreaAdapter;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.dialog.afterlogin.ValidPhoneDialog;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.entity.DictArea;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.VisitorUserInfo;
import com.calvira.sdk.http.base.BaseRequest;
import com.calvira.sdk.http.control.AreaCodeControl;
import com.calvira.sdk.http.control.CheckUserControl;
import com.calvira.sdk.http.control.login.RegisterControl;
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LocalBroadcastManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.DataTransformUtil;
import com.calvira.sdk.util.common.DateUtil;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.util.db.AppSharedPreferences;
import com.calvira.sdk.util.db.UserInfoDao;
import com.calvira.sdk.util.db.VisitorUserInfoDao;
import com.calvira.sdk.util.quicklogin.YDQuickLogin;
import com.calvira.sdk.widget.BannerLayout;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Describe: 登录首页弹窗
 */
@SuppressLint("ValidFragment")
public class HomeDialog extends BaseAnimationDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    @Inject("ll_account")
    private LinearLayout accountLayout;

    @Inject("ll_customer")
    private LinearLayout llCustomer;

    @Inject("tv_privacy_policy")
    private TextView tvPrivacyPolicy;

    @Inject("tv_user_agreement")
    private TextView tvUserAgreement;

    @Inject("iv_select")
    private ImageView ivSelect;

    @Inject("iv_del_account")
    private ImageView ivDelAccount;

    @Inject("et_account")
    private EditText etAccount;
    /**
     * Kept in a field so that removeListener detaches the same watcher instance that initListener
     * attached.
     */
    private CloseableTextWatcher accountWatcher;

    @Inject("btn_next")
    private Button btnNext;

    @Inject("ll_oversea_login")
    private LinearLayout llOverseaLogin;

    @Inject("ll_quick_login")
    private LinearLayout llQuickLogin;

    @Inject("ll_account_login")
    private LinearLayout llAccountLogin;

    @Inject("ll_area")
    private LinearLayout llArea;

    @Inject("tv_area_code")
    private TextView tvAreaCode;

    @Inject("banner_layout")
    private BannerLayout bannerLayout;

    @Inject("iv_banner")
    private ImageView ivBanner;

    @Inject("ll_base_line")
    private LinearLayout llBaseLine;

    @Inject("view_content")
    private ImageView viewContent;

    /**
     * 切换展示过的账号弹出框
     */
    private ArrayList<UserInfo> mUserInfos;
    /**
     * Created on the first showPopupWindow call and reused afterwards; closePopupWindow checks for
     * null because a delete can arrive before the window exists.
     */
    private PopupWindow ppw;
    private View listContentView;
    private ListView accountList;
    private OptionsAdapter mOptionsAdapter;
    /**
     * The account being logged in. It starts as the last phone login from the database and is
     * replaced by a saved-account pick, by a delete of that same entry, or by doNext when the
     * typed number differs from its bound mobile number.
     */
    private UserInfo userInfo;
    /**
     * 注册请求
     */
    private RegisterRequest registerRequest;
    /**
     * 注册
     */
    private RegisterControl registerControl;
    /**
     * 检查用户请求
     */
    private LoginRequest checkUserRequest;
    /**
     * 检查用户
     */
    private CheckUserControl checkUserControl;
    /**
     * 区号选择
     */
    private PopupWindow areaPopUpWindow;
    private OptionsAreaAdapter optionsAreaAdapter;
    private View areaListContentView;
    private ListView areaListView;
    /**
     * Backs optionsAreaAdapter and is filled in place by the area-code callback, so the adapter
     * keeps its reference and only needs a refresh.
     */
    private List<DictArea> dictAreaList;
    /**
     * 请求辅助
     */
    private BaseRequest areaCodeRequest;
    /**
     * 区号的请求
     */
    private AreaCodeControl areaCodeControl;
    /**
     * 本次登录账号
     */
    private String account;
    /**
     * 本次登录账号区号
     */
    private String areaCode;
    /**
     * 防重复点击
     */
    private long clickTime = 0;
    /**
     * 监听横竖屏切换的广播接收者
     */
    private BroadcastReceiver mOrientationChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as false, which leaves the banner visible.
            boolean isOrientation = intent.getBooleanExtra("isOrientation", false);
            //根据方向标志隐藏或显示广告条
            if (isOrientation) {
                bannerLayout.setVisibility(View.GONE);
            } else {
                bannerLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Set in initCallback to register the orientation receiver; removeListener unregisters through
     * a fresh getInstance call rather than this field.
     */
    private LocalBroadcastManager mLocalBroadcastManager;

    public HomeDialog() {
    }

    public HomeDialog(Context context) {
        super(context);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is looked up by resource name through ReflectResource, and the same view is
        // returned to the framework as the dialog's content.
        this.contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_home");
        initView();
        initData();
        initCallback();
        return contentView;
    }

    /**
     * 初始化视图   注入
     */
    private void initView() {
        // Fills every @Inject field from contentView by resource name. Every later step
        // dereferences those fields, so this must run first.
        ReflectResource.getInstance(mContext).inject(contentView, this);

        // The two popup list views are inflated separately from the dialog layout and are only
        // shown when a PopupWindow is built around them.
        listContentView = ReflectResource.getInstance(mContext).getLayoutView("pop_options");
        accountList = (ListView) ReflectResource.getInstance(mContext).getWidgetView(listContentView, "list");

        areaListContentView = ReflectResource.getInstance(mContext).getLayoutView("pop_area_options");
        areaListView = (ListView) ReflectResource.getInstance(mContext).getWidgetView(areaListContentView, "area_list");
        CheckUtil.inputFilterSpace(etAccount);
        etAccount.setFocusable(true);
        etAccount.setFocusableInTouchMode(true);
        etAccount.requestFocus();
        //根据屏幕尺寸和方向显示广告
        ViewUtil.switchBannerVisible(mContext, bannerLayout);

        // Each login entry is driven by a config flag where "100" means shown. The account-login
        // link depends only on NO_PHONE_LOGIN_STATUS, while the quick-login and overseas links
        // exclude each other.
        llAccountLogin.setVisibility("100".equals(XJConfig.NO_PHONE_LOGIN_STATUS) ? View.VISIBLE : View.GONE);
        //是否展示游客登录
        if ("100".equals(XJConfig.VISITOR_LOGIN_STATUS)) {
            llQuickLogin.setVisibility(View.VISIBLE);
            llOverseaLogin.setVisibility(View.GONE);
        } else {//手机号登录
            //是否展示海外注册
            llOverseaLogin.setVisibility("100".equals(XJConfig.NO_PHONE_REGISTER_STATUS) ? View.VISIBLE : View.GONE);
            llQuickLogin.setVisibility(View.GONE);
            UserManager.getYdQuickLogin();//初始化一键登录获取数据
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The DAO is closed right after both reads, so nothing later in this method touches the
        // database.
        UserInfoDao userInfoDao = new UserInfoDao(mContext);
        mUserInfos = userInfoDao.getUserInfoListByPhone();
        //上次最新登录用户信息
        userInfo = userInfoDao.getLastLoginUserInfoByPhone();
        userInfoDao.closeDataBase();
        // The field is prefilled only when CheckUtil.checkUserInfo returns false and the record
        // has a bound mobile number. A record with no area code shows "+86".
        if (!CheckUtil.checkUserInfo(userInfo)) {
            if (!CheckUtil.checkNull(userInfo.getBindMobileNo())) {
                etAccount.setText(userInfo.getBindMobileNo());
                etAccount.setSelection(etAccount.getText().length());
                ivDelAccount.setVisibility(View.VISIBLE);
                tvAreaCode.setText("+" + (CheckUtil.checkNull(userInfo.getAreaCode()) ? "86" : userInfo.getAreaCode()));
                etAccount.requestFocus();
            }
        }

        // The saved-account adapter shares mUserInfos with the DAO result, so deletions made
        // through the adapter show directly in the dropdown.
        mOptionsAdapter = new OptionsAdapter(mContext, mUserInfos, true);
        accountList.setAdapter(mOptionsAdapter);

        dictAreaList = new ArrayList<>();
        optionsAreaAdapter = new OptionsAreaAdapter(mContext, dictAreaList);
        areaListView.setAdapter(optionsAreaAdapter);
        // Picking an area writes the code to three places: the areaCode field, the "+code" label
        // that doNext reads back, and the current userInfo.
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                DictArea dictArea = optionsAreaAdapter.getItem(position);
                areaCode = dictArea.getAreaCode();
                tvAreaCode.setText("+" + areaCode);
                userInfo.setAreaCode(dictArea.getAreaCode());
                closeAreaPopupWindow();
            }
        });
    }

    /**
     * 初始化回调
     */
    private void initCallback() {

        // This registration is undone in removeListener. If it is left registered, the receiver
        // keeps a reference to bannerLayout after the dialog is gone.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        mLocalBroadcastManager.registerReceiver(mOrientationChangeReceiver, new IntentFilter("calvira.orientation_change"));

        /* 注册账号请求*/
        registerRequest = new RegisterRequest();
        // Status "100" leads to the visitor upgrade tips, and "201" shows the message carried in
        // obj as a String. Any other status is ignored.
        registerControl = new RegisterControl(mContext, registerRequest, "注册中...", new ActionCallBack() {
            @Override
            public void onActionResult(String status, Object obj) {
                if ("100".equals(status)) {
                    registerSuccess();
                } else if ("201".equals(status)) {
                    ToastUtil.showToast((String) obj, mContext);
                }
            }
        });

        /* 检查用户{手机号登录} */
        checkUserRequest = new LoginRequest();
        // The check-user result decides the next screen: "100" is a known user who is logged in
        // directly, "101" is a new number that must go through registration, "102" is a server
        // message, and anything else is shown as a network problem.
        checkUserControl = new CheckUserControl(mContext, checkUserRequest, "", new ActionCallBack() {
            @Override
            public void onActionResult(String status, Object obj) {
                if ("100".equals(status)) {//是之前登录过的用户类型,直接进行登录
                    // The known user is marked non-visitor ("101") with the last stored login
                    // type, and LOGIN_TYPE 1 marks a phone login, while doQuickLogin uses 2.
                    int userType = UserManager.getLastLoginUserType(mContext);
                    userInfo.setTypeId(userType + "");
                    userInfo.setVisitor("101");
                    userInfo.setAreaCode(areaCode);

                    XJConfig.LOGIN_TYPE = 1;
                    DialogManager.getInstance().closeHomeDialog();
                    UserManager.logout();
                    // An automatic login is attempted only when a stored login name and password
                    // are both present, which happens when the typed number matched the remembered
                    // account in doNext. Otherwise the normal login dialog opens prefilled.
                    if (userInfo != null
                            && !TextUtils.isEmpty(userInfo.getLoginName())
                            && !TextUtils.isEmpty(userInfo.getLoginPwd())) {
                        DialogManager.getInstance().showLoginLoadingDialog(mContext, userInfo, new ActionCallBack() {
                            @Override
                            public void onActionResult(String status, Object obj) {
                                // After a successful login, the certification tips appear only
                                // when IS_CERTIFICATION is "0". The boolean passes whether
                                // LOGIN_CERTIFICATION_STATUS is "100". Any failure falls back to
                                // the manual login dialog.
                                if ("100".equals(status)) {
                                    if ("0".equals(XJConfig.IS_CERTIFICATION)) {
                                        DialogManager.getInstance().showCertificationTipsDialog(mContext, "100".equals(XJConfig.LOGIN_CERTIFICATION_STATUS));
                                    }
                                } else {
                                    DialogManager.getInstance().showNormalUserLoginDialog(mContext, userInfo, false);
                                }
                            }
                        });
                    } else {
                        DialogManager.getInstance().showNormalUserLoginDialog(mContext, userInfo, false);
                    }
                } else if ("101".equals(status)) {//未登录过，需要注册
                    DialogManager.getInstance().closeHomeDialog();
                    // Passes the number and the area code without "+" that doNext stored, so
                    // registration can continue with them.
                    DialogManager.getInstance().showPrivacyPolicyUserAgreemtDialog(HomeDialog.this.mContext, account, areaCode, 1);
                } else if ("102".equals(status)) {//服务端返回的提示
                    ToastUtil.showToast(obj + "", mContext);
                } else {//其它异常
                    ToastUtil.showToast("网络似乎有问题", mContext);
                }
            }

        });

        /* 获取区域信息 */
        areaCodeRequest = new BaseRequest();
        // The result is used only when it is a non-empty list. A null or empty response keeps
        // whatever codes were already loaded.
        areaCodeControl = new AreaCodeControl(mContext, areaCodeRequest, "", new ActionCallBack() {
            @SuppressWarnings("unchecked")
            @Override
            public void onActionResult(String status, Object obj) {
                List<DictArea> datalist = (List<DictArea>) obj;
                if (datalist != null && datalist.size() > 0) {
                    dictAreaList.clear();
                    dictAreaList.addAll(datalist);
                    // The list is replaced at once, but the adapter refresh is posted to
                    // XJGame.MAIN_HANDLER so that it runs on that handler's looper.
                    XJGame.MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            optionsAreaAdapter.notifyDataSetChanged();
                        }
                    });


                }
            }
        });

        // The area codes are requested once, when the view is created, so they are usually loaded
        // before the user opens the area popup.
        areaCodeControl.onPost();

        // Reacts only when the deleted entry is the current userInfo and both login names match
        // and are non-null. It then drops to an empty UserInfo, clears the input, and closes the
        // dropdown once the adapter has no entries left.
        mOptionsAdapter.setDeleteCallback(new OptionsAdapter.DeleteCallback() {
            @Override
            public void delete(UserInfo userInfo) {
                if (userInfo != null) {
                    if (userInfo.equals(HomeDialog.this.userInfo)) {
                        String loginName = HomeDialog.this.userInfo.getLoginName();
                        String delLoginName = userInfo.getLoginName();
                        if (loginName != null && loginName.equals(delLoginName)) {
                            HomeDialog.this.userInfo = new UserInfo();
                            etAccount.setText("");
                            if (mOptionsAdapter.getCount() == 0) {
                                closePopupWindow();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();

        ivDelAccount.setOnClickListener(this);
        ivSelect.setOnClickListener(this);
        accountList.setOnItemClickListener(this);
        btnNext.setOnClickListener(this);
        llAccountLogin.setOnClickListener(this);
        llQuickLogin.setOnClickListener(this);
        // Attaches the watcher and keeps it in accountWatcher in a single step so removeListener
        // can remove it later.
        etAccount.addTextChangedListener(accountWatcher = new CloseableTextWatcher(ivDelAccount));
        llArea.setOnClickListener(this);
        llCustomer.setOnClickListener(this);
        llOverseaLogin.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        bannerLayout.setOnClickListener(this);
        viewContent.setOnClickListener(this);
    }


    @Override
    public void removeListener() {
        super.removeListener();
        // Unregisters the receiver that initCallback registered, and then clears every listener
        // that initListener set.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mOrientationChangeReceiver);

        if (this.etAccount != null) {
            etAccount.removeTextChangedListener(accountWatcher);
        }
        ivSelect.setOnClickListener(null);
        ivDelAccount.setOnClickListener(null);
        accountList.setOnItemClickListener(null);
        btnNext.setOnClickListener(null);
        llAccountLogin.setOnClickListener(null);
        llQuickLogin.setOnClickListener(null);
        llArea.setOnClickListener(null);
        llCustomer.setOnClickListener(null);
        llOverseaLogin.setOnClickListener(null);
        tvUserAgreement.setOnClickListener(null);
        tvPrivacyPolicy.setOnClickListener(null);
        bannerLayout.setOnClickListener(null);
        viewContent.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Throttle: a click within 2000 ms of the last accepted one is dropped without resetting
        // the timer. With clickTime 0 the first click always passes. For example, clicks at 10000
        // and 11500 ms give one action, and a third at 12100 ms is accepted.
        int id = v.getId();
        //防重复点击
        long nowTime = System.currentTimeMillis();
        if (nowTime - clickTime < 2000) {
            return;
        }
        clickTime = System.currentTimeMillis();
        // Branches are matched by view id, so the banner id is listed only so that clicks on it do
        // nothing.
        if (id == btnNext.getId()) {
            doNext();
        } else if (id == ivDelAccount.getId()) {
            ViewUtil.clearInput(etAccount);
        } else if (id == ivSelect.getId()) {
            showPopupWindow();
        }
        /* 手机登录*/
        else if (id == llAccountLogin.getId()) {
            toNormalLogin();
        }
        /* 快速登录*/
        else if (id == llQuickLogin.getId()) {
            doQuickLogin();
        } else if (id == llArea.getId()) {
            showAreaPopUpWindow();
        } else if (id == llCustomer.getId()) {
            toContactCustomer();
        } else if (id == llOverseaLogin.getId()) {
            toOverSeaLogin();
        } else if (id == bannerLayout.getId()) {
            //点击广告条不做处理
        } else if (id == tvUserAgreement.getId()) {
            openUserAgreement();
        } else if (id == tvPrivacyPolicy.getId()) {
            openPrivacyPolicy();
        } else if (id == viewContent.getId()) {
            openHelpCenter();
        }
    }

    /**
     * 下一步
     */
    private void doNext() {
        // The area code is read from the label, not from the field, so it includes the "+" prefix
        // that every setText in this class adds.
        String account = etAccount.getText().toString();
        String areaCode = tvAreaCode.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast("手机号不能为空", mContext);
        } else if (TextUtils.isEmpty(areaCode)) {
            ToastUtil.showToast("必须选择一个区号", mContext);
        } else {
            //手机号校验
            if (!TextUtils.isEmpty(areaCode)) {
                // Only "+86" numbers get the full phone-format check. Every area code then
                // requires digits only, so "138 0000" or "12a" fails.
                if ("+86".equals(areaCode)) {
                    if (!CheckUtil.isPhoneNumberValid(account)) {
                        ToastUtil.showToast("请输入完整的手机号", mContext);
                        return;
                    }
                }
                if (!account.matches("\\d+")) {
                    ToastUtil.showToast("手机号必须全为数字", mContext);
                    return;
                }
            }
            // Stripping the first character removes the "+": "+852" becomes "852". The field
            // copies are what the check-user callback later uses.
            this.account = account;
            this.areaCode = areaCode.substring(1);

            // Typing a different number than the remembered account drops its stored password, so
            // the "100" result cannot auto-login with another user's credentials.
            if (!this.account.equals(userInfo.getBindMobileNo())) {
                userInfo = new UserInfo();
            }
            userInfo.setLoginName(this.account);
            userInfo.setAreaCode(this.areaCode);

            // The request is sent with the typed number and the stripped code, and the result
            // arrives in the checkUserControl callback.
            checkUserRequest.setLoginId(account);
            checkUserRequest.setAreaCode(this.areaCode);
            checkUserControl.onPost();
        }
    }

    /**
     * 一键登录
     */
    private void doOnePass() {
        // One-click login runs only when the quick-login helper exists and reports it is
        // available. The loading dialog shown here is left for that flow to close.
        YDQuickLogin ydQuickLogin = UserManager.getYdQuickLogin();

        if (ydQuickLogin != null && ydQuickLogin.isOnePassLogin()) {
            DialogManager.getInstance().showLoadingDialog(mContext, "请稍后");
            UserManager.getYdQuickLogin().doOnePass();
        } else {
            ToastUtil.showToast("请检查运营商网络状态或使用验证码登录", mContext);
        }
    }

    /**
     * 找回密码
     */
    private void toFindPassword() {
        // This dialog is closed before the phone check opens. On confirm, the check dialog is
        // pushed so the password-update dialog can return to it.
        DialogManager.getInstance().closeHomeDialog();
        final ValidPhoneDialog validPhoneDialog = DialogManager.getInstance().showValidPhoneDialog(mContext);
        validPhoneDialog.setButtonOnClickListener(new ValidPhoneDialog.ButtonOnClickListener() {
            @Override
            public void onClick(String phoneNo, String areaCode) {
                DialogManager.getInstance().pushDialog(mContext, validPhoneDialog);
                DialogManager.getInstance().showUpdatePasswordDialog(mContext, phoneNo, areaCode);
            }
        });
    }

    /**
     * 跳转到登录页面
     */
    private void toNormalLogin() {
        DialogManager.getInstance().closeHomeDialog();
        // Passes the areaCode field, which holds a value only after doNext or an area-list pick
        // and is null otherwise.
        DialogManager.getInstance().showNormalUserLoginDialog(mContext, areaCode);
    }

    /**
     * 联系客服
     */
    private void toContactCustomer() {
        mContext.startActivity(new Intent(mContext, CustomServiceActivity.class));
    }

    /**
     * 跳转海外登录页面
     */
    private void toOverSeaLogin() {
        // Builds a visitor-style name from three getRandomCharacter values, upper-cased, plus
        // time.substring(7): the second day digit followed by HHmmss, which is seven digits. The
        // name is then offered to the register dialog.
        String time = DateUtil.getFormatDateTime(new Date(), "yyyyMMddHHmmss");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(DataTransformUtil.getRandomCharacter());
        stringBuilder.append(DataTransformUtil.getRandomCharacter());
        stringBuilder.append(DataTransformUtil.getRandomCharacter());
        String account = stringBuilder.toString().toUpperCase() + time.substring(7);
        DialogManager.getInstance().closeHomeDialog();
        DialogManager.getInstance().showNormalRegisterDialog(mContext, account);
    }

    /**
     * 微信登录
     */
    private void doWeChatLogin() {

    }

    /**
     * qq登录
     */
    private void doQQLogin() {

    }

    /**
     * 快速登录
     */
    private void doQuickLogin() {
        // The home dialog closes first in every branch. In the failure case the loading dialog's
        // "201" result reopens it.
        DialogManager.getInstance().closeHomeDialog();
        AppSharedPreferences appSharedPreferences = AppSharedPreferences.getInstance(mContext);
        String visitorUserNo = appSharedPreferences.loadKey("visitor_account");
        VisitorUserInfoDao visitorUserInfoDao = new VisitorUserInfoDao(mContext);

        // With no stored visitor account, any leftover visitor records are wiped and a new visitor
        // is registered.
        if (TextUtils.isEmpty(visitorUserNo)) {
            visitorUserInfoDao.removeAll();//游客账号数据删除
            register();
        } else {
            VisitorUserInfo visitorUserInfo = visitorUserInfoDao.getVisitorUserInfo(visitorUserNo);
            visitorUserInfoDao.closeDataBase();
            // When the stored visitor number has no usable record, the key is cleared so the next
            // attempt does not look it up again, and a new visitor is registered.
            if (CheckUtil.checkUserInfo(visitorUserInfo)) {
                appSharedPreferences.saveKey("visitor_account", "");
                register();
            } else {
                // The heartbeat string must parse as a decimal integer. Once it reaches
                // XJContants.VISITOR_TIMES, the visitor is forced to upgrade instead of logging
                // in.
                if (Integer.parseInt(visitorUserInfo.getHeartbeat()) >= XJContants.VISITOR_TIMES) {
                    DialogManager.getInstance().showForceVisitorUpgradeDialog(mContext);
                } else {
                    // Marks the login as a visitor ("100", type "1") and sets LOGIN_TYPE 2, which
                    // separates it from the phone login path.
                    visitorUserInfo.setVisitor("100");
                    visitorUserInfo.setTypeId("1");
                    XJConfig.LOGIN_TYPE = 2;
                    DialogManager.getInstance().showLoginLoadingDialog(mContext, visitorUserInfo, new ActionCallBack() {
                        @Override
                        public void onActionResult(String status, Object obj) {
                            if ("201".equals(status)) {
                                DialogManager.getInstance().showHomeDialog(mContext);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 注册
     */
    private void register() {
        // The name has the same shape as in toOverSeaLogin: three upper-cased random values
        // followed by seven time digits.
        String time = DateUtil.getFormatDateTime(new Date(), "yyyyMMddHHmmss");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(DataTransformUtil.getRandomCharacter());
        stringBuilder.append(DataTransformUtil.getRandomCharacter());
        stringBuilder.append(DataTransformUtil.getRandomCharacter());
        String account = stringBuilder.toString().toUpperCase() + time.substring(7);

        registerRequest.setLoginName(account);
        //游客密码：13位随机数字
        SecureRandom secureRandom = new SecureRandom();
        StringBuilder pwdBuilder = new StringBuilder();
        // Thirteen SecureRandom draws, each between 0 and 9, give a 13-digit numeric password,
        // which is sent as both loginPwd and ywPwd.
        for (int i = 0; i < 13; i++) {
            pwdBuilder.append(secureRandom.nextInt(10));
        }
        String pwd = pwdBuilder.toString();
        registerRequest.setLoginPwd(pwd);
        registerRequest.setYwPwd(pwd);
        registerRequest.setVisitor("100");
        registerRequest.setTypeId(1);
        // The result arrives in the registerControl callback set in initCallback.
        registerControl.onPost();
    }

    /**
     * 注册成功
     */
    private void registerSuccess() {
        DialogManager.getInstance().closeHomeDialog();
        DialogManager.getInstance().showVisitorAccountUpgradeTipsDialog(mContext, false);
    }

    private void showPopupWindow() {
        if (ppw == null) {
            // Width is the account row plus 5dp and height is fixed at 160dp. Both come from
            // accountLayout's laid-out width, which is available once the user can tap the
            // selector.
            ppw = new PopupWindow(listContentView, accountLayout.getWidth() + ScreenUtil.dip2px(mContext, 5), ScreenUtil.dip2px(mContext, 160), true);
            ppw.setOutsideTouchable(true);
            ppw.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("yl_bg_transparent"));
            ppw.setFocusable(true);
        }
        // Shown 5dp below the account row each time. Refreshing the adapter picks up deletions
        // made since the last showing.
        ppw.showAsDropDown(accountLayout, 0, ScreenUtil.dip2px(mContext, 5));
        mOptionsAdapter.notifyDataSetChanged();
    }

    private void closePopupWindow() {
        if (ppw != null) {
            ppw.dismiss();
        }
    }

    private void showAreaPopUpWindow() {
        if (areaPopUpWindow == null) {
            // Sized to the base-line row's width, 160dp tall, and dropped directly under that row.
            areaPopUpWindow = new PopupWindow(areaListContentView, llBaseLine.getWidth(), ScreenUtil.dip2px(mContext, 160), true);
            areaPopUpWindow.setOutsideTouchable(true);
            areaPopUpWindow.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("yl_bg_transparent"));
            areaPopUpWindow.setFocusable(true);
        }
        areaPopUpWindow.showAsDropDown(llBaseLine, 0, 0);
        mOptionsAdapter.notifyDataSetChanged();
    }

    private void closeAreaPopupWindow() {
        if (areaPopUpWindow != null) {
            areaPopUpWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The chosen saved account becomes the login target, so doNext can keep its stored
        // password when the number is left unchanged.
        userInfo = mOptionsAdapter.getItem(position);
        etAccount.setText(userInfo.getBindMobileNo());
        // Uses the same "+86" default as initData when the saved account has no area code.
        tvAreaCode.setText("+" + (CheckUtil.checkNull(userInfo.getAreaCode()) ? "86" : userInfo.getAreaCode()));
        closePopupWindow();
    }

    private void openUserAgreement() {
        // Help pages opened from here push this dialog first. openHelpCenter instead dismisses it.
        DialogManager.getInstance().pushDialog(mContext, this);
        DialogManager.getInstance().showUserAgreementDialog(mContext);
    }

    private void openPrivacyPolicy() {
        // Pushes this dialog before showing the privacy policy, in the same way as
        // openUserAgreement.
        DialogManager.getInstance().pushDialog(mContext, this);
        DialogManager.getInstance().showPrivacyPolicyDialog(mContext);
    }

    private void openHelpCenter(){
        // Dismisses itself first and passes 2 to the help dialog.
        this.dismiss();
        DialogManager.getInstance().showUserHelpPowerDialog(mContext, 2);
    }
}
