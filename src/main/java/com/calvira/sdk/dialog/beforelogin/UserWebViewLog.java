/*
 * Shows a title bar with a back button above a WebView in a full-screen dialog. Title and address
 * are fixed when the dialog is built, so a later change to XJConfig.URL or URL_TEXT only affects
 * dialogs created afterwards. Subclasses pass their own title and address through the protected
 * constructor.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.SettingUtil;

/**
 * A web page over the game with its title and a back button: by default the page XJConfig.URL
 * names, under XJConfig.URL_TEXT.
 */
public class UserWebViewLog extends BaseFullScreenDialog {

    private final String title;
    private final String url;

    public UserWebViewLog(Context context) {
        this(context, XJConfig.URL_TEXT, XJConfig.URL);
    }

    protected UserWebViewLog(Context context, String title, String url) {
        super(context);
        this.title = title;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReflectResource resource = ReflectResource.getInstance(mContext);
        View contentView = resource.getLayoutView("dialog_wenwangwen");
        setContentView(contentView);
        ((TextView) resource.getWidgetView(contentView, "url_text")).setText(title);
        resource.getWidgetView(contentView, "iv_back1").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the dialog directly, whether or not the page has finished loading.
                dismiss();
            }
        });
        WebView webView = (WebView) resource.getWidgetView(contentView, "webView");
        SettingUtil.setCommonWebSetting(webView.getSettings());
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
