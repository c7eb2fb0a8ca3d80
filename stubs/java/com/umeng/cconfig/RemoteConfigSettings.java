// Stand-in for Umeng remote config (com.umeng.cconfig.RemoteConfigSettings).
package com.umeng.cconfig;

public class RemoteConfigSettings {

    public final boolean autoUpdateModeEnabled;

    public RemoteConfigSettings(Builder builder) {
        this.autoUpdateModeEnabled = builder.autoUpdateModeEnabled;
    }

    public static class Builder {

        public boolean autoUpdateModeEnabled;

        public Builder setAutoUpdateModeEnabled(boolean enabled) {
            this.autoUpdateModeEnabled = enabled;
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(this);
        }
    }
}
