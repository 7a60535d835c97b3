/*
 * Shows the web page named by the "url" intent extra in a WebView whose title bar mirrors the page
 * title. onCreate inflates the layout, wires views, listeners and data, and only then sets it as
 * content. A url that is not http or https ends the activity at once. Link taps are not followed
 * in place: .apk links go to an outside viewer, search_result links load here, and all others go
 * to TipManager.tipToYXWebGameCenterActivity. On a load error the failing URL is stored and a
 * bundled error page is shown; page JavaScript can then call obj.reloadURL() to retry it.
 */
package com.calvira.sdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.activity.base.BaseActivity;
import com.calvira.sdk.manager.TipManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.SettingUtil;

/**
 * 游戏中心活动界面
 */
@Deprecated
public class YXWebGameCenterActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private TextView tvTitle;
    private ImageView ivBack;
    private View titleBar;
    private String gameURL;
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = ReflectResource.getInstance(this).getLayoutView("yx_webview");
        initView();
        initListener();
        initData();
        setContentView(contentView);
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        titleBar = ReflectResource.getInstance(this).getWidgetView(contentView, "win_bar");
        ivBack = (ImageView) ReflectResource.getInstance(this).getWidgetView(contentView, "win_back");
        tvTitle = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "win_title");
        webView = (WebView) ReflectResource.getInstance(this).getWidgetView(contentView, "frag_card_webview");
        titleBar.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);

        // Views are looked up inside contentView itself, so this works before setContentView in
        // onCreate.
        SettingUtil.setCommonWebSetting(webView.getSettings());
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    /**
     * Null until the first load error; it is set only in onReceivedError.
     */
    private String reloadURL;

    /**
     * JavaScript-interface methods run on a WebView background thread, so this only posts message
     * 2 to handler, which touches the WebView on the main thread.
     */
    class InJavaScriptLocalObj {
        @JavascriptInterface
        public void reloadURL() {
            Message message = handler.obtainMessage();
            message.what = 2;
            handler.sendMessage(message);
        }
    }

    /**
     * The no-argument Handler binds to the thread creating the activity, so handleMessage runs on
     * the UI thread. Message 2 is the only message it acts on.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                webView.loadUrl(reloadURL);
            }
        };
    };

    @SuppressWarnings("deprecation")
    private void initListener() {
        ivBack.setOnClickListener(this);
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "obj");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView never navigates by itself;
                // search_result links are reloaded explicitly with loadUrl.
                if (url.endsWith(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                } else {
                    if (!url.contains("search_result")) {
                        TipManager.tipToYXWebGameCenterActivity(YXWebGameCenterActivity.this, url);
                    } else {
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // failingUrl is saved before the error page replaces it, so reloadURL retries the
                // page that failed.
                reloadURL = failingUrl;
                view.loadUrl("file:///android_asset/19196error.html");
            }
        });
    }

    private void initData() {
        gameURL = getIntent().getStringExtra("url");
        // A null or non-web url, such as a file: link, ends the activity before anything loads.
        if (!isWebUrl(gameURL)) {
            finish();
            return;
        }
        webView.loadUrl(gameURL);

    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any click closes the page.
        finish();
    }

}
