/*
 * End-to-end tests of the session: auto-login of a stored account, logout and the login UI after
 * it, and visitor login and upgrade with a phone. They also cover dialogs closed with back no
 * longer reacting to orientation changes, a stored visitor without a password falling back to the
 * login UI, and the agreement page's URL. Each test uses the local SdkServer and the dialogs that
 * SdkTestBase finds by tag.
 */
package com.vallaria.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.calvira.sdk.SdkTestBase;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.dialog.HomeDialog;
import com.calvira.sdk.dialog.afterlogin.AccountTipsDialog;
import com.calvira.sdk.dialog.afterlogin.AccountUpgradeDialog;
import com.calvira.sdk.dialog.afterlogin.VisitorBindPhoneDialog;
import com.calvira.sdk.dialog.afterlogin.VisitorLoginCenterDialog;
import com.calvira.sdk.dialog.beforelogin.NormalUserLoginDialog;
import com.calvira.sdk.dialog.beforelogin.UserAgreementDialog;
import com.calvira.sdk.entity.VisitorUserInfo;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.db.AppSharedPreferences;
import com.calvira.sdk.util.db.VisitorUserInfoDao;
import com.calvira.stub.server.SdkServer;

import org.junit.Test;

/** Auto-login, visitors, logout and the agreement pages. */
public class AccountSessionTest extends SdkTestBase {

    private HomeDialog home() {
        startSdk();
        sdk.login(activity);
        await(() -> showing(HomeDialog.class) != null);
        return showing(HomeDialog.class);
    }

    @Test
    public void aStoredAccountLogsInWithoutTyping() {
        // The returned Account supplies the token and userNo the callback must carry.
        SdkServer.Account account = server.addAccount("gamer100", null, "secret77");
        loginWithAccount("gamer100", "secret77");
        sdk.login(activity);
        await(() -> results.size() == 3);
        // The exact channel data text for a stored account: token, typeId 7 and userNo, in that
        // order.
        assertEquals("loginSuccess:{token=" + account.token + ", typeId=7, userNo=" + account.userNo + "}", results.get(2));
        // Auto-login completes without showing the home dialog.
        assertNull(showing(HomeDialog.class));
    }

    @Test
    public void logoutReportsAndTheNextLoginShowsTheLoginUi() {
        server.addAccount("gamer200", null, "secret77");
        loginWithAccount("gamer200", "secret77");
        sdk.logout(activity);
        // The logout callback is checked without waiting, so it reports during the call, with
        // fromChannel false and the token cleared.
        assertEquals("logout:false", results.get(2));
        assertEquals("", XJConfig.TOKEN);
        sdk.login(activity);
        await(() -> showing(HomeDialog.class) != null);
        // Showing the login UI adds no callback, so the count stays at init, login and logout.
        assertEquals(3, results.size());
    }

    @Test
    public void anEndedSessionWithNoStoredAccountShowsTheLoginUi() {
        startSdk();
        // Calling UserManager directly with no stored account must still show the home dialog.
        UserManager.login(activity);
        await(() -> showing(HomeDialog.class) != null);
    }

