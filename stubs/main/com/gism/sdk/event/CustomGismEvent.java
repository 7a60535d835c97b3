// Plain stand-in for an outside ad-tracking SDK's (GISM) custom event.
package com.gism.sdk.event;

import com.gism.sdk.GismEventBuilder;

public class CustomGismEvent {

    public static class Builder extends GismEventBuilder.Builder {

        public Builder action(String action) {
            return this;
        }

        public Builder putKeyValue(String key, String value) {
            return this;
        }
    }
}
