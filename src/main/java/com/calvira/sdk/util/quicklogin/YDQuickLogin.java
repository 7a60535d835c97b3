/*
 * One process-wide instance reads XJConfig's one-pass settings. It routes the user either into a
 * token login or to DialogManager's home dialog. doOnePassDialog decides with isOnePassLogin, and
 * then doOnePass fetches the token again, builds a LoginRequest and posts it through
 * PhoneLoginControl. The callback closes the loading dialog and picks the next dialog from the
 * result code and XJConfig's certification flags.
 */
package com.calvira.sdk.util.quicklogin;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.http.control.login.PhoneLoginControl;
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.manager.DialogManager;
import com.carrier.onepass.OnePass;

/**
 * Carrier one-pass login: the carrier vouches for the SIM's phone number with a token, and the
 * server logs that number in (typeId 5). Where config doesn't enable it or the carrier gives no
 * token, the login UI is the home dialog.
 */
public class YDQuickLogin {

    private static YDQuickLogin mInstance;
    private Context mContext;

    private YDQuickLogin(Context context) {
        mContext = context;
    }

    public static synchronized YDQuickLogin getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new YDQuickLogin(context);
        }
        // Each call replaces the stored context, so dialogs open on the context of the latest
        // caller.
        mInstance.mContext = context;
        return mInstance;
    }

    /** true when config enables one-pass and the carrier gives a token. */
    public boolean isOnePassLogin() {
        // A token is fetched only after the config check passes, because && stops at a false first
        // test.
        return "100".equals(XJConfig.YD_LOGIN_STATUS) && !TextUtils.isEmpty(OnePass.getToken(mContext, XJConfig.YD_BUSINESS_ID));
    }

    /** Opens the login UI: one-pass where it is available, else the home dialog. */
    public void doOnePassDialog() {
        if (isOnePassLogin()) {
            doOnePass();
        } else {
            DialogManager.getInstance().showHomeDialog(mContext);
        }
    }

    /** Logs in with the carrier's token; without one, or when the server refuses it, the home dialog opens. */
    public void doOnePass() {
        // A fresh token fetch, since the one made in isOnePassLogin is not kept.
        String token = OnePass.getToken(mContext, XJConfig.YD_BUSINESS_ID);
        if (TextUtils.isEmpty(token)) {
            // Closes any loading dialog the caller opened before falling back to the home dialog.
            DialogManager.getInstance().closeLoadingDialog();
            DialogManager.getInstance().showHomeDialog(mContext);
            return;
        }
        LoginRequest request = new LoginRequest();
        request.setTypeId("5");
        request.setVisitor("101");
        request.setYdToken(token);
        // The same token fills the token field and both password fields.
        request.setLoginPwd(token);
        request.setYmPwd(token);
        new PhoneLoginControl(mContext, request, "", new ActionCallBack() {
            @Override
            public void onActionResult(String code, Object data) {
                DialogManager.getInstance().closeLoadingDialog();
                // Any code other than "100" sends the user back to the home dialog. On "100", the
                // certification tips open only when XJConfig.IS_CERTIFICATION is "0"; otherwise
                // nothing more is shown here.
                if (!"100".equals(code)) {
                    DialogManager.getInstance().showHomeDialog(mContext);
                } else if ("0".equals(XJConfig.IS_CERTIFICATION)) {
                    DialogManager.getInstance().showCertificationTipsDialog(mContext, "100".equals(XJConfig.LOGIN_CERTIFICATION_STATUS));
                }
            }
        }).onPost();
    }
}
