/*
 * Full-screen page for the parent-care project. It shows XJConfig.PARENT_WORK_URL in a WebView and
 * writes XJConfig.URL_TEXT into a header text view. The back icon and the back key both close it
 * through DialogManager.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;

@SuppressLint("ValidFragment")
public class ParentCareProjectDialog extends BaseFullScreenDialog {

    private View contentView;

    private WebView webView;

    private TextView urlText;
    private ImageView ivBack;

    private ScrollView scrollView;

    public ParentCareProjectDialog(Context mContext) {
        super(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by name and set as content before any widget lookup, because
        // those lookups search this view.
        this.contentView = ReflectResource.getInstance(this.mContext).getLayoutView("dialog_wenwangwen");
        setContentView(contentView);
        webView = (WebView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "webView");
        urlText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "url_text");
        urlText.setText(XJConfig.URL_TEXT);
        // init runs before scrollView is looked up. This only works because scrollView is first
        // read inside the WebViewClient callback, which fires after onCreate has assigned it.
        init();
        scrollView = (ScrollView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "scrollView");

        ivBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "iv_back1");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().closeParentCareProjectDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and closes the dialog. Other keys return false without calling
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogManager.getInstance().closeParentCareProjectDialog();
            return true;

        }
        return false;
    }

    void init() {
        // Loads XJConfig.PARENT_WORK_URL directly, not XJConfig.URL.
        webView.loadUrl(XJConfig.PARENT_WORK_URL);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Keeps every link inside this WebView: the outer ScrollView jumps to the top, the URL
        // loads in place, and true stops any other app from handling it. On any SSL error the
        // request is cancelled, so that page is not shown.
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

}
