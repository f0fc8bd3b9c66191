/*
 * Stand-in for the TapTap SDK (sign-in and event service), which no registry here serves: it
 * keeps what it is given so that the app's calls can run and be seen.
 */
package com.taptap.sdk.core;

import org.json.JSONObject;

public class TapTapEventOptions {
    public String channel;
    public boolean autoIAPEventEnabled;
    public boolean overrideBuiltInParameters;
    public JSONObject properties;
    public boolean disableAutoLogDeviceLogin;
    public boolean disableReflectionOAID;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final TapTapEventOptions options = new TapTapEventOptions();

        public Builder channel(String channel) {
            options.channel = channel;
            return this;
        }

        public Builder autoIAPEventEnabled(boolean enabled) {
            options.autoIAPEventEnabled = enabled;
            return this;
        }

        public Builder overrideBuiltInParameters(boolean override) {
            options.overrideBuiltInParameters = override;
            return this;
        }

        public Builder properties(JSONObject properties) {
            options.properties = properties;
            return this;
        }

        public Builder disableAutoLogDeviceLogin(boolean disable) {
            options.disableAutoLogDeviceLogin = disable;
            return this;
        }

        public Builder disableReflectionOAID(boolean disable) {
            options.disableReflectionOAID = disable;
            return this;
        }

        public TapTapEventOptions build() {
            return options;
        }
    }
}
