/*
 * Checks that channel ids 90 and 93 both map to the LingJieSdk class name, while an unknown id
 * gives an empty string rather than null.
 */
package com.vallaria.mcsdk.constants;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelEnumTest {

    @Test
    public void findsLingJieForItsIdsAndNothingForAnUnknownId() {
        assertEquals("com.vallaria.channel.LingJieSdk", ChannelEnum.getChannelClassName("90"));
        assertEquals("com.vallaria.channel.LingJieSdk", ChannelEnum.getChannelClassName("93"));
        assertEquals("", ChannelEnum.getChannelClassName("9999"));
    }
}
