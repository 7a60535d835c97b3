/*
 * Shows the user agreement page from XJConfig.AGREEMENT_STATUS_URL in an embedded WebView.
 * onCreateView loads the layout by name, fills the views, then configures the WebView so followed
 * links load inside it and pages with SSL errors are cancelled. The back arrow has three exits: a
 * set DialogReturnCallback takes precedence, otherwise type 0 pops the dialog stack and any other
 * type reopens the help and permissions dialog with that type. A separate text view repoints the
 * shared URL fields to the parent-care page and opens that dialog.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvira.sdk.callback.DialogReturnCallback;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;

/**
 * 描述：用户协议
 */
@SuppressLint("ValidFragment")
public class UserAgreementDialog extends BaseAnimationDialog implements View.OnClickListener {

    @Inject("iv_back")
    private ImageView ivBack;
    @Inject("scrollView")
    private ScrollView scrollView;
    @Inject("webView")
    private WebView webView;
    @Inject("user_agreement_parent_works")
    private TextView userAgreementParentWorks;


    /**
     * Optional back-handling override; null unless setDialogReturnCallback is called, and it only
     * affects back clicks made after it is set.
     */
    private DialogReturnCallback dialogReturnCallback;
    /**
     * 0 from the one-arg constructor selects the pop-the-stack back path; any other value is
     * passed to showUserHelpPowerDialog on back.
     */
    private int type = 0;

    public UserAgreementDialog(Context context) {
        super(context);
    }

    public UserAgreementDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_user_agreement");
        initView();
        initData();
        return contentView;
    }

    /**
     * 描述：初始化界面
     */
    private void initView() {
        ReflectResource.getInstance(mContext).inject(contentView, this);
    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(this);
        userAgreementParentWorks.setOnClickListener(this);
    }

    @Override
    public void removeListener() {
        super.removeListener();
        ivBack.setOnClickListener(null);
        userAgreementParentWorks.setOnClickListener(null);
    }

    private void initData() {
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled for the loaded page; the following settings set layout fit,
        // default font size and zoom.
        settings.setJavaScriptEnabled(true);
        //将图片调整到适合webView大小
        settings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        //设置默认字号
        settings.setDefaultFontSize(20);
        //支持缩放
        settings.setSupportZoom(true);
        //https页面不加载http内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//兼容android 5以上
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //不跳转浏览器，在当前webView中加载
                scrollView.scrollTo(0, 0);
                // The outer ScrollView was reset to the top just before this, so the new page
                // starts at its beginning; returning true tells the WebView the URL was handled
                // here instead of by an outside app.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops loading any page that has a certificate error
                // instead of proceeding with it.
                handler.cancel();
            }
        });

        // Loaded once per view creation, from the global config value at that moment.
        webView.loadUrl(XJConfig.AGREEMENT_STATUS_URL);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ivBack.getId()) {//返回
            if (dialogReturnCallback != null) {
                dialogReturnCallback.onBack();
            } else {
                if (type == 0) {
                    doBack();
                } else {
                    DialogManager.getInstance().closeUserAgreementDialog();
                    DialogManager.getInstance().showUserHelpPowerDialog(mContext, type);
                }
            }
        } else if (id == userAgreementParentWorks.getId()) {
            // Sets the shared static URL and title before opening the parent-care dialog; these
            // statics stay changed for any later reader.
            XJConfig.URL = XJConfig.PARENT_WORK_URL;
            XJConfig.URL_TEXT = "家长监护工程";
            DialogManager.getInstance().showParentCareProjectDialog(mContext);
        }

    }

    /**
     * 描述：返回
     */
    private void doBack() {
        // Closes first, then popDialog restores the dialog pushed before this one opened; unlike
        // RegisterDialog, nothing is shown when the stack is empty.
        DialogManager.getInstance().closeUserAgreementDialog();
        DialogManager.getInstance().popDialog(mContext);
    }

    public void setDialogReturnCallback(DialogReturnCallback dialogReturnCallback) {
        this.dialogReturnCallback = dialogReturnCallback;
    }
}
