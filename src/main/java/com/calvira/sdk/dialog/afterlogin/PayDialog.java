/*
 * Shows a payment web page inside a dialog. The order request is filled with user, game and device
 * data, serialized, Des3-encoded, URL-encoded and posted as the form field rBody to a configured
 * page. A WebViewClient then inspects each navigation. It hands WeChat, Alipay, android-app and
 * intent links to other apps, and success or error markers in the URL end the flow. Once a WeChat
 * link has been opened, the client only collects the order number, and pressing back queries that
 * order before reporting success; otherwise back reports failure. Both outcomes close the dialogs
 * and notify the registered H5 pay callback.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.http.control.OrderNoControl;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.OrderNoRequest;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.action.UserActionHelper;
import com.calvira.sdk.util.common.ConvertUtil;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.security.Des3;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

@SuppressLint("ValidFragment")
public class PayDialog extends BaseAnimationDialog implements View.OnClickListener {

    private static final String TAG = PayDialog.class.getSimpleName();

    private boolean isWxPay = false;
    public final static String ALIPAY_URL_PREFIX = "alipays://";
    public final static String WX_URL_PREFIX = "weixin://";
    public final static String PAY_SUCCESS_SUFFIX = "paySuccess";
    public final static String PAY_ERROR_SUFFIX = "payError";
    public final static String PAY_NEW_SUCCESS_SUFFIX = "newPaySuccess";
    public static final String REPAY_STATUS_SUFFIX = "rePayStatus.jhtml";
    /**
     * Holds the Des3-encoded order after initData, then is overwritten with its URL-encoded form
     * in initWebView, so initData must run first.
     */
    private String rBody = "";
    /**
     * Stays empty until a rePayStatus URL is seen during WeChat pay. doBack queries the order only
     * when this is non-empty. The direct success path passes it to onPay as it stands, possibly
     * still empty.
     */
    private String orderNo = "";
    private BuildOrderRequest buildOrderRequest;
    @Inject("ll_content")
    private LinearLayout llContent;
    @Inject("iv_back")
    private ImageView ivBack;
    @Inject("iv_customer")
    private ImageView ivCustomer;
    @Inject("fl_layout")
    private FrameLayout flLayout;
    @Inject("web_view")
    private WebView webView;

    public PayDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system restores is built without its order: it comes back from the arguments.
        if (buildOrderRequest == null) {
            buildOrderRequest = (BuildOrderRequest) getArguments().getSerializable("buildOrderRequest");
        }
    }

    /**
     * The request is also stored in the arguments so that onCreate can recover it when the system
     * rebuilds the dialog through the no-argument constructor.
     */
    public PayDialog(Context context, BuildOrderRequest buildOrderRequest) {
        super(context);
        this.buildOrderRequest = buildOrderRequest;
        Bundle arguments = new Bundle();
        arguments.putSerializable("buildOrderRequest", buildOrderRequest);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Order matters: injection supplies llContent and webView, initData produces rBody, and
        // only then can initWebView post it.
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_pay");
        initView();
        initData();
        initWebView();
        return contentView;
    }

    private void initView() {
        ReflectResource.getInstance(mContext).inject(contentView, this);
        resetView();
    }

    /**
     * Caps the content height at 90% of the screen, comparing in dp. Example: a screen of 800dp
     * and a layout of 760dp gives 800 < 760 + 80, so the height becomes 720dp, converted back to
     * px. A 700dp layout gives 800 < 780, which is false, so it is left as is. A negative wrap or
     * match height also fails the test and is kept.
     */
    private void resetView() {
        // 设置高度自适应
        int bottomHeight = ScreenUtil.px2dip(mContext, ScreenUtil.getScreenHeight(mContext));
        ViewGroup.LayoutParams layoutParams = llContent.getLayoutParams();
        if (bottomHeight < ScreenUtil.px2dip(mContext, layoutParams.height) + bottomHeight * 0.1) {
            layoutParams.height = ScreenUtil.dip2px(mContext, bottomHeight - (int) (bottomHeight * 0.1));
            llContent.setLayoutParams(layoutParams);
        }
    }

    private void initData() {
        // UserManager.getUserInfo() must be non-null here, or the dialog fails while creating its
        // view. The login ID is filled with the login name, and the idfa field with the Android
        // ID.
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
        String requestPayParams = ConvertUtil.objToString(buildOrderRequest);
        rBody = Des3.encode(requestPayParams);
    }

    // 初始化webview
    private void initWebView() {
        // The client is attached before postUrl so that redirects from the very first load already
        // pass through it.
        webView.setWebViewClient(client);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 禁止缩放
        webSettings.setSupportZoom(false);
        webSettings.setDefaultTextEncodingName("UTF-8");//设置编码格式
        // 隐藏缩放工具
        webSettings.setDisplayZoomControls(false);
        //扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        //是否使用overview mode加载页面
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(false);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // URL-encoding keeps any +, / or = in the encoded text from being altered in the form
        // body. If encoding throws, the trace is printed and the unencoded rBody is posted.
        try {
            // URL编码
            rBody = URLEncoder.encode(rBody, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 以POST方式提交加密后的订单参数
        webView.postUrl(XJConfig.WEBGAMECONFIG, EncodingUtils.getBytes("rBody=" + rBody, "BASE64"));
    }

    /**
     * Created with the dialog object itself, so it already exists when initWebView attaches it.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.debug(TAG, "WebViewClient ==> " + url);
            try {
                // Example: for …/rePayStatus.jhtml?orderNo=A123:2 the order number becomes A123.
                // If the parameter is missing, getQueryParameter returns null, and the split
                // throws into the generic catch, which lets the WebView load the URL.
                if (isWxPay) {
                    // 解析出订单号
                    if (url.contains(REPAY_STATUS_SUFFIX)) {
                        Uri uri = Uri.parse(url);
                        orderNo = uri.getQueryParameter("orderNo").split(":")[0];
                    }
                } else {
                    // Returning true keeps the WebView from trying to load a scheme it cannot
                    // display; the external app handles the link instead.
                    if (url.startsWith(WX_URL_PREFIX)) {// 微信支付
                        // 调用其他activity
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mContext.startActivity(intent);
                        isWxPay = true;
                        return true;
                    } else if (url.startsWith(ALIPAY_URL_PREFIX)) { // 支付宝支付
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mContext.startActivity(intent);
                        return true;
                    } else if (url.startsWith("android-app://")) {
                        // The intent is built from the URL text, so restrictToBrowsable narrows it
                        // before launch.
                        Intent intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                        restrictToBrowsable(intent);
                        mContext.startActivity(intent);
                        return true;
                    } else if (url.startsWith("intent://")) {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        restrictToBrowsable(intent);
                        mContext.startActivity(intent);
                        return true;
                    } else if (url.contains(PAY_SUCCESS_SUFFIX) || url.contains(PAY_NEW_SUCCESS_SUFFIX)) {
                        callBackSuccess();
                        UserActionHelper.onPay(orderNo, buildOrderRequest, mContext);
                    }
                    // An error marker only logs, and the WebView goes on to load the page itself;
                    // the dialog stays open.
                    if (url.contains(PAY_ERROR_SUFFIX)) {
                        LogUtil.debug(TAG, "url contains payError");
                        return false;
                    }
                }
            } catch (ActivityNotFoundException | URISyntaxException e) {
                // No app takes the pay link: the page stays and the user is told.
                toast("未找到支付应用，请选择其他支付方式");
                return true;
            } catch (Exception e) {
                // Any other failure, such as a missing orderNo parameter, lets the WebView load
                // the URL normally.
                return false;
            }
            // The default WebViewClient returns false, so the WebView loads the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of a page whose certificate fails, and the user stays on
            // the current page.
            handler.cancel();
        }
    };

    /**
     * Adding CATEGORY_BROWSABLE and clearing the component and selector means a parsed intent can
     * only reach activities that declare themselves browsable, never an explicit component named
     * in the URL.
     */
    private static void restrictToBrowsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(this);
        ivCustomer.setOnClickListener(this);
    }

    @Override
    public void removeListener() {
        super.removeListener();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ivBack.getId()) {
            doBack();
        } else if (v.getId() == ivCustomer.getId()) {
            mContext.startActivity(new Intent(mContext, CustomServiceActivity.class));
        }
    }

    /**
     * A WeChat payment with a known order number posts an order query, and success is reported
     * from that query's callback. Every other case reports failure at once.
     */
    private void doBack() {
        LogUtil.debugM(TAG, "doBack");
        if (isWxPay && !TextUtils.isEmpty(orderNo)) {
            OrderNoRequest orderNoRequest = new OrderNoRequest();
            orderNoRequest.setOrderNo(orderNo);
            OrderNoControl orderNoControl = new OrderNoControl(mContext, orderNoRequest, "", new ActionCallBack() {
                @Override
                public void onActionResult(String actionCode, Object data) {
                    callBackSuccess();
                    UserActionHelper.onPay(orderNo, buildOrderRequest, mContext);
                }
            });
            orderNoControl.onPost();
            return;
        }
        callBackFailure();
    }

    /**
     * Closes the loading dialog and this dialog through DialogManager before notifying. The H5
     * callback may be unset, in which case nothing is notified.
     */
    private void callBackSuccess() {
        LogUtil.debugM(TAG, "callBackSuccess");
        DialogManager.getInstance().closeLoadingDialog();
        DialogManager.getInstance().closePayDialog();
        if (CallBackManager.getInstance().getPayH5CallBack() != null) {
            CallBackManager.getInstance().getPayH5CallBack().onPaySuccess();
        }
    }

    private void callBackFailure() {
        LogUtil.debugM(TAG, "callBackFailure");
        DialogManager.getInstance().closeLoadingDialog();
        DialogManager.getInstance().closePayDialog();
        if (CallBackManager.getInstance().getPayH5CallBack() != null) {
            CallBackManager.getInstance().getPayH5CallBack().onPayFailed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // hideSystemUI is called again on resume, configuration change, visibility change and
        // attach, so system bars hidden earlier stay hidden after each of these events.
        hideSystemUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        hideSystemUI();
        Log.i(TAG, "onConfigurationChanged");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        hideSystemUI();
        Log.i(TAG, "onHiddenChanged");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hideSystemUI();
        Log.i(TAG, "onAttach");
    }

    @Override
    public void onDestroy() {
        LogUtil.debugM(TAG, "onDestroy");
        // The WebView is detached from its parent and stopped before destroy. The field is then
        // nulled, so any later access sees null rather than a destroyed view.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        webView = null;
        super.onDestroy();
    }
}
