/*
 * Keeps one live instance per dialog kind for the SDK's login, account, certification, payment and
 * minor-protection screens, all reached through the singleton returned by getInstance. Most show
 * methods close the instance already held in their field, build a new dialog, show it and store
 * it; the matching close method dismisses it and nulls the field, so a second close finds null and
 * does nothing. Tip dialogs push themselves onto a static stack of weak references before opening
 * a follow-up dialog, and popDialog can restore them later. closeDialog maps a name to a public
 * close method by reflection, which the stack-draining methods and closeAllDialog rely on to tear
 * everything down.
 */
package com.calvira.sdk.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.dialog.HomeDialog;
import com.calvira.sdk.dialog.afterlogin.AccountTipsDialog;
import com.calvira.sdk.dialog.afterlogin.AccountUpgradeDialog;
import com.calvira.sdk.dialog.afterlogin.BindPhoneDialog;
import com.calvira.sdk.dialog.afterlogin.CertificationDialog;
import com.calvira.sdk.dialog.afterlogin.ControlSpeedDialog;
import com.calvira.sdk.dialog.afterlogin.CustomServiceDialog;
import com.calvira.sdk.dialog.afterlogin.ExitGameDialog;
import com.calvira.sdk.dialog.afterlogin.ImmaturityTipsDialog;
import com.calvira.sdk.dialog.afterlogin.PayDialog;
import com.calvira.sdk.dialog.afterlogin.ThirdBindPhoneDialog;
import com.calvira.sdk.dialog.afterlogin.UpdatePasswordDialog;
import com.calvira.sdk.dialog.afterlogin.UserLoginCenterDialog;
import com.calvira.sdk.dialog.afterlogin.ValidPhoneDialog;
import com.calvira.sdk.dialog.afterlogin.VisitorBindPhoneDialog;
import com.calvira.sdk.dialog.afterlogin.VisitorLoginCenterDialog;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.dialog.beforelogin.LoginLoadingDialog;
import com.calvira.sdk.dialog.beforelogin.NormalRegisterDialog;
import com.calvira.sdk.dialog.beforelogin.NormalUserLoginDialog;
import com.calvira.sdk.dialog.beforelogin.ParentCareProjectDialog;
import com.calvira.sdk.dialog.beforelogin.PrivacyPolicyDialog;
import com.calvira.sdk.dialog.beforelogin.PrivacyPolicyUserAgreemtDialog;
import com.calvira.sdk.dialog.beforelogin.ProblemFeedbackDialog;
import com.calvira.sdk.dialog.beforelogin.RegisterDialog;
import com.calvira.sdk.dialog.beforelogin.UserAgreementDialog;
import com.calvira.sdk.dialog.beforelogin.UserCustomDialog;
import com.calvira.sdk.dialog.beforelogin.UserHelpPowerDialog;
import com.calvira.sdk.dialog.beforelogin.UserPermissionsDialog;
import com.calvira.sdk.dialog.beforelogin.UserServicePolicyDiaLog;
import com.calvira.sdk.dialog.beforelogin.UserWebViewLog;
import com.calvira.sdk.dialog.common.LoadingDialog;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.ConfigureLog4J;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.DateUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Stack;

import org.apache.log4j.Logger;

/**
 * @desc : 弹框管理
 */

public class DialogManager {

    /**
     * Log4j logger; the show methods prefix their entries with the ConfigureLog4J tag for their
     * area, such as sign-in, auth, pay or visitor.
     */
    private static Logger logger = Logger.getLogger(DialogManager.class);
    /**
     * dialog 进入堆栈
     */
    private static Stack<WeakReference<BaseAnimationDialog>> dialogStack = new Stack<>();

    /**
     * Single shared instance, created on the first getInstance call; the dialog fields below
     * belong to it, while dialogStack is static.
     */
    private static DialogManager mDialogManager = null;

    /**
     * 加载框
     */
    private LoadingDialog mLoadingDialog;

    /**
     * 首页弹出框
     */
    private HomeDialog homeDialog;

    /**
     * 隐私政策
     */
    private PrivacyPolicyDialog privacyPolicyDialog;


    /**
     * 用户协议弹出
     */
    private UserAgreementDialog userAgreementDialog;


    /**
     * 个性化 Html显示弹框
     */
    @Deprecated
    private UserServicePolicyDiaLog userServicePolicyDiaLog;

    /**
     * Shown with the plain show() call and given a dismiss listener that clears this field when
     * the user closes the dialog directly.
     */
    private ParentCareProjectDialog parentCareProjectDialog;

    /**
     * 个性化 web加载Dialog
     */
    @Deprecated
    private UserWebViewLog userWebViewLog;

    /**
     * 常规用户登录
     */
    private NormalUserLoginDialog normalUserLoginDialog;

    /**
     * Filled by showNormalRegisterDialog, which passes false as the third constructor argument.
     */
    private NormalRegisterDialog normalRegisterDialog;

    /**
     * 验证手机号
     */
    private ValidPhoneDialog validPhoneDialog;


    /**
     * 修改密码
     */
    private UpdatePasswordDialog updatePasswordDialog;

    /**
     * 登录加载弹框
     */
    private LoginLoadingDialog mLoginLoadingDialog;

    /**
     * 常规(自主退出)
     */
    private ExitGameDialog mExitGameDialog;

    /**
     * 常规注册界面
     */
    private RegisterDialog registerDialog;

    /**
     * 游客登录中心
     */
    private VisitorLoginCenterDialog visitorLoginCenterDialog;

    /**
     * 绑定手机号
     */
    private BindPhoneDialog bindPhoneDialog;

    /**
     * Opened by the confirm button of the visitor upgrade, forced visitor upgrade and visitor
     * recharge tip dialogs.
     */
    private VisitorBindPhoneDialog visitorBindPhoneDialog;

    /**
     * 第三方绑定弹框
     */
    private ThirdBindPhoneDialog thirdBindPhoneDialog;

    /**
     * 用户登录中心
     */
    @Deprecated
    private UserLoginCenterDialog userLoginCenterDialog;

    /**
     * 账号升级
     */
    private AccountUpgradeDialog accountUpgradeDialog;

    /**
     * Shared by both showCertificationDialog overloads and opened by the confirm of the
     * certification tip dialogs, so showing one replaces the other.
     */
    private CertificationDialog certificationDialog;

    /**
     * Built from a BuildOrderRequest in showPayDialog and replaced on every call.
     */
    private PayDialog payDialog;

    /**
     * Same type as certificationDialog but kept in its own field, so opening one does not close
     * the other.
     */
    @Deprecated
    private CertificationDialog visitorCertificationDialog;
    /**
     * 校验未认证弹框
     */
    @Deprecated
    private AccountTipsDialog forceCertificationDialog;
    /**
     * 未绑定手机 弹出校验
     */
    private AccountTipsDialog thirdBindPhoneTipsDialog;

    /**
     * Built by showVisitorCertificationTipsDialog with object name VisitorCertificationTipsDialog,
     * which closeDialog turns into a call to closeVisitorCertificationTipsDialog.
     */
    private AccountTipsDialog visitorCertificationTipsDialog;

    /**
     * Filled by showVisitorAccountUpgradeTipsDialog; its object name is
     * VisitorAccountUpgradeTipsDialog, which maps to closeVisitorAccountUpgradeTipsDialog.
     */
    private AccountTipsDialog accountTipsDialog;

    /**
     * Filled by showVisitorRechargeTipsDialog, with isHint fixed to false.
     */
    private AccountTipsDialog visitorRechargeTipsDialog;

    /**
     * Filled by showForceVisitorUpgradeDialog; its cancel callback is empty, so only confirm leads
     * on.
     */
    private AccountTipsDialog forceVisitorUpgradeDialog;

    /**
     * Filled by showCertificationTipsDialog with object name CertificationTipsDialog, which maps
     * to closeCertificationTipsDialog.
     */
    private AccountTipsDialog certificationTipsDialog;

    /**
     * Filled by showThirdCertificationTipsDialog, which is also reached from the cancel path of
     * the third-party bind-phone tips.
     */
    private AccountTipsDialog thirdCertificationTipsDialog;

    @Deprecated
    private ImmaturityTipsDialog immaturityGameTimeTipsDialog;   //游戏时长

    @Deprecated
    private ImmaturityTipsDialog immaturityLoginTimeTipsDialog;  //登录时间

