package com.calvira.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bytedance.applog.GameReportHelper;
import com.reyun.tracking.sdk.Tracking;
import com.calvira.sdk.activity.base.BaseActivity;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.http.control.OrderNoControl;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.OrderNoRequest;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.tracking.sdk.XJTracking;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.network.HttpToolkit;
import com.calvira.sdk.util.security.Des3;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

@Deprecated
public class PayViewActivity extends BaseActivity {
    private WebView mWebView;
    private Context mContext;
    private ImageView mIvBack;
    private View contentView;
    private BuildOrderRequest buildOrderRequest;
    /**
     * Rewritten in place: serialized order, then Des3 text in initView, then URL-encoded text in
     * initWebView. initView must therefore run before initWebView.
     */
    private String rBody = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView = ReflectResource.getInstance(this).getLayoutView("activity_payview");
        setContentView(contentView);
        initView();
        initWebView();
    }

    private void initView() {
        // getSerializableExtra returns null if the starter omitted "order_info", and every setter
        // below dereferences it, so that extra must always be supplied.
        buildOrderRequest = (BuildOrderRequest) getIntent().getSerializableExtra("order_info");
        mWebView = (WebView) ReflectResource.getInstance(this).getWidgetView(contentView, "mWebView");
        mIvBack = (ImageView) ReflectResource.getInstance(this).getWidgetView(contentView, "iv_back");

        // UserManager.getUserInfo() is dereferenced three times here, so a logged-in user is
        // expected before this activity starts.
        buildOrderRequest.setUserNo(UserManager.getUserInfo().getUserNo());
        buildOrderRequest.setPid(XJConfig.PID);
        buildOrderRequest.setGameName(XJConfig.GAME_NAME);
        buildOrderRequest.setCompanyGameId(XJConfig.GAME_ID);
        buildOrderRequest.setIntroduction(XJConfig.INTRODUCTION);
        buildOrderRequest.setLoginName(UserManager.getUserInfo().getLoginName());
        buildOrderRequest.setLoginId(UserManager.getUserInfo().getLoginName());
        buildOrderRequest.setMac(TelephoneUtil.getLocalMacAddress(mContext));
        buildOrderRequest.setIdfa(TelephoneUtil.getAndroidId(mContext));
        buildOrderRequest.setImei(TelephoneUtil.getIMEI(mContext));
        buildOrderRequest.setGameId(XJConfig.GAME_ID);
        buildOrderRequest.setUserCount("1");
        buildOrderRequest.setPlatform("安卓");

        // With a weixin hand-off and a captured orderNo, OrderNoControl is asked about the order
        // and success is reported from its callback. Without either, failure is reported at once.
        // The activity finishes in every case, before any async result arrives.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWxPay){
                    if (!TextUtils.isEmpty(orderNo)){
                        //接口返回付款结果
                        OrderNoRequest orderNoRequest = new OrderNoRequest();
                        orderNoRequest.setOrderNo(orderNo);
                        // onActionResult closes the loading dialog and reports success whatever
                        // actionCode or obj it receives, then sends the enabled analytics events.
                        OrderNoControl orderNoControl = new OrderNoControl(mContext, orderNoRequest, "", new ActionCallBack() {
                            @Override
                            public void onActionResult(String actionCode, Object obj) {
                                DialogManager.getInstance().closeLoadingDialog();
                                if (CallBackManager.getInstance().getPayH5CallBack() != null) {
                                    CallBackManager.getInstance().getPayH5CallBack().onPaySuccess();
                                }

                                if (XJConfig.HOT_CLOUD_STATISTICS.equals("100")) {//热云统计
                                    //充值信息同步给热云
                                    Log.e("orderNo", orderNo);
                                    // The amount goes through its text form. For example, 6
                                    // becomes the text "6" and then 6.0f.
                                    Tracking.setPayment(orderNo, "pay", "CNY",
                                            Float.valueOf(String.valueOf(buildOrderRequest.getAmount()))); //订单编号, 渠道, 货币, 金额;
                                }
                                if (XJConfig.CALVIRA_TRACKING_STATISTICS.equals("100")) {
                                    //充值信息同步给XJTracking
                                    Log.e("orderNo", orderNo);
                                    XJTracking.setPayment(orderNo, "pay", "CNY",
                                            Float.valueOf(String.valueOf(buildOrderRequest.getAmount()))); //订单编号, 渠道, 货币, 金额;
                                }

                                // Integer.parseInt needs the amount's text to be a whole number:
                                // "6" gives 6, while "6.0" throws NumberFormatException.
                                if (XJConfig.TOU_STATISTICS_STATUS.equals("100")) {//今日头条聚合
                                    //充值信息同步给今日头条     String virtualCurrency, String productName, String productId, int productCount, String payType,
                                    //String currencyType, boolean paymentSuccess, int currencyAmount

                                    GameReportHelper.onEventPurchase("gift", buildOrderRequest.getProductName(), "008", 1, buildOrderRequest.getBank(), "¥", true, Integer.parseInt(String.valueOf(buildOrderRequest.getAmount())));
                                }
                            }
                        });
                        // onPost only starts the request; finish below runs without waiting for
                        // it.
                        orderNoControl.onPost();
                    }else {
                        DialogManager.getInstance().closeLoadingDialog();
                        if (CallBackManager.getInstance().getPayH5CallBack() != null) {
                            CallBackManager.getInstance().getPayH5CallBack().onPayFailed();
                        }
                    }
                }else {
                    DialogManager.getInstance().closeLoadingDialog();
                    if (CallBackManager.getInstance().getPayH5CallBack() != null) {
                        CallBackManager.getInstance().getPayH5CallBack().onPayFailed();
                    }
                }
                PayViewActivity.this.finish();
            }
        });

        // Serialization comes before Des3.encode; the encoded text is what the page receives.
        rBody = HttpToolkit.objToString(buildOrderRequest);
        rBody = Des3.encode(rBody);
    }

    private void initWebView(){
        mWebView.setWebViewClient(mClient);
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setAllowFileAccess(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setSupportZoom(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        //对加密后的请求体进行URL编码后再POST
        try {
            // URL-encoding keeps any reserved characters, such as + or =, intact inside the form
            // body.
            rBody = URLEncoder.encode(rBody, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // The Java platform always supports UTF-8, so this branch is not expected to run; if
            // it did, rBody would stay unencoded.
            e.printStackTrace();
        }
        // postUrl sends the bytes as the request body, a single form field named rBody.
        mWebView.postUrl(XJConfig.WEBGAMECONFIG, EncodingUtils.getBytes("rBody=" + rBody, "BASE64"));
    }

    String orderNo = "";
    boolean isWxPay = false;
    WebViewClient mClient = new WebViewClient(){

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            try {
                // Custom-scheme links are opened by an outside app through ACTION_VIEW, and
                // returning true keeps the WebView from loading them. If no app handles the link,
                // startActivity throws and the catch returns false.
                if (url.startsWith("weixin://")) {
                    isWxPay = true;
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                    PayViewActivity.this.startActivity(intent);
                    return true;
                }else if (isWxPay){
                    if (url.indexOf("rePayStatus.jhtml") != -1) {//某个界面获取到的orderNo
                        Uri uri = Uri.parse(url);
                        // For example, orderNo=12345:abc gives "12345". A missing parameter gives
                        // null, and the resulting exception ends in the catch below.
                        orderNo = uri.getQueryParameter("orderNo").split(":")[0];
                    }
                } else {
                    if (url.startsWith("alipays://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        PayViewActivity.this.startActivity(intent);
                        return true;
                    } else if (url.indexOf("paySuccess") != -1) {
                        callBackSuccess();
                        if (XJConfig.HOT_CLOUD_STATISTICS.equals("100")) {//热云统计
                            //充值信息同步给热云
                            Log.e("orderNo", orderNo);
                            Tracking.setPayment(orderNo, "pay", "CNY",
                                    Float.valueOf(String.valueOf(buildOrderRequest.getAmount()))); //订单编号, 渠道, 货币, 金额;
                        }
                        if (XJConfig.CALVIRA_TRACKING_STATISTICS.equals("100")) {
                            //充值信息同步给XJTracking
                            Log.e("orderNo", orderNo);
                            XJTracking.setPayment(orderNo, "pay", "CNY",
                                    Float.valueOf(String.valueOf(buildOrderRequest.getAmount()))); //订单编号, 渠道, 货币, 金额;
                        }

                        if (XJConfig.TOU_STATISTICS_STATUS.equals("100")) {//今日头条聚合
                            //充值信息同步给今日头条     String virtualCurrency, String productName, String productId, int productCount, String payType,
                            //String currencyType, boolean paymentSuccess, int currencyAmount

                            GameReportHelper.onEventPurchase("gift", buildOrderRequest.getProductName(), "008", 1, buildOrderRequest.getBank(), "¥", true, Integer.parseInt(String.valueOf(buildOrderRequest.getAmount())));
                        }
                    }

                    // This is checked separately from paySuccess, so a URL containing both reports
                    // success and then failure.
                    if (url.indexOf("payError") != -1) {
                        callBackFail();
                    }
                }
            } catch (Exception e) {
                // Returning false lets the WebView try to load the URL itself.
                return false;
            }
            // For ordinary pages this leaves loading to the WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load and reports the payment as failed.
            handler.cancel();
            callBackFail();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    /**
     * finish runs before the callback. The overridden finish below clears the decor view first.
     */
    private void callBackSuccess() {
        DialogManager.getInstance().closeLoadingDialog();
        PayViewActivity.this.finish();
        if (CallBackManager.getInstance().getPayH5CallBack() != null) {
            CallBackManager.getInstance().getPayH5CallBack().onPaySuccess();
        }
    }

    private void callBackFail() {
        DialogManager.getInstance().closeLoadingDialog();
        PayViewActivity.this.finish();
        if (CallBackManager.getInstance().getPayH5CallBack() != null) {
            CallBackManager.getInstance().getPayH5CallBack().onPayFailed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history while there is any.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        // Back with no page to return to leaves the payment unpaid.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callBackFail();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops, empties and destroys the WebView once the activity is gone, then drops the
        // reference.
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
    }

    @Override
    public void finish() {
        // Empties the window before closing. finish may run more than once, for example after
        // paySuccess and then payError, and removeAllViews on an empty view does nothing.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
