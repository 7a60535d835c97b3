/*
 * End-to-end tests against the local SdkServer through the SDK's real dialogs. They cover
 * resetting a password by SMS code and logging in with the new one, and real-name certification
 * both accepted and refused three times. They also cover the customer service Activity's URL, and
 * cancelling auto-login through the loading dialog's switch-account link.
 */
package com.vallaria.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.calvira.sdk.SdkTestBase;
import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.dialog.HomeDialog;
import com.calvira.sdk.dialog.afterlogin.AccountTipsDialog;
import com.calvira.sdk.dialog.afterlogin.CertificationDialog;
import com.calvira.sdk.dialog.afterlogin.UpdatePasswordDialog;
import com.calvira.sdk.dialog.afterlogin.ValidPhoneDialog;
import com.calvira.sdk.dialog.beforelogin.NormalUserLoginDialog;
import com.calvira.stub.server.SdkServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Password reset, real-name certification, the customer service page and switching account. */
public class AccountServicesTest extends SdkTestBase {

    /**
     * Goes from init through the home dialog to the account login dialog, and returns it once it
     * is showing.
     */
    private NormalUserLoginDialog accountLoginDialog() {
        startSdk();
        sdk.login(activity);
        await(() -> showing(HomeDialog.class) != null);
        click(showing(HomeDialog.class), "ll_account_login");
        await(() -> showing(NormalUserLoginDialog.class) != null);
        return showing(NormalUserLoginDialog.class);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        // The account's name is the phone number that the reset flow asks for.
        server.addAccount("13600000001", "13600000001", "oldpass1");
        click(accountLoginDialog(), "tv_find_password");
        await(() -> showing(ValidPhoneDialog.class) != null);
        ValidPhoneDialog valid = showing(ValidPhoneDialog.class);
        type(valid, "et_phone", "13600000001");
        click(valid, "ttv_get_code");
        // The code the server issued is read back from it, after waiting because the request runs
        // off the main thread.
        await(() -> server.issuedCode("13600000001") != null);
        type(valid, "et_code", server.issuedCode("13600000001"));
        click(valid, "btn_next");
        await(() -> showing(UpdatePasswordDialog.class) != null);
        UpdatePasswordDialog update = showing(UpdatePasswordDialog.class);
        type(update, "et_password", "newpass2");
        type(update, "et_re_password", "newpass2");
        click(update, "btn_update_password");
        await(() -> showing(NormalUserLoginDialog.class) != null);
        NormalUserLoginDialog login = showing(NormalUserLoginDialog.class);
        type(login, "et_account", "13600000001");
        type(login, "et_password", "newpass2");
        click(login, "cb_select_agreement");
        click(login, "btn_login");
        await(() -> results.size() == 2);
        // Index 0 is the init result, so index 1 is the login made with the new password.
        assertTrue(results.get(1), results.get(1).startsWith("loginSuccess:"));
    }

    private CertificationDialog certificationAfterLogin() {
        // A new account with no certification: after login, the SDK shows the tips dialog first,
        // and confirming it opens certification.
        server.addAccount("citizen1", null, "secret77");
        loginWithAccount("citizen1", "secret77");
        await(() -> showing(AccountTipsDialog.class) != null);
        click(showing(AccountTipsDialog.class), "btn_confirm");
        await(() -> showing(CertificationDialog.class) != null);
        return showing(CertificationDialog.class);
    }

    @Test
    public void aValidIdCertifiesTheAccount() {
        CertificationDialog certification = certificationAfterLogin();
        type(certification, "et_name", "张三");
        type(certification, "et_id_card", "11010519491231002X");
        click(certification, "btn_confirm");
        await(() -> "认证成功".equals(toastText()));
        // The server keeps the ID number only when it accepts it.
        assertEquals("11010519491231002X", server.account("citizen1").idCode);
    }

    @Test
    public void anInvalidIdShowsTheServersMessage() {
        CertificationDialog certification = certificationAfterLogin();
        type(certification, "et_name", "张三");
        type(certification, "et_id_card", "110105194912310021");
        click(certification, "btn_confirm");
        await(() -> "身份信息不正确".equals(toastText()));
        assertEquals(null, server.account("citizen1").idCode);
        // the third refusal starts the wait, and editing the fields does not end it
        for (int refusals = 2; refusals <= 3; refusals++) {
            int toasts = ShadowToast.shownToastCount();
            click(certification, "btn_confirm");
            await(() -> ShadowToast.shownToastCount() > toasts);
        }
        type(certification, "et_name", "李四");
        // After the third refusal, the confirm button stays disabled even when a field is edited.
        assertFalse(view(certification, "btn_confirm").isEnabled());
        click(certification, "iv_back");
        await(() -> showing(CertificationDialog.class) == null);
    }

    @Test
    public void theCustomerServicePageOpensWithTheConfiguredAddress() {
        startSdk();
        sdk.login(activity);
        await(() -> showing(HomeDialog.class) != null);
        click(showing(HomeDialog.class), "ll_customer");
        // The customer service entry starts an Activity rather than a dialog; Robolectric records
        // the Intent, and the test builds that Activity from it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomServiceActivity.class.getName(), started.getComponent().getClassName());
        CustomServiceActivity page = Robolectric.buildActivity(CustomServiceActivity.class, started).setup().get();
        WebView web = page.findViewById(app.getResources().getIdentifier("frag_card_webview", "id", app.getPackageName()));
        // The page must load exactly the URL from the server's config.
        assertEquals(server.config.get("customServiceStatusQQUrl"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void switchingAccountDuringAutoLoginShowsTheLoginUi() {
        server.addAccount("switch01", null, "secret77");
        loginWithAccount("switch01", "secret77");
        // The session from the first login is still in memory, so this call goes to auto-login.
        sdk.login(activity);
        // auto-login starts once the config is in, off the call
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(app.getResources().getIdentifier("tv_switch_account", "id", app.getPackageName())) != null);
        Dialog loading = ShadowDialog.getLatestDialog();
        // Tapping the switch-account link on the loading dialog must cancel auto-login and bring
        // up the home dialog.
        loading.findViewById(app.getResources().getIdentifier("tv_switch_account", "id", app.getPackageName())).performClick();
        await(() -> showing(HomeDialog.class) != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five more seconds pass with only init and the first login recorded, so the cancelled
        // auto-login never reports.
        assertEquals(2, results.size());
    }
}