    @Deprecated
    private ImmaturityTipsDialog immaturityRechargeTipsDialog;  //充值

    /**
     * Its button callback shuts the whole app down instead of only closing the dialog.
     */
    private ImmaturityTipsDialog immaturityTipsDialog;         //时间段控制

    /**
     * Closed by its own button callback; closeAllDialog does not call its close method.
     */
    private ImmaturityTipsDialog oldUserRechargeTipsDialog;

    /**
     * Shown and dismissed with the plain Dialog calls show() and dismiss() rather than the custom
     * ones.
     */
    private CustomServiceDialog customServiceDialog;

    private ControlSpeedDialog controlSpeedDialog;

    /**
     * Unlike the other show methods, showUserCustomDialog dismisses the old instance directly
     * before replacing it.
     */
    private UserCustomDialog mUserCustomDialog;

    private UserPermissionsDialog mUserPermissionsDialog;

    /**
     * Built from an ask type, an order id, a qq value and an int type, all passed straight to the
     * constructor.
     */
    private ProblemFeedbackDialog mProblemFeedbackDialog;


    /**
     * Built from phone, area and type in showPrivacyPolicyUserAgreemtDialog.
     */
    private PrivacyPolicyUserAgreemtDialog mPrivacyPolicyUserAgreemtDialog;

    /**
     * Two show overloads, with and without an int type, share this field, so either replaces the
     * other.
     */
    private UserHelpPowerDialog mUserHelpPowerDialog;

    /** Whether the stack already holds this dialog; the stack holds weak references to dialogs. */
    private boolean isStacked(BaseAnimationDialog dialog) {
        // Compares by identity with ==, so another dialog object of the same class is not a match;
        // entries whose referent was collected return null and never match a non-null dialog.
        for (WeakReference<BaseAnimationDialog> reference : dialogStack) {
            if (reference.get() == dialog) return true;
        }
        return false;
    }

    /**
     * 多弹窗嵌套
     * @param dialog
     */
    @Deprecated
    public void pushDialog(BaseAnimationDialog dialog) {
        // A dialog already on the stack is not pushed twice, so a single pop restores it. Without
        // an Activity the dialog is hidden in place through hideDialog instead of being removed
        // from a fragment manager.
        if (isStacked(dialog)) {
            return;
        }
        dialogStack.push(new WeakReference<>(dialog));
        dialog.hideDialog();
    }

