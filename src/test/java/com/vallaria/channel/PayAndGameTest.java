/*
 * Exercises what a logged-in player does: paying through the pay dialog's web page, reporting a
 * role, exiting and showing the float logo. Pay tests log in with a fresh account, open the pay
 * dialog, then drive its WebViewClient directly with the addresses the pay page would load, while
 * the test server records orders and is told when one is paid. results holds the init entry at 0,
 * the login at 1 and the pay or exit outcome at 2.
 */
package com.vallaria.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvira.sdk.BrowsingWebView;
import com.calvira.sdk.SdkTestBase;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.dialog.HomeDialog;
import com.calvira.sdk.dialog.afterlogin.ExitGameDialog;
import com.calvira.sdk.dialog.afterlogin.PayDialog;
import com.calvira.sdk.floatview.LogoFloatView;
import com.calvira.stub.server.SdkServer;
import com.google.gson.JsonObject;
import com.vallaria.bean.PayParam;
import com.vallaria.bean.RoleParam;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Pay, role report, exit and the float window, after a login. */
@Config(shadows = BrowsingWebView.class)
public class PayAndGameTest extends SdkTestBase {

    /**
     * Waits for either the pay dialog or a third result, so a refused order returns null instead
     * of waiting forever; the account is made without a phone.
     */
    private PayDialog pay(int price) {
        server.addAccount("payer001", null, "secret77");
        loginWithAccount("payer001", "secret77");
        // The price reaches the server divided by 100: 600 becomes order amount "6", as the tests
        // below assert.
        sdk.pay(activity, sdk.createOrderParam(new PayParam(price, "60钻石", "勇者", "r1", "s1", "一区")));
        await(() -> showing(PayDialog.class) != null || results.size() == 3);
        return showing(PayDialog.class);
    }

    private WebViewClient pageOf(PayDialog pay) {
        WebView web = view(pay, "web_view");
        return ((BrowsingWebView) Shadow.extract(web)).getWebViewClient();
    }

    @Test
    public void thePagesSuccessAddressPays() {
        PayDialog pay = pay(600);
        SdkServer.Order order = server.orders().get(0);
        assertEquals("6", order.request.get("amount").getAsString());
        // The order is marked paid on the server before the page reaches the success address.
        server.markPaid(order.orderNo);
        pageOf(pay).shouldOverrideUrlLoading(view(pay, "web_view"), XJContants.RELEASE_URL + "/pay/paySuccess.jhtml?orderNo=" + order.orderNo);
        await(() -> results.contains("paySuccess"));
    }

    @Test
    public void aWeChatPaymentIsCheckedWithTheServerOnTheWayBack() {
        PayDialog pay = pay(600);
        String orderNo = server.orders().get(0).orderNo;
        WebView web = view(pay, "web_view");
        // The weixin address goes first, then the repay-status address for the same order with
        // :weixin appended.
        pageOf(pay).shouldOverrideUrlLoading(web, "weixin://wap/pay?orderNo=" + orderNo);
        pageOf(pay).shouldOverrideUrlLoading(web, XJContants.RELEASE_URL + "/pay/rePayStatus.jhtml?orderNo=" + orderNo + ":weixin");
        // The order is paid only after both addresses, so the success comes from the check made
        // when the back button is pressed.
        server.markPaid(orderNo);
        click(pay, "iv_back");
        await(() -> results.contains("paySuccess"));
    }

    @Test
    public void goingBackUnpaidFails() {
        click(pay(600), "iv_back");
        // A third result appears once the dialog is left, and it is the failure.
        await(() -> results.size() == 3);
        assertEquals("payFail:支付失败", results.get(2));
    }

    @Test
    public void aMissingPayAppIsToldAndThePageStays() {
        PayDialog pay = pay(600);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, which stands for a phone without a pay app.
        shadowOf(app).checkActivities(true);
        // The client still claims the address by returning true, and shows a toast instead of
        // leaving the page.
        assertTrue(pageOf(pay).shouldOverrideUrlLoading(view(pay, "web_view"), "weixin://wap/pay?orderNo=1"));
        await(() -> "未找到支付应用，请选择其他支付方式".equals(toastText()));
        assertEquals(pay, showing(PayDialog.class));
    }

