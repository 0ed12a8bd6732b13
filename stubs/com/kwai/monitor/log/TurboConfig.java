/* Stand-in for the Kuaishou Turbo ad-attribution SDK (not served by any registry): records the calls in TurboAgent.CALLS. */
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {

    String appId;
    String appName;
    String appChannel;
    boolean enableDebug;

    public static class TurboConfigBuilder {

        private final TurboConfig mConfig = new TurboConfig();

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            mConfig.appId = appId;
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            mConfig.appName = appName;
            return this;
        }

        public TurboConfigBuilder setAppChannel(String appChannel) {
            mConfig.appChannel = appChannel;
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean enableDebug) {
            mConfig.enableDebug = enableDebug;
            return this;
        }

        public TurboConfig build() {
            return mConfig;
        }
    }
}