    /**
     * 多弹窗嵌套
     * @param activity
     * @param dialog
     */
    public void pushDialog(Activity activity, BaseAnimationDialog dialog) {
        // Same duplicate guard as the other overload. Here the dialog fragment is taken off the
        // Activity's fragment manager in a committed transaction and only a weak reference is
        // stacked, so the stack alone does not keep the dialog alive; popDialog(Activity) adds it
        // back.
        if (isStacked(dialog)) {
            return;
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(dialog);
        fragmentTransaction.commit();

        dialogStack.push(new WeakReference<>(dialog));
    }

    /**
     * Pops the top entry and shows it again with showDialog, pairing with the deprecated
     * pushDialog. Returns null when the stack is empty or the referent was collected; in the
     * second case the entry is still removed.
     */
    @Deprecated
    public BaseAnimationDialog popDialog() {
        BaseAnimationDialog dialog = null;
        if (!dialogStack.isEmpty()) {
            dialog = dialogStack.pop().get();
            if (dialog!= null) {
                dialog.showDialog();
            }
        }
        return dialog;
    }

    /**
     * Pops the top entry and re-adds the dialog to the Activity's fragment manager, tagged with
     * its simple class name, so every tip dialog gets the tag AccountTipsDialog or
     * ImmaturityTipsDialog. Returns null on an empty stack or a collected referent; a collected
     * entry is still removed.
     */
    public BaseAnimationDialog popDialog(Activity activity) {
        BaseAnimationDialog dialog = null;
        if (!dialogStack.isEmpty()) {
            dialog = dialogStack.pop().get();
            if (dialog!= null) {
                FragmentManager fragmentManager = activity.getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(dialog, dialog.getClass().getSimpleName());
                fragmentTransaction.commit();
            }
        }
        return dialog;
    }

    /**
     * Pops one entry and closes it through closeDialog so the manager field holding it is cleared
     * too. A collected referent is dropped without further action, and a null name falls back to a
     * direct customDismiss.
     */
    public void popAndCloseDialog() {
        if (!dialogStack.isEmpty()) {
            BaseAnimationDialog dialog = dialogStack.pop().get();
            if (dialog != null) {
                String dialogName;
                // Tip dialog classes back many fields, so the class name cannot pick the field;
                // the object name set in each show method does, e.g. VisitorRechargeTipsDialog
                // leads to closeVisitorRechargeTipsDialog. These are dismissed here first and then
                // closed by name.
                if (dialog instanceof AccountTipsDialog || dialog instanceof ImmaturityTipsDialog) {
                    dialogName = dialog.getObjectName();
                    dialog.customDismiss();
                } else {
                    // For dialogs with a single field the class name matches the close method,
                    // e.g. CertificationDialog leads to closeCertificationDialog.
                    dialogName = dialog.getClass().getSimpleName();
                }
                if (dialogName != null) {
                    this.closeDialog(dialogName);
                } else {
                    dialog.customDismiss();
                }
            }
        }
    }


    /**
     * Each popAndCloseDialog call removes exactly one entry, so the loop ends once the stack is
     * empty even when referents were collected.
     */
    public void popAndCloseStackDialog() {
        while (!dialogStack.isEmpty()) {
            popAndCloseDialog();
        }
    }

    /**
     * FragmentManager.getFragments exists only from API 26, hence the annotation. Each fragment is
     * hidden in its own committed transaction; nothing is removed and the dialog stack is not
     * touched.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void hideAllDialog(Activity activity) {
        List<Fragment> list = activity.getFragmentManager().getFragments();
        for (Fragment fragment : list) {
            FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commit();

        }
    }

    /**
     * Returns the top dialog without removing it. Stack.peek throws EmptyStackException on an
     * empty stack, so check dialogStackIsEmpty first; the result is null if the referent was
     * collected.
     */
    public BaseAnimationDialog peekDialog() {
        return dialogStack.peek().get();
    }

    /**
     * Builds the method name as close plus objectName and invokes it on this instance with no
     * arguments; getMethod finds only public methods. Any failure, such as no matching method or
     * an exception thrown inside it, is caught and printed, and then nothing is closed.
     */
    public void closeDialog(String objectName) {
        Class<? extends DialogManager> aClass = this.getClass();
        try {
            Method method = aClass.getMethod("close" + objectName);
            method.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean dialogStackIsEmpty() {
        return dialogStack.isEmpty();
    }

    /**
     * Drains the stack first so pushed dialogs are closed through closeDialog, then calls close on
     * each listed field. Every close method null-checks and nulls its field, so fields already
     * cleared by the stack pass are skipped without effect. Dialogs whose close method is not
     * called here, such as the pay and customer service dialogs, keep their state.
     */
    public void closeAllDialog() {
        popAndCloseStackDialog();

        closeHomeDialog();
        this.closeLoginLoadingDialog();
        this.closeExitGameDialog();

        this.closeThirdBindPhoneTipsDialog();
        this.closeVisitorCertificationTipsDialog();
        this.closeThirdCertificationTipsDialog();
        this.closeCertificationTipsDialog();
        this.closeVisitorAccountUpgradeTipsDialog();
        this.closeImmaturityTipsDialog();

        this.closeCertificationDialog();
        this.closeUserAgreementDialog();
        this.closeUserServicePolicyDiaLog();
        this.closeParentCareProjectDialog();
        this.closeNormalUserLoginDialog();
        this.closeRegisterDialog();
        this.closeValidPhoneDialog();
        this.closeUpdatePasswordDialog();
        this.closeVisitorLoginCenterDialog();
        this.closeAccountUpgradeDialog();
        this.closeBindPhoneDialog();
        this.closeThirdBindPhoneDialog();
        this.closeForceCertificationDialog();
        this.closeForceVisitorUpgradeDialog();
        this.closeVisitorBindPhoneDialog();
        this.closeVisitorCertificationDialog();

        this.closePrivacyPolicyDialog();
        this.closeLoadingDialog();

        this.closePrivacyPolicyUserAgreemtDialog();
        this.closeProblemFeedbackDialog();
        this.closeUserPermissionsDialog();
        this.closeUserCustomDialog();
        this.closeUserHelpPowerDialog();
    }

    /**
     * Has no condition: it returns false whatever dialogs are open.
     */
    public boolean isAfterLandingShow() {
        return false;
    }

    /**
     * 自定义显示加载框
     * @param context
     * @return
     */
    public LoadingDialog showLoadingDialog(final Context context, CharSequence msg) {

        // The loading dialog is reused while the field is set; closeLoadingDialog nulls it, so
        // after a close the next call builds a new one for the given context.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(context);
        }
        // Clears the field whenever the dialog is dismissed, including by the user. After
        // dismissal isShowing is false, so the listener's closeLoadingDialog only nulls the field
        // and does not dismiss again.
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeLoadingDialog();
            }
        });
        // The message is applied after show; a null or empty msg keeps whatever text the dialog
        // already had.
        mLoadingDialog.show();
        if (!TextUtils.isEmpty(msg)) {
            mLoadingDialog.setMessage(msg);
        }
        return mLoadingDialog;
    }


    public LoadingDialog showLoadingDialogCancelableFalse(final Context context, CharSequence msg) {


        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(context);
        }
        // No dismiss listener is set here, so the field stays set until closeLoadingDialog is
        // called; setCancelable(false) stops cancelling by back press or outside touch.
        mLoadingDialog.show();
        mLoadingDialog.setCancelable(false);
        if (!TextUtils.isEmpty(msg)) {
            mLoadingDialog.setMessage(msg);
        }
        return mLoadingDialog;
    }

    /**
     * 消息知识更新
     * @param msg
     */
    public void setLoadingDialogMessage(CharSequence msg) {
        // Only a dialog that exists and is visible is updated; otherwise the message is dropped.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.setMessage(msg);
        }
    }


    /**
     * 本地显示加载框
     */
    public LoadingDialog showLoadingDialog(final Context context, int msgId) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(context);
        }

        // A msgId of 0 means no resource, so the current message stays; unlike the CharSequence
        // overload the message is set before show.
        if (msgId != 0) {
            mLoadingDialog.setMessage(msgId);
        }
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeLoadingDialog();
            }
        });

        mLoadingDialog.show();

        return mLoadingDialog;
    }

    /**
     * loading Dialog
     *
     * @return
     */
    public boolean isLoadingDialogShow() {
        if (mLoadingDialog == null) {
            return false;
        } else {
            return mLoadingDialog.isShowing();
        }
    }

    /**
     * 关闭加载框
     */

    public void closeLoadingDialog() {
        // Dismisses only when visible, then always nulls the field, so it can be called when
        // nothing is showing and from the dismiss listener.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    /**
     * 显示首页
     *
     * @param context
     */
    public HomeDialog showHomeDialog(Context context) {
        logger.info(ConfigureLog4J.signLog + "  " + "初始页面窗体..." );
        // An existing home dialog is dismissed and replaced rather than reused, so each call
        // yields a fresh HomeDialog.
        if (homeDialog != null) {
            closeHomeDialog();
        }
        homeDialog = new HomeDialog(context);
        homeDialog.customShow();
        return homeDialog;
    }

    /**
     * 关闭首页
     */
    public void closeHomeDialog() {
        if (homeDialog != null) {
            homeDialog.customDismiss();
        }
        homeDialog = null;
    }

    /**
     * 显示登录加载中
     *
     * @param context
     * @param loginName
     * @param loginPwd
     * @param certifyStatus
     */
    @Deprecated
    public LoginLoadingDialog showLoginLoadingDialog(Context context, String loginName, String loginPwd, String certifyStatus) {
        // The previous login-loading dialog is dismissed only while it is still showing; a dialog
        // that is no longer showing is simply replaced in the field.
        if (mLoginLoadingDialog != null && isLoginLoadingDialogShow()) {
            this.closeLoginLoadingDialog();
        }

        // Passes login name, password and certify status to the dialog constructor.
        mLoginLoadingDialog = new LoginLoadingDialog(context, loginName, loginPwd, certifyStatus);

        mLoginLoadingDialog.show();


        return mLoginLoadingDialog;
    }

    /**
     * 显示登录加载中
     *
     * @param context
     * @param askType
     */
    public LoginLoadingDialog showLoginLoadingDialog(Context context, String askType) {
        if (mLoginLoadingDialog != null && isLoginLoadingDialogShow()) {
            this.closeLoginLoadingDialog();
        }

        // Same replace rule as the other overloads; this one passes only an ask type.
        mLoginLoadingDialog = new LoginLoadingDialog(context, askType);

        mLoginLoadingDialog.show();


        return mLoginLoadingDialog;
    }

    public LoginLoadingDialog showLoginLoadingDialog(Context context, UserInfo userInfo) {

        if (mLoginLoadingDialog != null && isLoginLoadingDialogShow()) {
            this.closeLoginLoadingDialog();
        }

        // Passes the UserInfo to the dialog; the overload below adds an ActionCallBack.
        mLoginLoadingDialog = new LoginLoadingDialog(context, userInfo);

        mLoginLoadingDialog.show();


        return mLoginLoadingDialog;
    }

    public LoginLoadingDialog showLoginLoadingDialog(Context context, UserInfo userInfo, ActionCallBack callBack) {

        if (mLoginLoadingDialog != null && isLoginLoadingDialogShow()) {
            this.closeLoginLoadingDialog();
        }

        mLoginLoadingDialog = new LoginLoadingDialog(context, userInfo, callBack);

        mLoginLoadingDialog.show();
        return mLoginLoadingDialog;
    }

    public LoginLoadingDialog showLoginLoadingDialog(Context context, String loginName, String certifyStatus) {

        if (mLoginLoadingDialog != null && isLoginLoadingDialogShow()) {
            this.closeLoginLoadingDialog();
        }

        // Passes login name and certify status without a password.
        mLoginLoadingDialog = new LoginLoadingDialog(context, loginName, certifyStatus);

        mLoginLoadingDialog.show();
        return mLoginLoadingDialog;
    }

    /**
     * 加载Dialog
     *
     * @return
     */
    public boolean isLoginLoadingDialogShow() {
        if (mLoginLoadingDialog == null) {
            return false;
        } else {
            return mLoginLoadingDialog.isShowing();
        }
    }

    public void closeLoginLoadingDialog() {
        // isLoginLoadingDialogShow already covers the null case; the field is nulled either way.
        if (mLoginLoadingDialog != null && isLoginLoadingDialogShow()) {
            mLoginLoadingDialog.dismiss();
        }
        mLoginLoadingDialog = null;
    }

    /**
     * 退出登录平台
     *
     * @param context
     */
    public ExitGameDialog showExitGameDialog(Context context) {
        // Any open exit dialog is closed and a new one is built, so the returned dialog is never
        // an earlier instance.
        if (mExitGameDialog != null) {
            this.closeExitGameDialog();
        }
        mExitGameDialog = new ExitGameDialog(context);
        mExitGameDialog.customShow();
        return mExitGameDialog;
    }

    /**
     * 关闭退出登录平台
     */
    public void closeExitGameDialog() {
        if (mExitGameDialog != null) {
            mExitGameDialog.dismiss();
        }
        mExitGameDialog = null;
    }

    /**
     * 多账号验证提示
     *
     * @param context
     * @return
     */
    public CertificationDialog showCertificationDialog(Context context, UserInfo userInfo) {
        // Any open certification dialog, including one opened from a tip dialog's confirm, is
        // closed before the new one is built with the given UserInfo.
        if (certificationDialog != null) {
            this.closeCertificationDialog();
        }
        certificationDialog = new CertificationDialog(context, userInfo);
        certificationDialog.customShow();
        return certificationDialog;
    }

    /**
     * 多账号验证提示
     *
     * @param context
     * @return
     */
    public CertificationDialog showCertificationDialog(Context context) {
        // Shares the field with the UserInfo overload; the visitor certification tips use this
        // overload.
        if (certificationDialog != null) {
            this.closeCertificationDialog();
        }
        certificationDialog = new CertificationDialog(context);
        certificationDialog.customShow();
        return certificationDialog;
    }

    /**
     * 关闭多账号验证提示
     */
    public void closeCertificationDialog() {
        if (certificationDialog != null) {
            certificationDialog.dismiss();
        }
        certificationDialog = null;
    }


    /**
     * 多账号验证提示
     *
     * @param context
     * @return
     */
    @Deprecated
    public CertificationDialog showVisitorCertificationDialog(Context context) {
        // Uses its own field, so it can be open alongside the regular certification dialog.
        if (visitorCertificationDialog != null) {
            this.closeVisitorCertificationDialog();
        }
        visitorCertificationDialog = new CertificationDialog(context);
        visitorCertificationDialog.customShow();
        return visitorCertificationDialog;
    }

    /**
     * 关闭多账号验证提示
     */
    @Deprecated
    public void closeVisitorCertificationDialog() {
        if (visitorCertificationDialog != null) {
            visitorCertificationDialog.dismiss();
        }
        visitorCertificationDialog = null;
    }


    /**
     * 问题反馈
     *
     * @param context
     * @param askType
     * @param orderId
     */
    public ProblemFeedbackDialog showProblemFeedbackDialog(Context context, String askType, String orderId, String qq, int type) {
        // Replaces any open feedback dialog; all five arguments go straight to the constructor.
        if (mProblemFeedbackDialog != null) {
            this.closeProblemFeedbackDialog();
        }
        mProblemFeedbackDialog = new ProblemFeedbackDialog(context, askType, orderId, qq, type);
        mProblemFeedbackDialog.customShow();
        return mProblemFeedbackDialog;
    }


    /**
     * 关闭问题反馈
     */
    public void closeProblemFeedbackDialog() {
        if (mProblemFeedbackDialog != null) {
            mProblemFeedbackDialog.dismiss();
        }
        mProblemFeedbackDialog = null;
    }


    /**
     * 用户协议弹出
     *
     * @param context
     */
    public UserAgreementDialog showUserAgreementDialog(Context context, int type) {
        // Both overloads share userAgreementDialog, so either one replaces the other.
        if (userAgreementDialog != null) {
            this.closeUserAgreementDialog();
        }
        userAgreementDialog = new UserAgreementDialog(context, type);
        userAgreementDialog.customShow();
        return userAgreementDialog;
    }

    public UserAgreementDialog showUserAgreementDialog(Context context) {
        if (userAgreementDialog != null) {
            this.closeUserAgreementDialog();
        }
        userAgreementDialog = new UserAgreementDialog(context);
        userAgreementDialog.customShow();
        return userAgreementDialog;
    }

    public void closeUserAgreementDialog() {
        if (userAgreementDialog != null) {
            userAgreementDialog.dismiss();
        }
        userAgreementDialog = null;
    }

    /**
     * 隐私政策弹出
     *
     * @param context
     */
    public PrivacyPolicyDialog showPrivacyPolicyDialog(Context context, int type) {
        // Both privacy policy overloads share privacyPolicyDialog, so either one replaces the
        // other.
        if (privacyPolicyDialog != null) {
            this.closePrivacyPolicyDialog();
        }
        privacyPolicyDialog = new PrivacyPolicyDialog(context, type);
        privacyPolicyDialog.customShow();
        return privacyPolicyDialog;
    }


    public PrivacyPolicyDialog showPrivacyPolicyDialog(Context context) {
        if (privacyPolicyDialog != null) {
            this.closePrivacyPolicyDialog();
        }
        privacyPolicyDialog = new PrivacyPolicyDialog(context);
        privacyPolicyDialog.customShow();
        return privacyPolicyDialog;
    }

    public void closePrivacyPolicyDialog() {
        if (privacyPolicyDialog != null) {
            privacyPolicyDialog.customDismiss();
        }
        privacyPolicyDialog = null;
    }

    /**
     * 个性化 Html显示弹框
     *
     * @param context
     * @return
     */
    @Deprecated
    @TargetApi(11)
    public UserServicePolicyDiaLog showUserServicePolicyDiaLog(Context context) {
        if (userServicePolicyDiaLog != null) {
            this.closeUserServicePolicyDiaLog();
        }
        userServicePolicyDiaLog = new UserServicePolicyDiaLog(context);
        userServicePolicyDiaLog.customShow();
        return userServicePolicyDiaLog;
    }

    /**
     * 关闭个性化 Html显示弹框
     */
    public void closeUserServicePolicyDiaLog() {
        if (userServicePolicyDiaLog != null) {
            userServicePolicyDiaLog.dismiss();
        }
        userServicePolicyDiaLog = null;
    }


    /**
     * ParentCareProject Html显示弹框
     *
     * @param context
     * @return
     */
    public ParentCareProjectDialog showParentCareProjectDialog(Context context) {
        if (parentCareProjectDialog != null) {
            this.closeParentCareProjectDialog();
        }
        parentCareProjectDialog = new ParentCareProjectDialog(context);

        // The dismiss listener nulls the field when the user closes the dialog directly, so a
        // later show does not try to close a dialog that is already gone.
        parentCareProjectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeParentCareProjectDialog();
            }
        });
        parentCareProjectDialog.show();

        return parentCareProjectDialog;
    }

    /**
     * 关闭ParentCareProject Html显示弹框
     */
    public void closeParentCareProjectDialog() {
        if (parentCareProjectDialog != null) {
            parentCareProjectDialog.dismiss();
        }
        parentCareProjectDialog = null;
    }

    @Deprecated
    public UserWebViewLog showUserWebViewLog(Context context) {
        if (userWebViewLog != null) {
            this.closeUserWebViewLog();
        }
        userWebViewLog = new UserWebViewLog(context);

        // Same dismiss-listener pattern as the ParentCareProject dialog, clearing userWebViewLog.
        userWebViewLog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeUserWebViewLog();
            }
        });
        userWebViewLog.show();

        return userWebViewLog;
    }

    /**
     * 个性化 web加载Dialog
     */
    @Deprecated
    public void closeUserWebViewLog() {
        if (userWebViewLog != null) {
            userWebViewLog.dismiss();
        }
        userWebViewLog = null;
    }


    /**
     * 常规用户登录
     *
     * @param context
     * @return
     */
    public NormalUserLoginDialog showNormalUserLoginDialog(Context context) {
        // Three overloads share normalUserLoginDialog; this one takes only a context.
        if (normalUserLoginDialog != null) {
            this.closeNormalUserLoginDialog();
        }
        normalUserLoginDialog = new NormalUserLoginDialog(context);
        normalUserLoginDialog.customShow();
        return normalUserLoginDialog;
    }


    /**
     * 常规用户登录
     *
     * @param context
     * @return
     */
    public NormalUserLoginDialog showNormalUserLoginDialog(Context context, String areaCode) {
        if (normalUserLoginDialog != null) {
            this.closeNormalUserLoginDialog();
        }
        // Passes an area code to the login dialog.
        normalUserLoginDialog = new NormalUserLoginDialog(context, areaCode);
        normalUserLoginDialog.customShow();
        return normalUserLoginDialog;
    }

    /**
     * 常规用户登录
     *
     * @param context
     * @return
     */
    public NormalUserLoginDialog showNormalUserLoginDialog(Context context, UserInfo userInfo, boolean isEditable) {
        if (normalUserLoginDialog != null) {
            this.closeNormalUserLoginDialog();
        }
        // Passes a UserInfo and a flag for whether its fields may be edited.
        normalUserLoginDialog = new NormalUserLoginDialog(context, userInfo, isEditable);
        normalUserLoginDialog.customShow();
        return normalUserLoginDialog;
    }


    /**
     * 常规用户登录
     */
    public void closeNormalUserLoginDialog() {
        if (normalUserLoginDialog != null) {
            normalUserLoginDialog.customDismiss();
        }
        normalUserLoginDialog = null;
    }


    /***
     * 该版本不一致情况下,弹diaog
     *
     */
    public UserCustomDialog showUserCustomDialog(Context context) {
        logger.info(ConfigureLog4J.signLog + "该版本不一致情况下，弹diaog");
        // The old instance is dismissed directly rather than through closeUserCustomDialog; the
        // field is overwritten on the next line anyway.
        if (mUserCustomDialog != null) mUserCustomDialog.customDismiss();
        mUserCustomDialog = new UserCustomDialog(context);
        mUserCustomDialog.customShow();
        return mUserCustomDialog;
    }

    public void closeUserCustomDialog() {
        if (mUserCustomDialog != null) {
            mUserCustomDialog.customDismiss();
        }
        mUserCustomDialog = null;
    }


    /***
     * 授权没过，弹diaog
     *
     */
    public UserPermissionsDialog showUserPermissionsDialog(Context context) {
        logger.info(ConfigureLog4J.authLog + "授权没过，弹diaog");
        // Replaces any open permissions dialog after logging under the auth tag.
        if (mUserPermissionsDialog != null) {
            this.closeUserPermissionsDialog();
        }
        mUserPermissionsDialog = new UserPermissionsDialog(context);
        mUserPermissionsDialog.customShow();
        return mUserPermissionsDialog;
    }

    public void closeUserPermissionsDialog() {
        if (mUserPermissionsDialog != null) {
            mUserPermissionsDialog.customDismiss();
        }
        mUserPermissionsDialog = null;
    }



    /**
     * 用户引导
     * @param context
     * @param type
     */
    public UserHelpPowerDialog showUserHelpPowerDialog(Context context, int type) {
        // The overload with a type and the one without share mUserHelpPowerDialog.
        if (mUserHelpPowerDialog != null) {
            this.closeUserHelpPowerDialog();
        }
        mUserHelpPowerDialog = new UserHelpPowerDialog(context, type);
        mUserHelpPowerDialog.customShow();
        return mUserHelpPowerDialog;
    }

    public UserHelpPowerDialog showUserHelpPowerDialog(Context context) {
        if (mUserHelpPowerDialog != null) {
            this.closeUserHelpPowerDialog();
        }
        mUserHelpPowerDialog = new UserHelpPowerDialog(context);
        mUserHelpPowerDialog.customShow();
        return mUserHelpPowerDialog;
    }

    public void closeUserHelpPowerDialog() {
        if (mUserHelpPowerDialog != null) {
            mUserHelpPowerDialog.customDismiss();
        }
        mUserHelpPowerDialog = null;
    }



    /**
     * 隐私政策和用户协议基于授权的形式
     *
     * @param context
     * @return
     */
    public PrivacyPolicyUserAgreemtDialog showPrivacyPolicyUserAgreemtDialog(Context context, String phone, String area, int type) {
        // Replaces any open combined privacy and agreement dialog; phone, area and type go to the
        // constructor.
        if (mPrivacyPolicyUserAgreemtDialog != null) {
            this.closePrivacyPolicyUserAgreemtDialog();
        }

        mPrivacyPolicyUserAgreemtDialog = new PrivacyPolicyUserAgreemtDialog(context, phone, area, type);
        mPrivacyPolicyUserAgreemtDialog.customShow();
        return mPrivacyPolicyUserAgreemtDialog;
    }

    /**
     * 隐私政策和用户协议基于授权的形式
     */
    public void closePrivacyPolicyUserAgreemtDialog() {
        if (mPrivacyPolicyUserAgreemtDialog != null) {
            mPrivacyPolicyUserAgreemtDialog.customDismiss();
        }
        mPrivacyPolicyUserAgreemtDialog = null;
    }

    /**
     * 常规注册功能
     *
     * @param context
     * @param phoneNumber
     * @return
     */
    public RegisterDialog showRegisterDialog(Context context, String phoneNumber, String area) {
        // Passes the phone number and area to a new register dialog after closing the old one.
        if (registerDialog != null) {
            this.closeRegisterDialog();
        }
        registerDialog = new RegisterDialog(context, phoneNumber, area);
        registerDialog.customShow();
        return registerDialog;
    }

    /**
     * 常规注册功能
     */
    public void closeRegisterDialog() {
        if (registerDialog != null) {
            registerDialog.customDismiss();
        }
        registerDialog = null;
    }


    /**
     * 验证手机号
     *
     * @param context
     * @return
     */
    public ValidPhoneDialog showValidPhoneDialog(Context context) {
        if (validPhoneDialog != null) {
            this.closeValidPhoneDialog();
        }
        validPhoneDialog = new ValidPhoneDialog(context);
        validPhoneDialog.customShow();
        return validPhoneDialog;
    }

    /**
     * 验证手机号
     */
    public void closeValidPhoneDialog() {
        if (validPhoneDialog != null) {
            validPhoneDialog.customDismiss();
        }
        validPhoneDialog = null;
    }


    /**
     * 修改密码
     *
     * @param context
     * @param phone
     * @param areaCode
     * @return
     */
    public UpdatePasswordDialog showUpdatePasswordDialog(Context context, String phone, String areaCode) {
        // Passes phone and area code to a new password dialog after closing the old one.
        if (updatePasswordDialog != null) {
            this.closeUpdatePasswordDialog();
        }
        updatePasswordDialog = new UpdatePasswordDialog(context, phone, areaCode);
        updatePasswordDialog.customShow();
        return updatePasswordDialog;
    }


    /**
     * 修改密码
     */
    public void closeUpdatePasswordDialog() {
        if (updatePasswordDialog != null) {
            updatePasswordDialog.customDismiss();
        }
        updatePasswordDialog = null;
    }

    /**
     * 用户登录中心
     *
     * @param context
     * @return
     */
    @Deprecated
    public UserLoginCenterDialog showUserLoginCenterDialog(Context context) {
        if (userLoginCenterDialog != null) {
            this.closeUserLoginCenterDialog();
        }
        userLoginCenterDialog = new UserLoginCenterDialog(context);
        userLoginCenterDialog.customShow();
        return userLoginCenterDialog;
    }

    /**
     * 用户登录中心
     */
    @Deprecated
    public void closeUserLoginCenterDialog() {
        if (userLoginCenterDialog != null) {
            userLoginCenterDialog.customDismiss();
        }
        userLoginCenterDialog = null;
    }


    /**
     * 游客登录中心
     *
     * @param context
     * @return
     */
    public VisitorLoginCenterDialog showVisitorLoginCenterDialog(Context context) {
    	  logger.info(ConfigureLog4J.signLog + "  " + "游客登录中心");
        // Logs under the sign-in tag, then replaces any open visitor login center.
        if (visitorLoginCenterDialog != null) {
            this.closeVisitorLoginCenterDialog();
        }
        visitorLoginCenterDialog = new VisitorLoginCenterDialog(context);
        visitorLoginCenterDialog.customShow();
        return visitorLoginCenterDialog;
    }

    /**
     * 游客登陆中心
     */
    public void closeVisitorLoginCenterDialog() {
        if (visitorLoginCenterDialog != null) {
            visitorLoginCenterDialog.customDismiss();
        }
        visitorLoginCenterDialog = null;
    }

    /**
     * 绑定手机
     *
     * @param context
     * @return
     */
    public BindPhoneDialog showBindPhoneDialog(Context context) {
        if (bindPhoneDialog != null) {
            this.closeBindPhoneDialog();
        }
        bindPhoneDialog = new BindPhoneDialog(context);
        bindPhoneDialog.customShow();
        return bindPhoneDialog;
    }

    /**
     * 绑定手机
     */
    public void closeBindPhoneDialog() {
        if (bindPhoneDialog != null) {
            bindPhoneDialog.customDismiss();
        }
        bindPhoneDialog = null;
    }

    /**
     * 第三方绑定
     *
     * @param context
     * @return
     */
    public ThirdBindPhoneDialog showThirdBindPhoneDialog(final Context context) {
        // Also opened by the confirm button of the third-party bind-phone tips.
        if (thirdBindPhoneDialog != null) {
            this.closeThirdBindPhoneDialog();
        }
        thirdBindPhoneDialog = new ThirdBindPhoneDialog(context);
        thirdBindPhoneDialog.customShow();
        return thirdBindPhoneDialog;
    }

    /**
     * 第三方绑定
     */
    public void closeThirdBindPhoneDialog() {
        if (thirdBindPhoneDialog != null) {
            thirdBindPhoneDialog.customDismiss();
        }
        thirdBindPhoneDialog = null;
    }

    /**
     * 游客绑定功能
     *
     * @param context
     * @return
     */
    public VisitorBindPhoneDialog showVisitorBindPhoneDialog(Context context) {
        if (visitorBindPhoneDialog != null) {
            this.closeVisitorBindPhoneDialog();
        }
        visitorBindPhoneDialog = new VisitorBindPhoneDialog(context);
        visitorBindPhoneDialog.customShow();
        return visitorBindPhoneDialog;
    }

    /**
     * Passes a phone value to the visitor bind-phone dialog; the overload above omits it.
     */
    public VisitorBindPhoneDialog showVisitorBindPhoneDialog(Context context, String phone) {
        if (visitorBindPhoneDialog != null) {
            this.closeVisitorBindPhoneDialog();
        }
        visitorBindPhoneDialog = new VisitorBindPhoneDialog(context, phone);
        visitorBindPhoneDialog.customShow();
        return visitorBindPhoneDialog;
    }

    /**
     * 游客绑定弹框
     */
    public void closeVisitorBindPhoneDialog() {
        if (visitorBindPhoneDialog != null) {
            visitorBindPhoneDialog.customDismiss();
        }
        visitorBindPhoneDialog = null;
    }

    /**
     * 账号升级
     *
     * @param context
     * @return
     */
    public AccountUpgradeDialog showAccountUpgradeDialog(Context context, String phone, String areaCode) {
        // Passes phone and area code to a new upgrade dialog after closing the old one.
        if (accountUpgradeDialog != null) {
            this.closeAccountUpgradeDialog();
        }
        accountUpgradeDialog = new AccountUpgradeDialog(context, phone, areaCode);
        accountUpgradeDialog.customShow();
        return accountUpgradeDialog;
    }

    /**
     * 账号升级
     */
    public void closeAccountUpgradeDialog() {
        if (accountUpgradeDialog != null) {
            accountUpgradeDialog.customDismiss();
        }
        accountUpgradeDialog = null;
    }

    /**
     * 充值弹框
     *
     * @param context
     * @return
     */
    public PayDialog showPayDialog(Context context, BuildOrderRequest buildOrderRequest) {
        // Logs the pay tag with ConfigureLog4J.startIdentificationTime before replacing any open
        // pay dialog with one built from the order request.
        logger.info(ConfigureLog4J.payLog + ConfigureLog4J.startIdentificationTime);
        if (payDialog != null) {
            this.closePayDialog();
        }
        payDialog = new PayDialog(context, buildOrderRequest);
        payDialog.customShow();
        return payDialog;
    }

    /**
     * 充值弹框
     */
    public void closePayDialog() {
        if (payDialog != null) {
            payDialog.customDismiss();
        }
        payDialog = null;
    }


    /**
     * 强制认证显示提示信息
     *
     * @param context
     * @return
     */
    @Deprecated
    public AccountTipsDialog showForceCertificationTipsDialog(final Context context) {
        if (forceCertificationDialog != null) {
            this.closeForceCertificationDialog();
        }
        // Message and button text come from string resources looked up by name through
        // ReflectResource.
        ReflectResource reflectResource = ReflectResource.getInstance(context);

        String message = reflectResource.getString("force_certification_message");

        String btnText = reflectResource.getString("force_certification_btn_text");
        forceCertificationDialog = new AccountTipsDialog(context, message, btnText);
        forceCertificationDialog.setObjectName("ForceCertificationTipsDialog");
        forceCertificationDialog.customShow();
        return forceCertificationDialog;
    }


    /**
     * 强制认证显示提示信息
     */
    @Deprecated
    public void closeForceCertificationDialog() {
        if (forceCertificationDialog != null) {
            forceCertificationDialog.customDismiss();
        }
        forceCertificationDialog = null;
    }

    /**
     * 强制认证弹框
     *
     * @param context
     * @return
     */
    public AccountTipsDialog showCertificationTipsDialog(final Context context, boolean isHint) {
        // Uses the same message and button strings as the forced certification tips but adds a
        // left button labelled 下次再说 and passes isHint through.
        if (certificationTipsDialog != null) {
            this.closeCertificationTipsDialog();
        }
        ReflectResource reflectResource = ReflectResource.getInstance(context);

        String message = reflectResource.getString("force_certification_message");

        String btnText = reflectResource.getString("force_certification_btn_text");
        certificationTipsDialog = new AccountTipsDialog(context, message, "下次再说", btnText, isHint);
        certificationTipsDialog.setObjectName("CertificationTipsDialog");
        // Any open register dialog is closed before the tip appears; getInstance() returns this
        // same singleton.
        getInstance().closeRegisterDialog();

        // UserInfo is read once, when the tip is built, and that snapshot is what confirm passes
        // to the certification dialog.
        final UserInfo userInfo = UserManager.getUserInfo();

        certificationTipsDialog.setOnOperatorCallback(new AccountTipsDialog.OnOperatorCallback() {
            @Override
            public void cancel() {
                closeCertificationTipsDialog();
            }

            @Override
            public void confirm() {
                // With an Activity the tip's fragment is removed and stacked; otherwise it is
                // hidden and stacked. Either way a later popDialog can bring it back.
                if (context instanceof Activity) {
                    pushDialog((Activity) context, certificationTipsDialog);
                } else {
                    pushDialog(certificationTipsDialog);
                }

                // Runs after the push, so the tip is off screen before certification opens.
                showCertificationDialog(context, userInfo);
            }
        });

        certificationTipsDialog.customShow();

        return certificationTipsDialog;
    }


    /**
     * 强制认证显示提示信息
     */
    public void closeCertificationTipsDialog() {
        if (certificationTipsDialog != null) {
            certificationTipsDialog.dismiss();
        }
        certificationTipsDialog = null;
    }


    /**
     * 游客账号升级提示弹框
     *
     * @param context
     * @return
     */
    public AccountTipsDialog showVisitorAccountUpgradeTipsDialog(final Context context, boolean isHint) {
        if (accountTipsDialog != null) {
            this.closeVisitorAccountUpgradeTipsDialog();
        }
        ReflectResource reflectResource = ReflectResource.getInstance(context);
        String note = reflectResource.getString("visitor_account_upgrade_message");
        String leftBtnText = reflectResource.getString("visitor_account_upgrade_btn_left_text");
        String rightBtnText = reflectResource.getString("visitor_account_upgrade_btn_right_text");
        // Html.fromHtml parses the resource string and toString keeps only its text, so markup
        // tags do not reach the dialog.
        String message = Html.fromHtml(note).toString();


        accountTipsDialog = new AccountTipsDialog(context, message, leftBtnText, rightBtnText, isHint);

        accountTipsDialog.setObjectName("VisitorAccountUpgradeTipsDialog");


        accountTipsDialog.setOnOperatorCallback(new AccountTipsDialog.OnOperatorCallback() {
            @Override
            public void cancel() {

                closeVisitorAccountUpgradeTipsDialog();
            }

            @Override
            public void confirm() {

                if (context instanceof Activity) {
                    pushDialog((Activity) context, accountTipsDialog);
                } else {
                    pushDialog(accountTipsDialog);
                }
                // Confirm stacks the tip and goes to the visitor bind-phone dialog without a phone
                // argument.
                showVisitorBindPhoneDialog(context);
            }
        });
        accountTipsDialog.customShow();

        return accountTipsDialog;
    }

    /**
     * 游客账号升级提示弹框
     *
     */
    public void closeVisitorAccountUpgradeTipsDialog() {
        if (accountTipsDialog != null) {
            accountTipsDialog.customDismiss();
        }
        accountTipsDialog = null;
    }

    /**
     * 强制游客升级正式账号显示提示信息
     *
     * @param context
     * @return
     */
    public AccountTipsDialog showForceVisitorUpgradeDialog(final Context context) {
        if (forceVisitorUpgradeDialog != null) {
            this.closeForceVisitorUpgradeDialog();
        }
        ReflectResource reflectResource = ReflectResource.getInstance(context);

        String message = reflectResource.getString("visitor_account_times_message");

        String rightBtnText = reflectResource.getString("visitor_account_times_btn_text");
        // Single-button tip: only a message and a right button text are passed.
        forceVisitorUpgradeDialog = new AccountTipsDialog(context, message, rightBtnText);
        forceVisitorUpgradeDialog.setObjectName("ForceVisitorUpgradeDialog");
        forceVisitorUpgradeDialog.setOnOperatorCallback(new AccountTipsDialog.OnOperatorCallback() {
            // Cancel does nothing, so the dialog stays until confirm or an outside close.
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                if (context instanceof Activity) {
                    pushDialog((Activity) context, forceVisitorUpgradeDialog);
                } else {
                    pushDialog(forceVisitorUpgradeDialog);
                }
                showVisitorBindPhoneDialog(context);
            }
        });
        forceVisitorUpgradeDialog.customShow();
        return forceVisitorUpgradeDialog;
    }


    /**
     * 强制游客升级正式账号显示提示信息
     */
    public void closeForceVisitorUpgradeDialog() {
        if (forceVisitorUpgradeDialog != null) {
            forceVisitorUpgradeDialog.customDismiss();
        }
        forceVisitorUpgradeDialog = null;
    }

    /**
     * 游客充值弹框提示
     *
     * @param context
     * @return
     */
    public AccountTipsDialog showVisitorRechargeTipsDialog(final Context context) {
        logger.info(ConfigureLog4J.payLog + "  " +"游客充值提示 ..." );
        if (visitorRechargeTipsDialog != null) {
            this.closeVisitorRechargeTipsDialog();
        }
        ReflectResource reflectResource = ReflectResource.getInstance(context);

        String message = reflectResource.getString("visitor_recharge_message");

        String leftBtnText = reflectResource.getString("visitor_recharge_btn_left_text");
        String rightBtnText = reflectResource.getString("visitor_recharge_btn_right_text");

        // isHint is fixed to false here, while the other two-button tips take it from the caller.
        visitorRechargeTipsDialog = new AccountTipsDialog(context, message, leftBtnText, rightBtnText, false);

        visitorRechargeTipsDialog.setObjectName("VisitorRechargeTipsDialog");

        visitorRechargeTipsDialog.setOnOperatorCallback(new AccountTipsDialog.OnOperatorCallback() {
            @Override
            public void cancel() {
                closeVisitorRechargeTipsDialog();
            }

            @Override
            public void confirm() {
                if (context instanceof Activity) {
                    pushDialog((Activity) context, visitorRechargeTipsDialog);
                } else {
                    pushDialog(visitorRechargeTipsDialog);
                }
                // Like the upgrade tips, confirm stacks this tip and opens the visitor bind-phone
                // dialog.
                showVisitorBindPhoneDialog(context);
            }
        });

        visitorRechargeTipsDialog.customShow();
        return visitorRechargeTipsDialog;
    }


    /**
     * 游客充值弹框提示
     */
    public void closeVisitorRechargeTipsDialog() {
        if (visitorRechargeTipsDialog != null) {
            visitorRechargeTipsDialog.customDismiss();
        }
        visitorRechargeTipsDialog = null;
    }

    /**
     * 未成年人提示
     *
     * @param
     * @return
     */
    public ImmaturityTipsDialog showImmaturityTipsDialog(final Context context, String message, String btnText) {

        logger.info(ConfigureLog4J.visitorLog + " " + "未成年提示...");
        if (immaturityTipsDialog != null) {
            this.closeImmaturityTipsDialog();
        }

        immaturityTipsDialog = new ImmaturityTipsDialog(context, message, btnText);

        // The button runs a full shutdown: it stops the minor online-time tracking, closes every
        // managed dialog and float view, calls the registered exit callback if there is one,
        // clears the current user and callbacks, closes the SDK's activities and finally ends the
        // process.
        immaturityTipsDialog.setClickCallback(new ImmaturityTipsDialog.ClickCallback() {
            @Override
            public void clickCallback() {

                XJGame.stopImmaturityOnlineTime();

                closeAllDialog();
                FloatWindowManager.getInstance().releaseAllViews();

                // The exit callback is fetched and invoked before CallBackManager.reset runs a few
                // lines below.
                if (CallBackManager.getInstance().getExitCallBack() != null) {
                    CallBackManager.getInstance().getExitCallBack().onExit();
                }

                UserManager.setUserInfo(null);
                CallBackManager.getInstance().reset();
                // 清除所有已经创建的 Activity。
                XJActivityManager.getInstance().closeAllActivity();

                // killBackgroundProcesses on the app's own package needs the
                // KILL_BACKGROUND_PROCESSES permission; killProcess on its own pid and System.exit
                // follow.
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

                manager.killBackgroundProcesses(context.getPackageName());
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        immaturityTipsDialog.customShow();
        return immaturityTipsDialog;
    }

    /**
     * 未成年人提示弹框
     */
    public void closeImmaturityTipsDialog() {
        if (immaturityTipsDialog != null) {
            immaturityTipsDialog.customDismiss();
        }
        immaturityTipsDialog = null;
    }

    /**
     * 未成年人游戏时长提示
     *
     * @param context
     * @param leaveGameTime
     * @return
     */
    @Deprecated
    public ImmaturityTipsDialog showImmaturityGameTimeTipsDialog(final Context context, String leaveGameTime) {

        if (immaturityGameTimeTipsDialog != null) {
            this.closeImmaturityGameTipsDialog();
        }
        ReflectResource reflectResource = ReflectResource.getInstance(context);

        String message = reflectResource.getString("immaturity_game_time_message");

        // String.format fills the resource format with leaveGameTime; extra arguments are ignored,
        // and a specifier that does not fit a string throws.
        message = String.format(message, leaveGameTime);

        String btnText = reflectResource.getString("immaturity_btn_text");

        immaturityGameTimeTipsDialog = new ImmaturityTipsDialog(context, message, btnText);
        immaturityGameTimeTipsDialog.customShow();
        return immaturityGameTimeTipsDialog;
    }

    /**
     * 未成年人游戏时长提示弹框
     */
    @Deprecated
    public void closeImmaturityGameTipsDialog() {
        if (immaturityGameTimeTipsDialog != null) {
            immaturityGameTimeTipsDialog.customDismiss();
        }
        immaturityGameTimeTipsDialog = null;
    }

    /**
     * 未成年人登录提示
     *
     * @param context
     * @param date
     * @return
     */
    @Deprecated
    public ImmaturityTipsDialog showImmaturityLoginTimeTipsDialog(final Context context, String date) {

        if (immaturityLoginTimeTipsDialog != null) {
            this.closeImmaturityLoginTimeTipsDialog();
        }
        ReflectResource reflectResource = ReflectResource.getInstance(context);
        String message = reflectResource.getString("immaturity_login_time_message");

        // Fills the resource format with the fixed values 21 and 8 and the string from
        // DateUtil.tomorrow(8, 0, true).
        message = String.format(message, 21, 8, DateUtil.tomorrow(8, 0, true));

        String btnText = reflectResource.getString("immaturity_btn_text");

        immaturityLoginTimeTipsDialog = new ImmaturityTipsDialog(context, message, btnText);
        immaturityLoginTimeTipsDialog.customShow();
        return immaturityLoginTimeTipsDialog;
    }

    /**
     * 未成年人登录时间提示弹框
     */
    @Deprecated
    public void closeImmaturityLoginTimeTipsDialog() {
        if (immaturityLoginTimeTipsDialog != null) {
            immaturityLoginTimeTipsDialog.customDismiss();
        }
        immaturityLoginTimeTipsDialog = null;
    }

    /**
     * 未成年充值提示
     *
     * @param context
     * @return
     */
    @Deprecated
    public ImmaturityTipsDialog showImmaturityRechargeTipsDialog(final Context context, String message, String btnText) {
        if (immaturityRechargeTipsDialog != null) {
            this.closeImmaturityRechargeTipsDialog();
        }

        immaturityRechargeTipsDialog = new ImmaturityTipsDialog(context, message, btnText);
        // Its button only closes this dialog, unlike the shutdown callback of
        // immaturityTipsDialog.
        immaturityRechargeTipsDialog.setClickCallback(new ImmaturityTipsDialog.ClickCallback() {
            @Override
            public void clickCallback() {
                closeImmaturityRechargeTipsDialog();
            }
        });
        immaturityRechargeTipsDialog.customShow();
        return immaturityRechargeTipsDialog;
    }

    /**
     * 未成年充值提示弹框
     */
    @Deprecated
    public void closeImmaturityRechargeTipsDialog() {
        if (immaturityRechargeTipsDialog != null) {
            immaturityRechargeTipsDialog.customDismiss();
        }
        immaturityRechargeTipsDialog = null;
    }

    /**
     * 老用户认证成功后充值提示
     *
     * @param context
     * @return
     */
    public ImmaturityTipsDialog showOldUserRechargeTipsDialog(final Context context) {
        if (oldUserRechargeTipsDialog != null) {
            this.closeOldUserRechargeTipsDialog();
        }
        ReflectResource reflectResource = ReflectResource.getInstance(context);

        String message = reflectResource.getString("user_recharge_certification_success");

        String leftBtnText = reflectResource.getString("recharge_btn_text");

        // Single-button tip: the recharge button text is the button label, and the button only
        // closes the dialog.
        oldUserRechargeTipsDialog = new ImmaturityTipsDialog(context, message, leftBtnText);

        oldUserRechargeTipsDialog.setClickCallback(new ImmaturityTipsDialog.ClickCallback() {
            @Override
            public void clickCallback() {
                closeOldUserRechargeTipsDialog();
            }
        });
        oldUserRechargeTipsDialog.customShow();
        return oldUserRechargeTipsDialog;
    }

    /**
     * 老用户认证成功后充值提示弹框
     */
    public void closeOldUserRechargeTipsDialog() {
        if (oldUserRechargeTipsDialog != null) {
            oldUserRechargeTipsDialog.customDismiss();
        }
        oldUserRechargeTipsDialog = null;
    }

    /**
     * 第三方登录认证弹出
     *
     * @param context
     * @return
     */
    public AccountTipsDialog showThirdBindPhoneTipsDialog(final Context context, boolean isHint) {
        if (thirdBindPhoneTipsDialog != null) {
            this.closeThirdBindPhoneTipsDialog();
        }
        ReflectResource reflectResource = ReflectResource.getInstance(context);

        String message = reflectResource.getString("third_bind_phone_message");

        String leftBtnText = reflectResource.getString("third_bind_phone_left_btn_text");
        String rightBtnText = reflectResource.getString("third_bind_phone_right_btn_text");

        thirdBindPhoneTipsDialog = new AccountTipsDialog(context, message, leftBtnText, rightBtnText, isHint);

        thirdBindPhoneTipsDialog.setObjectName("ThirdBindPhoneTipsDialog");

        thirdBindPhoneTipsDialog.setOnOperatorCallback(new AccountTipsDialog.OnOperatorCallback() {
            @Override
            public void cancel() {
                // The tip is closed before any follow-up, so the two are never shown at once.
                closeThirdBindPhoneTipsDialog();
                // 未实名时继续弹出实名认证提示
                if ("0".equals(XJConfig.IS_CERTIFICATION)) {
                    // isHint is true when either third-party status equals "100"; for example WX
                    // "100" and QQ "0" gives true, while both "0" gives false.
                    showThirdCertificationTipsDialog(context, ("100".equals(XJConfig.WX_CERTIFICATION_STATUS) || "100".equals
                            (XJConfig.QQ_CERTIFICATION_STATUS)));
                }
            }

            @Override
            public void confirm() {
                if (context instanceof Activity) {
                    pushDialog((Activity) context, thirdBindPhoneTipsDialog);
                } else {
                    pushDialog(thirdBindPhoneTipsDialog);
                }
                // Confirm stacks the tip and opens the third-party bind-phone dialog.
                showThirdBindPhoneDialog(context);
            }
        });
        thirdBindPhoneTipsDialog.customShow();
        return thirdBindPhoneTipsDialog;
    }

    /**
     * 第三方登录认证
     */
    public void closeThirdBindPhoneTipsDialog() {
        if (thirdBindPhoneTipsDialog != null) {
            thirdBindPhoneTipsDialog.customDismiss();
        }
        thirdBindPhoneTipsDialog = null;
    }

    /**
     * 游客登录后的认证提示
     *
     * @param context
     * @return
     */
    public AccountTipsDialog showVisitorCertificationTipsDialog(final Context context, boolean isHint) {
        if (visitorCertificationTipsDialog != null) {
            this.closeVisitorCertificationTipsDialog();
        }

        ReflectResource reflectResource = ReflectResource.getInstance(context);

        String message = reflectResource.getString("force_certification_message");

        String btnText = reflectResource.getString("force_certification_btn_text");
        // Same strings and 下次再说 left button as the certification tips, but confirm opens the
        // certification dialog without a UserInfo.
        visitorCertificationTipsDialog = new AccountTipsDialog(context, message, "下次再说", btnText, isHint);
        visitorCertificationTipsDialog.setObjectName("VisitorCertificationTipsDialog");

        visitorCertificationTipsDialog.setOnOperatorCallback(new AccountTipsDialog.OnOperatorCallback() {
            @Override
            public void cancel() {
                closeVisitorCertificationTipsDialog();
            }

            @Override
            public void confirm() {
                if (context instanceof Activity) {
                    pushDialog((Activity) context, visitorCertificationTipsDialog);
                } else {
                    pushDialog(visitorCertificationTipsDialog);
                }
                showCertificationDialog(context);
            }
        });
        visitorCertificationTipsDialog.customShow();
        return visitorCertificationTipsDialog;
    }


    /**
     * 游客登录后的认证提示
     */
    public void closeVisitorCertificationTipsDialog() {
        if (visitorCertificationTipsDialog != null) {
            visitorCertificationTipsDialog.customDismiss();
        }
        visitorCertificationTipsDialog = null;
    }


    /**
     * 第三方登录后的认证提示
     *
     * @param context
     * @return
     */
    public AccountTipsDialog showThirdCertificationTipsDialog(final Context context, boolean isHint) {
        if (thirdCertificationTipsDialog != null) {
            this.closeThirdCertificationTipsDialog();
        }

        ReflectResource reflectResource = ReflectResource.getInstance(context);

        String message = reflectResource.getString("force_certification_message");

        String btnText = reflectResource.getString("force_certification_btn_text");
        thirdCertificationTipsDialog = new AccountTipsDialog(context, message, "下次再说", btnText, isHint);
        thirdCertificationTipsDialog.setObjectName("ThirdCertificationTipsDialog");

        // UserInfo is captured when the tip is built and later handed to the certification dialog
        // on confirm.
        final UserInfo userInfo = UserManager.getUserInfo();

        thirdCertificationTipsDialog.setOnOperatorCallback(new AccountTipsDialog.OnOperatorCallback() {
            @Override
            public void cancel() {
                closeThirdCertificationTipsDialog();
            }

            @Override
            public void confirm() {
                // Confirm closes the tip instead of pushing it, so nothing on the stack brings it
                // back; it then opens certification with the UserInfo read when the tip was built.
                closeThirdCertificationTipsDialog();
                showCertificationDialog(context, userInfo);
            }
        });
        thirdCertificationTipsDialog.customShow();
        return thirdCertificationTipsDialog;
    }


    /**
     * 第三方登录后的认证提示
     */
    public void closeThirdCertificationTipsDialog() {
        if (thirdCertificationTipsDialog != null) {
            thirdCertificationTipsDialog.customDismiss();
        }
        thirdCertificationTipsDialog = null;
    }


    /**
     * 客服中心
     *
     * @param context
     * @return
     */
    public CustomServiceDialog showCustomServiceDialog(Context context) {
        if (customServiceDialog != null) {
            this.closeCustomServiceDialog();
        }
        customServiceDialog = new CustomServiceDialog(context);
        // Uses the plain show(), matching the plain dismiss() in closeCustomServiceDialog.
        customServiceDialog.show();
        return customServiceDialog;
    }


    /**
     * 关闭客服中心
     */
    public void closeCustomServiceDialog() {
        if (customServiceDialog != null) {
            customServiceDialog.dismiss();
        }
        customServiceDialog = null;
    }

    /**
     * 未成年人延长承载时长提示
     *
     * @param context
     * @return
     */
    public ControlSpeedDialog showControlSpeedDialog(Context context) {

        if (controlSpeedDialog != null) {
            this.closeControlSpeedDialog();
        }
        // Replaces any open speed-control dialog with a new one on each call.
        controlSpeedDialog = new ControlSpeedDialog(context);
        controlSpeedDialog.customShow();
        return controlSpeedDialog;

    }


    /**
     * 未成年人延长承载时长提示弹框
     */
    public void closeControlSpeedDialog() {

        if (controlSpeedDialog != null) {
            controlSpeedDialog.customDismiss();
        }
        controlSpeedDialog = null;
    }

    public NormalRegisterDialog showNormalRegisterDialog(Context context, String account) {
        // Called without a null check of its own, since closeNormalRegisterDialog already handles
        // null.
        closeNormalRegisterDialog();
        normalRegisterDialog = new NormalRegisterDialog(context, account, false);
        normalRegisterDialog.customShow();
        return normalRegisterDialog;
    }

    public void closeNormalRegisterDialog(){
        if (normalRegisterDialog != null) {
            normalRegisterDialog.customDismiss();
        }
        normalRegisterDialog = null;
    }

    /**
     * Lazily creates the single instance with a plain null check and no locking; every caller
     * shares the returned object and its fields.
     */
    public static DialogManager getInstance() {
        if (mDialogManager == null) {
            mDialogManager = new DialogManager();
        }
        return mDialogManager;
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private DialogManager() {

    }

}
