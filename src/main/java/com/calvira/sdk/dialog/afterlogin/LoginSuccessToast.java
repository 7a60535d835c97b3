/*
 * Shows a custom long toast near the top of the screen with the logged-in name and a
 * switch-account view; tapping that view cancels the toast and opens the one-pass dialog from
 * YDQuickLogin. The class is marked deprecated.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.quicklogin.YDQuickLogin;

@Deprecated
public class LoginSuccessToast {

    public static void show(final Context context, String loginName) {

        // Final so the click listener can cancel this same toast.
        final Toast toast = new Toast(context);

        View toastView = ReflectResource.getInstance(context).getLayoutView("toast_pop_login_success");

        ReflectResource resource = ReflectResource.getInstance(context);
        TextView loginNameView = (TextView) resource.getWidgetView(toastView, "tv_login_name");
        View switchAccountView = resource.getWidgetView(toastView, "tv_switch_account");

        switchAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toast.cancel();
                YDQuickLogin.getInstance(context).doOnePassDialog();
            }
        });

        // A null or empty name is shown as empty text.
        loginName = TextUtils.isEmpty(loginName) ? "" : loginName;
        loginNameView.setText(loginName);

        toast.setView(toastView);
        // Top center, offset down by 20dp converted to pixels.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, ScreenUtil.dip2px(context, 20.0F));
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

}
