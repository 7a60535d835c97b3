/*
 * Reuses UserWebViewLog with a fixed title and the customer service address, which is read from
 * XJConfig when the dialog is constructed, not when it is shown.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;

import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.dialog.beforelogin.UserWebViewLog;

/**
 * The customer service page over the game.
 */
public class CustomServiceDialog extends UserWebViewLog {

    public CustomServiceDialog(Context context) {
        super(context, "联系客服", XJConfig.CUSTOM_SERVICE_STATUS_QQ_URL);
    }
}