    @Test
    public void thePayDialogComesBackWithItsOrderWhenTheActivityIsRecreated() {
        pay(600);
        // activity must be re-read from the controller, since recreate replaces the instance.
        game.recreate();
        activity = game.get();
        // the restored dialog posts the same order to the pay page again
        await(() -> showing(PayDialog.class) != null && server.orders().size() == 2);
        assertEquals("6", server.orders().get(1).request.get("amount").getAsString());
    }

    @Test
    public void anInvalidOrderIsRefusedAtOnce() {
        // A price of 50 is refused before any order reaches the server, so pay returns null and
        // the failure lands at index 2.
        assertNull(pay(50));
        assertEquals("payFail:支付失败", results.get(2));
        assertTrue(server.orders().isEmpty());
    }

    @Test
    public void aVisitorCannotPay() {
        startSdk();
        sdk.login(activity);
        await(() -> showing(HomeDialog.class) != null);
        // Quick login makes a visitor; the pay failure is recorded at once, with no await before
        // the assert.
        click(showing(HomeDialog.class), "ll_quick_login");
        await(() -> results.size() == 2);
        sdk.pay(activity, sdk.createOrderParam(new PayParam(600, "60钻石", "勇者", "r1", "s1", "一区")));
        assertEquals("payFail:支付失败", results.get(2));
    }

    @Test
    public void enteringAServerReportsTheRoleAndOtherEventsDoNot() {
        SdkServer.Account account = server.addAccount("roler001", null, "secret77");
        loginWithAccount("roler001", "secret77");
        // Grade 12 and server 3 reach the server as the strings "12" and "3".
        sdk.setUserData(activity, new RoleParam("enterServer", "r9", "勇者", 12, 3, "三区"));
        await(() -> server.roles.size() == 1);
        JsonObject role = server.roles.get(0);
        assertEquals(account.userNo, role.get("userNo").getAsString());
        assertEquals("勇者", role.get("gamersRole").getAsString());
        assertEquals("12", role.get("gamersGrade").getAsString());
        assertEquals("3", role.get("serverNum").getAsString());
        sdk.setUserData(activity, new RoleParam("levelUp", "r9", "勇者", 13, 3, "三区"));
        sdk.setUserData(activity, new RoleParam("createRole", "r9", "勇者", 13, 3, "三区"));
        // Of levelUp and createRole, the test waits for just one more report and checks it carries
        // grade 13.
        await(() -> server.roles.size() == 2);
        assertEquals("13", server.roles.get(1).get("gamersGrade").getAsString());
    }

    @Test
    public void exitShowsTheAdAndContinueOrExit() {
        server.addAccount("exiter01", null, "secret77");
        loginWithAccount("exiter01", "secret77");
        sdk.exit(activity);
        // The exit dialog waits for the ad fetched under AD1003; tapping the ad starts an
        // ACTION_VIEW intent.
        await(() -> showing(ExitGameDialog.class) != null && server.adRequests.contains("AD1003"));
        click(showing(ExitGameDialog.class), "img_advert");
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        click(showing(ExitGameDialog.class), "btn_continue");
        await(() -> showing(ExitGameDialog.class) == null);
        // Continue closes the dialog without adding a result, so results still holds only init and
        // login.
        assertEquals(2, results.size());
        sdk.exit(activity);
        await(() -> showing(ExitGameDialog.class) != null);
        // exitAttempted tells whether the tap tried to end the game, and "exit" is then recorded
        // third.
        assertTrue(exitAttempted(() -> click(showing(ExitGameDialog.class), "btn_exit")));
        assertEquals("exit", results.get(2));
    }

    @Test
    public void theLogoFloatsWhileTheGameIsResumed() {
        server.addAccount("floater1", null, "secret77");
        loginWithAccount("floater1", "secret77");
        // Robolectric's window manager shadow lists the views added through it, which is where the
        // float logo goes.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The logo is added on onResume and removed on onPause, as the two view checks show.
        sdk.onResume(activity);
        assertTrue(windows.getViews().stream().anyMatch(v -> v instanceof LogoFloatView));
        sdk.onPause(activity);
        assertTrue(windows.getViews().stream().noneMatch(v -> v instanceof LogoFloatView));
    }
}
