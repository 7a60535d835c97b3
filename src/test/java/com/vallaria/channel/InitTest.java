package com.vallaria.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvira.sdk.SdkTestBase;
import com.calvira.sdk.constant.XJConfig;

import org.junit.Test;

public class InitTest extends SdkTestBase {

    @Test
    public void initFillsConfigFromTheServerAndReportsSuccess() {
        startSdk();
        assertEquals("[initSuccess]", results.toString());
        await(() -> !XJConfig.WEBGAMECONFIG.isEmpty() && !server.activations.isEmpty());
        assertEquals(server.config.get("agreementStatusUrl"), XJConfig.AGREEMENT_STATUS_URL);
        assertTrue(XJConfig.WEBGAMECONFIG.endsWith("/pay/page.jhtml"));
    }
}
