/*
 * Shows an account center dialog for the last-logged-in user, who is read from UserInfoDao in the
 * constructor. It offers four entries: change password, switch account, bind phone and real-name
 * certification. Most entries push this dialog onto DialogManager's stack before opening the next
 * dialog, so later dialogs can pop back to it. While the dialog is visible, a runnable on the
 * shared main handler fires after waitTime seconds, shows a toast and closes every dialog.
 * onResume and onHiddenChanged rearm the runnable, and onStop or hiding cancels it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.util.db.UserInfoDao;
import com.calvira.sdk.widget.BannerLayout;

@SuppressLint("ValidFragment")
@Deprecated
public class UserLoginCenterDialog extends BaseAnimationDialog implements View.OnClickListener, DialogInterface.OnKeyListener {

    private static final String MESSAGE = "请稍后，%ds后进行登录";

    @Inject("ll_update_password")
    private LinearLayout llUpdatePassword;
    @Inject("ll_switch_account")
    private LinearLayout llSwitchAccount;
    @Inject("ll_bind_phone")
    private LinearLayout llBindPhone;
    @Inject("ll_certification")
    private LinearLayout llCertification;
    @Inject("iv_banner")
    private ImageView ivBanner;
    @Inject("tv_current_account")
    private TextView tvCurrentAccount;
    @Inject("tv_message")
    private TextView tvMessage;
    @Inject("banner_layout")
    private BannerLayout bannerLayout;

    private UserInfo userInfo;

    /**
     * Delay in seconds before autoLoginRunnable fires. It is multiplied by 1000 when posted, so 3
     * gives 3000 ms, and the same number appears in the toast.
     */
    private int waitTime = 3;


    /**
     * Built in initCallback, which onCreateView calls. onResume, onStop and onHiddenChanged all
     * hand it to the handler, so it has to exist before they run.
     */
    private Runnable autoLoginRunnable;

    public UserLoginCenterDialog(Context context) {
        super(context);

        // The database is opened only to read the latest login record and is closed right after.
        // initView checks the result with CheckUtil before reading it.
        UserInfoDao dao = new UserInfoDao(context);

        userInfo = dao.getLastLoginUserInfo();

        dao.closeDataBase();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_user_login_center");
        // initView injects the @Inject view fields from contentView, so it has to follow
        // getLayoutView. initCallback then builds the runnable the lifecycle methods post.
        initView();
        initCallback();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (XJGame.isLogin()) {
            // Removing before posting keeps at most one pending copy, so a repeated resume
            // restarts the countdown instead of queuing a second one.
            XJGame.MAIN_HANDLER.removeCallbacks(autoLoginRunnable);
            XJGame.MAIN_HANDLER.postDelayed(autoLoginRunnable, waitTime * 1000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        XJGame.MAIN_HANDLER.removeCallbacks(autoLoginRunnable);
    }

    private void initView() {
        ReflectResource.getInstance(mContext).inject(contentView, this);

        // The account label is filled only when checkUserInfo returns false. An empty login name
        // shows the literal text "null".
        if (!CheckUtil.checkUserInfo(userInfo)) {
            String loginName = userInfo.getLoginName();
            tvCurrentAccount.setText(TextUtils.isEmpty(loginName) ? "null" : loginName);
        }

        // Touches outside the dialog and cancel requests do not dismiss it. onKey also consumes
        // Back, so only the entries or the countdown move on.
        getDialog().setCancelable(false);

        ViewUtil.switchBannerVisible(mContext, bannerLayout);

        ImageLoader.getInstance().displayImage("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=1073467541,551168751&fm=26&gp=0.jpg", ivBanner);

    }


    private void initCallback() {
        autoLoginRunnable = new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(waitTime + "秒无操作，自动登录", mContext);
                // The countdown ends by closing every dialog the manager holds; nothing else
                // happens here.
                DialogManager.getInstance().closeAllDialog();
            }
        };
    }

    @Override
    public void initListener() {
        super.initListener();
        llUpdatePassword.setOnClickListener(this);
        llSwitchAccount.setOnClickListener(this);
        llBindPhone.setOnClickListener(this);
        llCertification.setOnClickListener(this);
    }

    @Override
    public void removeListener() {
        super.removeListener();
        llUpdatePassword.setOnClickListener(null);
        llSwitchAccount.setOnClickListener(null);
        llBindPhone.setOnClickListener(null);
        llCertification.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Compares against the injected views' ids; a click on any other view does nothing.
        int id = v.getId();
        if (id == llUpdatePassword.getId()) {
            doUpdatePassword();
        } else if (id == llSwitchAccount.getId()) {
            doSwitchLogin();
        } else if (id == llBindPhone.getId()) {
            doBindPhone();
        } else if (id == llCertification.getId()) {
            doCertification();
        }

    }

    private void doUpdatePassword() {
        ToastUtil.showToast("修改密码", mContext);

        // Pushed before the phone dialog opens, so that dialog's doBack can pop back to this one.
        DialogManager.getInstance().pushDialog(this);

        final ValidPhoneDialog validPhoneDialog = DialogManager.getInstance().showValidPhoneDialog(mContext);

        validPhoneDialog.setButtonOnClickListener(new ValidPhoneDialog.ButtonOnClickListener() {
            @Override
            public void onClick(String phone, String areaCode) {
                // The phone dialog is pushed in turn, above this one, before the password dialog
                // opens with the verified phone and area code.
                DialogManager.getInstance().pushDialog(validPhoneDialog);
                DialogManager.getInstance().showUpdatePasswordDialog(mContext, phone, areaCode);
            }
        });
    }


    private void doSwitchLogin() {
        ToastUtil.showToast("切换账号登录", mContext);
        // Only pushes this dialog and shows a toast; no other dialog is opened here.
        DialogManager.getInstance().pushDialog(this);
    }

    private void doBindPhone() {
        ToastUtil.showToast("绑定手机", mContext);
        DialogManager.getInstance().pushDialog(this);

        DialogManager.getInstance().showBindPhoneDialog(mContext);
    }

    private void doCertification() {
        ToastUtil.showToast("实名认证", mContext);

        String certificationStatus = XJConfig.IS_CERTIFICATION;

        // Any value other than "0", null included, counts as already certified. In that case it
        // stops here without pushing this dialog.
        if (!"0".equals(certificationStatus)) {
            ToastUtil.showToast("您已经认证过了", mContext);
            return;
        }
        DialogManager.getInstance().pushDialog(this);

        DialogManager.getInstance().showCertificationDialog(mContext, userInfo);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding cancels the countdown. Showing again restarts it from the full waitTime and,
        // unlike onResume, does not check XJGame.isLogin.
        if (hidden) {
            XJGame.MAIN_HANDLER.removeCallbacks(autoLoginRunnable);
        } else {
            XJGame.MAIN_HANDLER.removeCallbacks(autoLoginRunnable);
            XJGame.MAIN_HANDLER.postDelayed(autoLoginRunnable, waitTime * 1000);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes both the down and up events of Back, so the key never closes this dialog; other
        // keys fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }


}
