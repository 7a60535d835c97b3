/*
 * Checks SDK start-up: the foreground flag kept from application start, the config fetched at
 * init, the loading dialog tied to a request, and two failing paths, a silent server and a denied
 * permission. Callbacks land in results as strings, so a whole run is compared through
 * results.toString().
 */
package com.vallaria.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.calvira.sdk.SdkTestBase;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.dialog.beforelogin.UserPermissionsDialog;
import com.calvira.sdk.dialog.common.LoadingDialog;
import com.calvira.sdk.http.base.BaseRequest;
import com.calvira.sdk.http.control.ConfigControl;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.stub.server.SdkServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InitTest extends SdkTestBase {

    @Test
    public void theAppStartKeepsTrackOfTheForeground() {
        // initApplication ran in the game's Application.onCreate, before its Activity started
        assertTrue(XJConfig.IS_RUN_FOREGROUND);
        // Pausing and stopping the game's activity clears the flag; start alone, without resume,
        // sets it again.
        game.pause().stop();
        assertFalse(XJConfig.IS_RUN_FOREGROUND);
        game.start();
        assertTrue(XJConfig.IS_RUN_FOREGROUND);
    }

    @Test
    public void initFillsConfigFromTheServerAndReportsSuccess() {
        startSdk();
        // initSuccess is already recorded when startSdk returns, but the config fields and the
        // activation come in later, hence the await.
        assertEquals("[initSuccess]", results.toString());
        await(() -> !XJConfig.WEBGAMECONFIG.isEmpty() && !server.activations.isEmpty());
        assertEquals(server.config.get("agreementStatusUrl"), XJConfig.AGREEMENT_STATUS_URL);
        assertTrue(XJConfig.WEBGAMECONFIG.endsWith("/pay/page.jhtml"));
    }

    @Test
    public void theLoadingDialogShowsItsHintAndACancelledRequestClosesIt() {
        startSdk();
        // The hint is a string resource found by name, so the dialog's text view must show that
        // same string.
        int hint = app.getResources().getIdentifier("force_certification_message", "string", app.getPackageName());
        LoadingDialog loading = DialogManager.getInstance().showLoadingDialog(activity, hint);
        TextView text = loading.findViewById(app.getResources().getIdentifier("loading_tv_hint", "id", app.getPackageName()));
        assertEquals(app.getString(hint), text.getText().toString());
        DialogManager.getInstance().closeLoadingDialog();

        ConfigControl config = new ConfigControl(activity, new BaseRequest(), "加载中", (code, data) -> { });
        // onPost shows a dialog and cancel closes it; getLatestDialog looks at the most recently
        // shown one.
        config.onPost();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        config.cancel();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aConfigRequestTheServerNeverAnswersGivesUp() throws Exception {
        // With the server stopped before start-up, the only pass condition is that the latest
        // dialog stops showing; a fresh server is put back into the field afterwards.
        server.stop();
        startSdk();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        server = new SdkServer().start();
    }

    @Test
    public void aDeniedPermissionShowsWhyAndFailsInit() {
        // Calls init directly instead of startSdk, so the permission request fragment is left
        // waiting for an answer.
        sdk.init(activity, callback);
        await(() -> activity.getFragmentManager().findFragmentByTag("calvira_permission") != null);
        Fragment request = activity.getFragmentManager().findFragmentByTag("calvira_permission");
        // the user denies the phone permission in the system's dialog
        request.onRequestPermissionsResult(0x5a, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Granting storage but denying phone state is enough to fail init with the 授权失败 message
        // and show the permissions explanation dialog.
        await(() -> showing(UserPermissionsDialog.class) != null);
        assertEquals("[initFail:授权失败]", results.toString());
    }
}
