/*
 * Shows a customer service web page in an Activity. It inflates the SDK layout through
 * ReflectResource, sets the title, makes the back button finish the Activity, and loads the
 * address XJConfig.CUSTOM_SERVICE_STATUS_QQ_URL holds at the moment onCreate runs. A plain
 * WebViewClient keeps followed links inside the same WebView. Through BaseActivity the screen is
 * registered with XJActivityManager while it lives, and its WebView is destroyed before the
 * Activity's own teardown.
 */
package com.calvira.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calvira.sdk.activity.base.BaseActivity;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.SettingUtil;

/**
 * The customer service page whose address the server's config gives.
 */
public class CustomServiceActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReflectResource resource = ReflectResource.getInstance(this);
        View contentView = resource.getLayoutView("yx_webview");
        ((TextView) resource.getWidgetView(contentView, "win_title")).setText("联系客服");
        resource.getWidgetView(contentView, "win_back").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) resource.getWidgetView(contentView, "frag_card_webview");
        SettingUtil.setCommonWebSetting(webView.getSettings());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(XJConfig.CUSTOM_SERVICE_STATUS_QQ_URL);
        setContentView(contentView);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
