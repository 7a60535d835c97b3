package com.vallaria.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.pm.PackageManager;

import com.calvira.sdk.SdkTestBase;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.dialog.beforelogin.UserPermissionsDialog;

import org.junit.Test;

public class InitTest extends SdkTestBase {

    @Test
    public void theAppStartKeepsTrackOfTheForeground() {
        // initApplication ran in the game's Application.onCreate, before its Activity started
        assertTrue(XJConfig.IS_RUN_FOREGROUND);
        game.pause().stop();
        assertFalse(XJConfig.IS_RUN_FOREGROUND);
        game.start();
        assertTrue(XJConfig.IS_RUN_FOREGROUND);
    }

    @Test
    public void initFillsConfigFromTheServerAndReportsSuccess() {
        startSdk();
        assertEquals("[initSuccess]", results.toString());
        await(() -> !XJConfig.WEBGAMECONFIG.isEmpty() && !server.activations.isEmpty());
        assertEquals(server.config.get("agreementStatusUrl"), XJConfig.AGREEMENT_STATUS_URL);
        assertTrue(XJConfig.WEBGAMECONFIG.endsWith("/pay/page.jhtml"));
    }

    @Test
    public void aDeniedPermissionShowsWhyAndFailsInit() {
        sdk.init(activity, callback);
        await(() -> activity.getFragmentManager().findFragmentByTag("calvira_permission") != null);
        Fragment request = activity.getFragmentManager().findFragmentByTag("calvira_permission");
        // the user denies the phone permission in the system's dialog
        request.onRequestPermissionsResult(0x5a, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        await(() -> showing(UserPermissionsDialog.class) != null);
        assertEquals("[initFail:授权失败]", results.toString());
    }
}
