/*
 * Drives the phone-number login through the SDK's dialogs against the test server. An account is
 * added to the server first, the home dialog takes its phone, and the password dialog that follows
 * decides what lands in results, where entry 0 is the init result and a login is entry 1.
 */
package com.vallaria.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.calvira.sdk.SdkTestBase;
import com.calvira.sdk.dialog.HomeDialog;
import com.calvira.sdk.dialog.beforelogin.NormalUserLoginDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.stub.server.SdkServer;

import org.junit.Test;

public class FirstLoginTest extends SdkTestBase {

    /**
     * Starts the SDK, opens login, types the phone and moves on; it blocks until the password
     * dialog shows, which happens only for a phone the server already knows.
     */
    private NormalUserLoginDialog passwordDialogFor(String phone) {
        startSdk();
        sdk.login(activity);
        await(() -> showing(HomeDialog.class) != null);
        HomeDialog home = showing(HomeDialog.class);
        type(home, "et_account", phone);
        click(home, "btn_next");
        await(() -> showing(NormalUserLoginDialog.class) != null);
        return showing(NormalUserLoginDialog.class);
    }

    @Test
    public void aKnownPhoneLogsInWithItsPassword() {
        SdkServer.Account account = server.addAccount("player01", "13800000001", "abc12345");
        NormalUserLoginDialog login = passwordDialogFor("13800000001");
        type(login, "et_password", "abc12345");
        click(login, "cb_select_agreement");
        click(login, "btn_login");
        // Two results means init plus this login; token and userNo must be the ones the server
        // issued, with typeId 1 for a phone login.
        await(() -> results.size() == 2);
        assertEquals("loginSuccess:{token=" + account.token + ", typeId=1, userNo=" + account.userNo + "}", results.get(1));
    }

    @Test
    public void theLoginUiLetsGoOfItsFieldsWhenItCloses() {
        startSdk();
        sdk.login(activity);
        await(() -> showing(HomeDialog.class) != null);
        EditText account = view(showing(HomeDialog.class), "et_account");
        DialogManager.getInstance().closeHomeDialog();
        await(() -> showing(HomeDialog.class) == null);
        // No assert: the test passes as long as setting text on the closed dialog's field throws
        // nothing.
        account.setText("13800000009");
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        server.addAccount("player02", "13800000002", "abc12345");
        NormalUserLoginDialog login = passwordDialogFor("13800000002");
        type(login, "et_password", "wrong999");
        click(login, "cb_select_agreement");
        click(login, "btn_login");
        // The toast carries the server's refusal text, and results must still hold only the init
        // entry.
        await(() -> "密码错误".equals(toastText()));
        assertTrue(results.toString(), results.size() == 1);
    }
}
