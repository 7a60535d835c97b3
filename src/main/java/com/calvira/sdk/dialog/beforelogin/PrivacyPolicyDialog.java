/*
 * Privacy-policy page. It loads XJConfig.AGREEMENT_STATUS_PRIVACY_POLICY_URL into an injected
 * WebView and offers a link that opens the parent-care project dialog. The back icon goes first to
 * a DialogReturnCallback if one is set. Otherwise a type of 0 closes this dialog and pops
 * DialogManager's stack, and any other type closes it and reopens the user help dialog with that
 * type.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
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
 * 隐私政策
 *
 */
@SuppressLint("ValidFragment")
public class PrivacyPolicyDialog extends BaseAnimationDialog implements View.OnClickListener {

    /**
     * Filled by ReflectResource.inject in initView; null until onCreateView has run.
     */
    @Inject("iv_back")
    private ImageView ivBack;

    @Inject("webView")
    private WebView webView;

    @Inject("scrollView")
    private ScrollView scrollView;

    @Inject("user_agreement_parent_works")
    private TextView userAgreementParentWorks;

    /**
     * When set, it takes over back handling entirely, and neither the type branches nor
     * DialogManager are used.
     */
    private DialogReturnCallback dialogReturnCallback;


    /**
     * 0 means return through DialogManager's stack; any other value is passed on to
     * showUserHelpPowerDialog.
     */
    private int type = 0;

    public PrivacyPolicyDialog(Context mContext) {
        super(mContext);


    }

    public PrivacyPolicyDialog(Context mContext, int type) {
        super(mContext);
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before initView and initData, since both resolve views inside this contentView.
        this.contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_privacy_policy");
        initView();
        initData();

        return contentView;
    }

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

        // Besides the settings shared with the parent-care page, this view sets a default font
        // size of 20 and allows zoom.
        webView.loadUrl(XJConfig.AGREEMENT_STATUS_PRIVACY_POLICY_URL);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultFontSize(20);
        webSettings.setSupportZoom(true);
        // Links open in place after the outer ScrollView is scrolled to the top, and SSL errors
        // cancel the load, the same as in ParentCareProjectDialog.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                scrollView.scrollTo(0, 0);

                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == ivBack.getId()) {
            // The callback wins over both type branches.
            if(dialogReturnCallback != null){
                dialogReturnCallback.onBack();
            }else {
                if(type == 0) {
                    this.doBack();
                }else{
                    DialogManager.getInstance().closePrivacyPolicyDialog();
                    // A non-zero type closes this dialog and reopens the help dialog with the same
                    // type, instead of popping the stack.
                    DialogManager.getInstance().showUserHelpPowerDialog(mContext, type);
                }
            }

        } else if (id == userAgreementParentWorks.getId()) {
            // Sets the shared globals before opening the dialog, which reads URL_TEXT for its
            // header. This dialog is not pushed first, so it stays in place underneath.
            XJConfig.URL = XJConfig.PARENT_WORK_URL;
            XJConfig.URL_TEXT = "家长监护工程";
            DialogManager.getInstance().showParentCareProjectDialog(mContext);

        }


    }


    /**
     * Unlike the login dialog's back, there is no home-dialog fallback when popDialog finds the
     * stack empty.
     */
    private void doBack() {
        DialogManager.getInstance().closePrivacyPolicyDialog();
        DialogManager.getInstance().popDialog(mContext);
    }

    public void setDialogReturnCallback(DialogReturnCallback dialogReturnCallback) {
        this.dialogReturnCallback = dialogReturnCallback;
    }
}
