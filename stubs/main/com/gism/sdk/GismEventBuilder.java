// Plain stand-in for an outside ad-tracking SDK's (GISM) event builders.
package com.gism.sdk;

import com.gism.sdk.event.CustomGismEvent;

public class GismEventBuilder {

    public static Builder onRegisterEvent() {
        return new Builder();
    }

    public static CustomGismEvent.Builder onCustomEvent() {
        return new CustomGismEvent.Builder();
    }

    public static Builder onUpgradeEvent() {
        return new Builder();
    }

    public static Builder onRoleEVent() {
        return new Builder();
    }

    public static Builder onPayEvent() {
        return new Builder();
    }

    public static class GismEvent {
    }

    public static class Builder {

        public Builder isRegisterSuccess(boolean success) {
            return this;
        }

        public Builder registerType(String type) {
            return this;
        }

        public Builder level(int level) {
            return this;
        }

        public Builder isPaySuccess(boolean success) {
            return this;
        }

        public Builder payAmount(long amount) {
            return this;
        }

        public GismEvent build() {
            return new GismEvent();
        }
    }
}
