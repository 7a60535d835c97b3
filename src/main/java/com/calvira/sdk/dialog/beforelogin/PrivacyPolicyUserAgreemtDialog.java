/*
 * Shows an agreement page in a WebView with accept and decline buttons. onCreateView inflates the
 * layout by resource name, binds the widgets, then points the WebView at
 * XJConfig.AGREEMENT_STATUS_URL. Both buttons close this dialog through DialogManager. Accept then
 * opens registration when type is 1, while decline opens the home dialog. Click listeners are
 * attached in initListener and detached in removeListener.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;

@SuppressLint("ValidFragment")
public class PrivacyPolicyUserAgreemtDialog extends BaseAnimationDialog implements View.OnClickListener,View.OnFocusChangeListener{

    private TextView yesView;
    private TextView noView;
    private WebView webView;
    private String phone;
    private String areaCode;
    private int type;
    private Context context;
    private ScrollView layoutContent;

    /**
     * Keeps phone and areaCode only so they can be handed to the register dialog. The type value
     * decides whether accepting opens that dialog.
     */
    public PrivacyPolicyUserAgreemtDialog(Context context,String phone,String areaCode,int type){
        super(context);
        this.phone = phone;
        this.areaCode = areaCode;
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because init() uses webView and layoutContent.
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_privacy_policy_user_agreement");
        initView();
        initData();
        return contentView;
    }

    /**
     * Looks each widget up by its resource name inside contentView, so contentView must already be
     * inflated when this runs.
     */
    private void initView(){
        yesView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"user_agreement_yes");
        noView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"user_agreement_no");
        webView = (WebView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"webView");
        layoutContent = (ScrollView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"layout_content");
    }


    /***
     * 监听按钮
     */
    @Override
    public void initListener(){
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);
    }

    /***
     * 移除监听
     * */
    @Override
    public void removeListener(){
        yesView.setOnClickListener(null);
        noView.setOnClickListener(null);
    }

    /**
     * 数据初始化
     */
    private void initData(){
        init();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }

    @Override
    public void onClick(View view) {
        // Compares against the ids of the bound buttons, so each branch depends on initView having
        // set yesView and noView.
        int id = view.getId();
        // Only type 1 goes on to registration with the given phone and area code. Any other
        // value just closes this dialog.
        if (id == yesView.getId()){
            //注册
            DialogManager.getInstance().closePrivacyPolicyUserAgreemtDialog();
            if (type == 1){
                DialogManager.getInstance().showRegisterDialog(mContext,phone,areaCode);
            }
        }else if (id == noView.getId()){
            // Declining always goes back to the home dialog, whatever type is.
            DialogManager.getInstance().closePrivacyPolicyUserAgreemtDialog();
            DialogManager.getInstance().showHomeDialog(mContext);
        }
    }

    /**
     * 界面上代码
     */
    void init() {
        // Only JavaScript, a wide viewport with overview mode (so the page is fitted to the view's
        // width), a default font size of 20 and zoom support are set here.
        webView.loadUrl(XJConfig.AGREEMENT_STATUS_URL);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        //支持自动适配
        webSetting.setUseWideViewPort(true);//将图片调整到适合webView的大小
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDefaultFontSize(20);
        //是否放大缩小支持
        webSetting.setSupportZoom(true);
        // Each link tapped inside the page is loaded in this same WebView. Returning true tells
        // the WebView that the navigation was handled here. The enclosing ScrollView is reset to
        // the top so the new page starts from its beginning.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                layoutContent.scrollTo(0, 0);
                view.loadUrl(url);
                return true;
            }

            @Override
             public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                 // Cancelling the handler stops the load on any certificate error, so such a page
                 // is never displayed.
                 handler.cancel();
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
