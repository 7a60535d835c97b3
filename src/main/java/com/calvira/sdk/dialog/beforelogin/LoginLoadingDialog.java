/*
 * Shows a small banner at the top of the screen with the account name while a login is about to
 * start, and runs a delayed action on a Handler after 3000 ms. Each constructor picks the name to
 * display and builds that delayed Runnable. The UserInfo and deprecated password constructors fill
 * a LoginRequest and call LoginControl.onPost after closing the dialog through DialogManager. The
 * name-only constructors close it and may show the certification tips dialog. Tapping the
 * switch-account link removes the pending Runnable, cancels the login task and opens the
 * quick-login dialog instead; back presses and window detachment also cancel the task.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.control.login.LoginControl;
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.quicklogin.YDQuickLogin;

public class LoginLoadingDialog extends BaseFullScreenDialog implements View.OnClickListener {

    /**
     * Created in the instance initializer, so it exists before any constructor body posts to it;
     * the no-argument Handler binds to the calling thread's Looper and throws if that thread has
     * none.
     */
    private Handler handlerLogin;
    /**
     * Delayed action, scheduled by a constructor and removed by onClick; it stays null when the
     * constructor scheduled nothing.
     */
    private Runnable runnableLogin;
    private ActionCallBack actionCallBack;
    private LoginRequest loginRequest;
    private LoginControl loginControl;
    /**
     * Text shown in tvLoginName; every constructor sets it and initView flattens it to one line.
     */
    private String loginName;

    @Inject("tv_login_name")
    private TextView tvLoginName;

    @Inject("tv_switch_account")
    private TextView tvSwitchAccount;

    private View contentView;

    {
        handlerLogin = new Handler();
    }

    public LoginLoadingDialog(Context context, @NonNull UserInfo userInfo) {
        this(context, userInfo, null);
    }

    public LoginLoadingDialog(Context context, @NonNull UserInfo userInfo, ActionCallBack actionCallBack) {
        super(context);
        this.actionCallBack = actionCallBack;
        // Display name is the nickname when XJConfig.LOGIN_TYPE is 3 or 4, otherwise the bound
        // mobile number. String.valueOf turns a null into the text "null", which the check below
        // treats like an empty value and replaces with the login name.
        if (XJConfig.LOGIN_TYPE == 3 || XJConfig.LOGIN_TYPE == 4) {
            loginName = String.valueOf(userInfo.getNickname());
        } else {
            loginName = String.valueOf(userInfo.getBindMobileNo());
        }
        if (TextUtils.isEmpty(loginName) || "null".equals(loginName)) {
            loginName = String.valueOf(userInfo.getLoginName());
        }

        loginRequest = new LoginRequest();
        // The control is built before the UserInfo check, so in this constructor it is never null
        // for setActionCallBack and the cancel paths.
        loginControl = new LoginControl(mContext, loginRequest, "", this.actionCallBack);
        // The request is filled and the login scheduled only when CheckUtil.checkUserInfo returns
        // false; otherwise the dialog just shows the name. The login id is the login name when the
        // bound mobile number fails checkNull, else the mobile number, and the password goes into
        // both password fields.
        if (!CheckUtil.checkUserInfo(userInfo)) {
            loginRequest.setLoginPwd(userInfo.getLoginPwd());
            loginRequest.setYmPwd(userInfo.getLoginPwd());
            loginRequest.setLoginId(CheckUtil.checkNull(userInfo.getBindMobileNo()) ?
                    userInfo.getLoginName() :
                    userInfo.getBindMobileNo());
            loginRequest.setVisitor(userInfo.getVisitor());
            loginRequest.setTypeId(userInfo.getTypeId());
            loginRequest.setThirdpartyNo(userInfo.getThirdpartyNo());
            loginRequest.setThirdpartyRemark(userInfo.getNickname());
            loginRequest.setAreaCode(userInfo.getAreaCode());
            runnableLogin = new Runnable() {
                @Override
                public void run() {
                    DialogManager.getInstance().closeLoginLoadingDialog();
                    loginControl.onPost();
                }
            };
            // After 3000 ms the Runnable closes this dialog through DialogManager and only then
            // posts the login request.
            handlerLogin.postDelayed(runnableLogin, 3000);
        }
    }

    public LoginLoadingDialog(Context context, String loginName) {
        super(context);
        this.loginName = String.valueOf(loginName);
        runnableLogin = new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().closeLoginLoadingDialog();
                // An OVERSEA_IP_STATUS of "100" ends the action right after closing; otherwise the
                // tips dialog appears only when IS_CERTIFICATION is "0", with its flag taken from
                // the global LOGIN_CERTIFICATION_STATUS.
                if ("100".equals(XJConfig.OVERSEA_IP_STATUS)) return;
                if ("0".equals(XJConfig.IS_CERTIFICATION)) {
                    DialogManager.getInstance().showCertificationTipsDialog(mContext, "100".equals(XJConfig.LOGIN_CERTIFICATION_STATUS));
                }
            }
        };
        handlerLogin.postDelayed(runnableLogin, 3000);
    }

    /**
     * Same flow as the two-argument constructor, except the tips flag comes from the
     * certificationStatus argument captured by the Runnable instead of the global status.
     */
    public LoginLoadingDialog(Context context, String loginName, String certificationStatus) {
        super(context);
        this.loginName = String.valueOf(loginName);
        runnableLogin = new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().closeLoginLoadingDialog();
                if ("100".equals(XJConfig.OVERSEA_IP_STATUS)) return;
                if ("0".equals(XJConfig.IS_CERTIFICATION)) {
                    DialogManager.getInstance().showCertificationTipsDialog(mContext, "100".equals(certificationStatus));
                }
            }
        };
        handlerLogin.postDelayed(runnableLogin, 3000);
    }

    @Deprecated
    public LoginLoadingDialog(Context context, String loginName, String loginPwd, String visitorType) {
        super(context);
        this.loginName = loginName;
        loginRequest = new LoginRequest();
        // With an empty password nothing is scheduled and loginControl stays null, a case the null
        // checks in onClick, onKeyDown and onDetachedFromWindow cover.
        if (!TextUtils.isEmpty(loginPwd)) {
            loginRequest.setLoginPwd(loginPwd);
            loginRequest.setYmPwd(loginPwd);
            loginRequest.setLoginId(loginName);
            loginRequest.setVisitor(visitorType);
            loginControl = new LoginControl(mContext, loginRequest, "", null);
            runnableLogin = new Runnable() {
                @Override
                public void run() {
                    DialogManager.getInstance().closeLoginLoadingDialog();
                    loginControl.onPost();
                }
            };
            handlerLogin.postDelayed(runnableLogin, 3000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose inject call resolves the @Inject fields
        // against contentView.
        contentView = ReflectResource.getInstance(mContext).getLayoutView("floatview_switch_accout");
        setContentView(contentView);
        // The back key can cancel the dialog, but a touch outside the window does not dismiss it.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(ReflectResource.getInstance(mContext).getStyleId("login_success_dialog_anim"));
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initView();
    }

    public void initView() {
        ReflectResource.getInstance(mContext).inject(contentView, this);
        tvSwitchAccount.setOnClickListener(this);
        String loginName = this.loginName;
        if (!TextUtils.isEmpty(this.loginName)) {
            // Removes every line break so the name fits on one line, e.g. "ab" followed by CR LF
            // and "cd" shows as "abcd"; only the local copy changes and the field keeps its text.
            loginName = this.loginName.replaceAll("(\r\n|\r|\n|\n\r)", "");
        }
        tvLoginName.setText(loginName);
        //给“切换账号”添加下划线
        tvSwitchAccount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSwitchAccount.getPaint().setAntiAlias(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == tvSwitchAccount.getId()) {
            if (loginControl != null) {
                loginControl.cancelTask();
            }
            // Removing the pending Runnable keeps the delayed login or tips action from firing
            // after the user chose to switch accounts.
            handlerLogin.removeCallbacks(runnableLogin);
            DialogManager.getInstance().closeLoginLoadingDialog();
            YDQuickLogin.getInstance(mContext).doOnePassDialog();

        }

    }

    @Override
    public void show() {
        super.show();

        Window window = this.getWindow();
        if (window != null) {
            // Attributes are applied after super.show(), when the window is showing. The banner is
            // 320 by 60 dp converted to pixels and pinned to the top, and verticalMargin is a
            // fraction of the container height: on a 2000-pixel-tall screen it sits about 100
            // pixels down.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtil.dip2px(mContext, 320);
            params.height = ScreenUtil.dip2px(mContext, 60);
            params.gravity = Gravity.TOP;
            params.verticalMargin = 0.05f;
            window.setAttributes(params);
        }

    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a running login task whenever the window is detached.
        if (loginControl != null) {
            loginControl.cancelTask();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // On the first back-key down, with no repeats, the login task is cancelled and false is
        // returned without calling super; repeated key-downs and all other keys go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                if (loginControl != null) {
                    loginControl.cancelTask();
                }
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The LoginControl built in the constructor gets the new callback too.
     */
    public void setActionCallBack(ActionCallBack actionCallBack) {
        this.actionCallBack = actionCallBack;
        if (loginControl != null) loginControl.setCallBack(actionCallBack);
    }
}