    @Test
    public void aVisitorLogsInAndUpgradesWithAPhone() {
        click(home(), "ll_quick_login");
        await(() -> results.size() == 2 && showing(AccountTipsDialog.class) != null);
        assertTrue(results.get(1), results.get(1).startsWith("loginSuccess:"));
        // Pulls the userNo out of the callback text; for example, "loginSuccess:{token=t,
        // typeId=7, userNo=U5}" gives "U5".
        String userNo = results.get(1).replaceAll(".*userNo=(\\w+).*", "$1");
        assertTrue(server.accountByUserNo(userNo).visitor);

        click(showing(AccountTipsDialog.class), "btn_confirm");
        await(() -> showing(VisitorBindPhoneDialog.class) != null);
        VisitorBindPhoneDialog bind = showing(VisitorBindPhoneDialog.class);
        type(bind, "et_phone", "13700000001");
        click(bind, "ttv_get_code");
        await(() -> server.issuedCode("13700000001") != null);
        type(bind, "et_code", server.issuedCode("13700000001"));
        click(bind, "cb_select_agreement");
        click(bind, "btn_next");
        await(() -> showing(AccountUpgradeDialog.class) != null);
        AccountUpgradeDialog upgrade = showing(AccountUpgradeDialog.class);
        type(upgrade, "et_password", "newpass1");
        type(upgrade, "et_re_password", "newpass1");
        click(upgrade, "btn_upgrade");
        // The upgrade reports a third callback, and the server's account is then no longer a
        // visitor and has the phone bound.
        await(() -> results.size() == 3);
        SdkServer.Account account = server.accountByUserNo(userNo);
        assertFalse(account.visitor);
        assertEquals("13700000001", account.bindMobileNo);
    }

    /** The screen turns the other way than the banner shows: a dialog that still listens hides or shows it. */
    private void assertTheBannerStaysWhenTheScreenTurns(View banner) {
        int shown = banner.getVisibility();
        Configuration turned = new Configuration();
        // A visible banner gets portrait and a hidden one landscape, the change that would flip
        // it, so unchanged visibility means no closed dialog reacted.
        turned.orientation = shown == View.VISIBLE ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        XJGame.onConfigurationChanged(activity, turned);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, banner.getVisibility());
    }

    @Test
    public void theLoginUiAndTheVisitorCentreClosedWithTheBackKeyStopListening() {
        HomeDialog home = home();
        View homeBanner = view(home, "banner_layout");
        // The back key must close the home dialog and also end its orientation listening.
        pressBack(home);
        await(() -> showing(HomeDialog.class) == null);
        assertTheBannerStaysWhenTheScreenTurns(homeBanner);

        sdk.login(activity);
        await(() -> showing(HomeDialog.class) != null);
        click(showing(HomeDialog.class), "ll_quick_login");
        await(() -> results.size() == 2);
        // the visitor centre, as the SDK opens it for a visitor who leaves phone binding
        DialogManager.getInstance().showVisitorLoginCenterDialog(activity);
        await(() -> showing(VisitorLoginCenterDialog.class) != null);
        VisitorLoginCenterDialog centre = showing(VisitorLoginCenterDialog.class);
        View centreBanner = view(centre, "banner_layout");
        pressBack(centre);
        await(() -> showing(VisitorLoginCenterDialog.class) == null);
        assertTheBannerStaysWhenTheScreenTurns(centreBanner);
    }

    @Test
    public void theVisitorCentreOfAStoredVisitorWithNoPasswordGivesWayToTheLoginUi() {
        startSdk();
        VisitorUserInfo visitor = new VisitorUserInfo();
        visitor.setUserNo("V9");
        visitor.setLoginName("guest9");
        // The empty password is what makes the visitor centre give way to the home dialog.
        visitor.setLoginPwd("");
        VisitorUserInfoDao visitors = new VisitorUserInfoDao(activity);
        visitors.insert(visitor);
        // The DAO is closed so the SDK's own DAO opens the database fresh and sees the row.
        visitors.closeDataBase();
        // Marks V9 as the current visitor account the visitor centre reads.
        AppSharedPreferences.getInstance(activity).saveKey("visitor_account", "V9");
        DialogManager.getInstance().showVisitorLoginCenterDialog(activity);
        await(() -> showing(HomeDialog.class) != null);
    }

    @Test
    public void theUserAgreementOpensWithTheConfiguredAddress() {
        click(home(), "tv_user_agreement");
        await(() -> showing(UserAgreementDialog.class) != null);
        WebView page = view(showing(UserAgreementDialog.class), "webView");
        assertNotNull(page);
        // The agreement WebView must load exactly the URL from the server's config.
        assertEquals(server.config.get("agreementStatusUrl"), shadowOf(page).getLastLoadedUrl());
    }
}
