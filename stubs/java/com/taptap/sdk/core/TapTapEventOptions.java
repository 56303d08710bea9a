// Stand-in for the TapTap SDK event options, which no registry serves: it only keeps what it is given.
package com.taptap.sdk.core;

import org.json.JSONObject;

public class TapTapEventOptions {
    private final String channel;
    private final boolean autoIAPEventEnabled;
    private final boolean overrideBuiltInParameters;
    private final JSONObject properties;
    private final boolean disableAutoLogDeviceLogin;
    private final boolean disableReflectionOAID;

    private TapTapEventOptions(Builder builder) {
        this.channel = builder.channel;
        this.autoIAPEventEnabled = builder.autoIAPEventEnabled;
        this.overrideBuiltInParameters = builder.overrideBuiltInParameters;
        this.properties = builder.properties;
        this.disableAutoLogDeviceLogin = builder.disableAutoLogDeviceLogin;
        this.disableReflectionOAID = builder.disableReflectionOAID;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String channel;
        private boolean autoIAPEventEnabled;
        private boolean overrideBuiltInParameters;
        private JSONObject properties;
        private boolean disableAutoLogDeviceLogin;
        private boolean disableReflectionOAID;

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder autoIAPEventEnabled(boolean autoIAPEventEnabled) {
            this.autoIAPEventEnabled = autoIAPEventEnabled;
            return this;
        }

        public Builder overrideBuiltInParameters(boolean overrideBuiltInParameters) {
            this.overrideBuiltInParameters = overrideBuiltInParameters;
            return this;
        }

        public Builder properties(JSONObject properties) {
            this.properties = properties;
            return this;
        }

        public Builder disableAutoLogDeviceLogin(boolean disableAutoLogDeviceLogin) {
            this.disableAutoLogDeviceLogin = disableAutoLogDeviceLogin;
            return this;
        }

        public Builder disableReflectionOAID(boolean disableReflectionOAID) {
            this.disableReflectionOAID = disableReflectionOAID;
            return this;
        }

        public TapTapEventOptions build() {
            return new TapTapEventOptions(this);
        }
    }
}
