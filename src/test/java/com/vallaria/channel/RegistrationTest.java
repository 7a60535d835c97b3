/*
 * Covers the ways a player gets past the home dialog: an unknown phone registers with an SMS code,
 * the verification dialog registers on its own once a code is typed, and account names log in or
 * register with a password. The SMS code is read back from the test server rather than guessed,
 * and each login ends as the second entry of results.
 */
package com.vallaria.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvira.sdk.SdkTestBase;
import com.calvira.sdk.dialog.HomeDialog;
import com.calvira.sdk.dialog.beforelogin.NormalRegisterDialog;
import com.calvira.sdk.dialog.beforelogin.NormalUserLoginDialog;
import com.calvira.sdk.dialog.beforelogin.PrivacyPolicyUserAgreemtDialog;
import com.calvira.sdk.dialog.beforelogin.RegisterDialog;
import com.calvira.sdk.dialog.beforelogin.VerificationCodeDialog;
import com.calvira.stub.server.SdkServer;

import org.junit.Test;

public class RegistrationTest extends SdkTestBase {

    /**
     * Starts the SDK and opens login, returning the home dialog once it shows.
     */
    private HomeDialog home() {
        startSdk();
        sdk.login(activity);
        await(() -> showing(HomeDialog.class) != null);
        return showing(HomeDialog.class);
    }

    /**
     * Index 0 holds the init result, so the login outcome is index 1.
     */
    private String lastLogin() {
        await(() -> results.size() == 2);
        return results.get(1);
    }

    @Test
    public void anUnknownPhoneRegistersWithTheSmsCode() {
        HomeDialog home = home();
        type(home, "et_account", "13900000001");
        click(home, "btn_next");
        // An unknown phone leads to the agreement dialog first; accepting it opens the register
        // dialog.
        await(() -> showing(PrivacyPolicyUserAgreemtDialog.class) != null);
        click(showing(PrivacyPolicyUserAgreemtDialog.class), "user_agreement_yes");
        await(() -> showing(RegisterDialog.class) != null);
        RegisterDialog register = showing(RegisterDialog.class);
        click(register, "ttv_get_code");
        // The code exists only after the get-code tap reaches the server, so the test waits before
        // typing it.
        await(() -> server.issuedCode("13900000001") != null);
        type(register, "et_code", server.issuedCode("13900000001"));
        type(register, "et_password", "pass1234");
        type(register, "et_re_password", "pass1234");
        click(register, "cb_select_agreement");
        click(register, "btn_register");
        String login = lastLogin();
        SdkServer.Account made = server.account("13900000001");
        // A phone registration reports typeId 1, the same as a phone password login.
        assertEquals("loginSuccess:{token=" + made.token + ", typeId=1, userNo=" + made.userNo + "}", login);
    }

    @Test
    public void aPhoneWhoseCodeChecksIsRegistered() {
        startSdk();
        // The dialog is built and shown directly for a phone, without going through the home
        // dialog.
        new VerificationCodeDialog(activity, "13900000002").customShow();
        await(() -> showing(VerificationCodeDialog.class) != null);
        VerificationCodeDialog verification = showing(VerificationCodeDialog.class);
        click(verification, "ttv_get_code");
        await(() -> server.issuedCode("13900000002") != null);
        type(verification, "verify_code", server.issuedCode("13900000002"));
        // No button is pressed after typing: the entered code alone leads the server to create the
        // account.
        await(() -> server.account("13900000002") != null);
    }

    @Test
    public void anAccountLogsInWithItsPassword() {
        SdkServer.Account account = server.addAccount("gamer007", null, "secret77");
        HomeDialog home = home();
        click(home, "ll_account_login");
        await(() -> showing(NormalUserLoginDialog.class) != null);
        NormalUserLoginDialog login = showing(NormalUserLoginDialog.class);
        type(login, "et_account", "gamer007");
        type(login, "et_password", "secret77");
        click(login, "cb_select_agreement");
        click(login, "btn_login");
        String result = lastLogin();
        // An account-name login reports typeId 7, where a phone login reports 1.
        assertEquals("loginSuccess:{token=" + account.token + ", typeId=7, userNo=" + account.userNo + "}", result);
    }

    @Test
    public void anAccountRegistersWithAPassword() {
        HomeDialog home = home();
        // The control named ll_oversea_login opens the account-name register dialog.
        click(home, "ll_oversea_login");
        await(() -> showing(NormalRegisterDialog.class) != null);
        NormalRegisterDialog register = showing(NormalRegisterDialog.class);
        type(register, "et_account", "newgamer1");
        type(register, "et_password", "secret88");
        click(register, "cb_select_agreement");
        click(register, "btn_register");
        String login = lastLogin();
        SdkServer.Account made = server.account("newgamer1");
        // Only the prefix up to the token is checked; typeId and userNo are left open.
        assertTrue(login, login.startsWith("loginSuccess:{token=" + made.token));
    }
}
