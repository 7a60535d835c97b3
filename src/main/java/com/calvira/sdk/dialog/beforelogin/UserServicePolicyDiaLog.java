/*
 * Shows the user service policy in a dialog. onCreateView inflates the layout by resource name,
 * finds the close icon, the parental-care link and a WebView, and loads the agreement page into
 * the WebView. Click listeners are attached and detached through initListener and removeListener.
 * Tapping close shuts this dialog through DialogManager and then starts login through UserManager.
 * The parental-care link writes a URL and title into static XJConfig fields before asking
 * DialogManager to show the parental-care dialog.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.activity.YXWebGameCenterActivity;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;

/**
 * 用户服务政策dialog
 */
@Deprecated
@SuppressLint("ValidFragment")
public class UserServicePolicyDiaLog extends BaseAnimationDialog implements View.OnClickListener, View.OnFocusChangeListener {
    private Context context;

    private Button userAgreementNoButton;

    private Button userAgreementYesButton;

    private YXWebGameCenterActivity yxWebGameCenterActivity;

    private TextView userAgreementWenText;
    private ImageView userAgreementWen;

    private TextView userAgreementText;

    private TextView userAgreementTextICT;

    private ImageView imgBack;
    private ImageView closeView;
    private WebView webView;
    private TextView userAgreementParentWorks;
    ParentCareProjectDialog webViewLog;

    public UserServicePolicyDiaLog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up by resource-name strings rather than generated ids, so each name
        // here and below must match the layout resources exactly.
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_user_agreement_service_policy");
        // initView must come first: init, reached through initData, uses webView, which initView
        // assigns, so reversing them would dereference a null field.
        initView();
        initData();
        return contentView;
    }

    private void initView() {
        closeView = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"user_agreement_riget_service_policy");
        userAgreementParentWorks = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"user_agreement_parent_works");
        webView = (WebView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"webView");


    }

    @Override
    public void initListener() {
        // Relies on initView having run; before that closeView and userAgreementParentWorks are
        // null.
        closeView.setOnClickListener(this);
        userAgreementParentWorks.setOnClickListener(this);

    }

    @Override
    public void removeListener() {
        closeView.setOnClickListener(null);
        userAgreementParentWorks.setOnClickListener(null);

    }

    private void initData() {
        init();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Branches on the clicked view's id, so each of the two views needs a distinct id in the
        // layout.
        if (id == closeView.getId()) {
            // The dialog is closed before login starts, so the login flow does not open on top of
            // it.
            DialogManager.getInstance().closeUserServicePolicyDiaLog();
            UserManager.login(mContext);
        } else if (id == userAgreementParentWorks.getId()) {
            // XJConfig.URL and URL_TEXT are shared static state, so these values stay in place for
            // any later reader until something else overwrites them.
            XJConfig.URL = XJConfig.PARENT_WORK_URL;
            XJConfig.URL_TEXT = "家长监护工程";
            DialogManager.getInstance().showParentCareProjectDialog(mContext);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    void init() {
        webView.loadUrl(XJConfig.AGREEMENT_STATUS_URL);
        //设置支持javascript脚本
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
//设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webSettings.setDefaultFontSize(20);//设置默认字体大小

        webSettings.setSupportZoom(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        // A WebView holds one client at a time, so this one, set last, is the one in use; on a
        // certificate error it calls cancel on the handler instead of proceed.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//拒绝无效证书
            }
        });


    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

    }


}
