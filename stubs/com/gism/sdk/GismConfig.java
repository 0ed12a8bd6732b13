/* Stand-in for the UC Gism ad-attribution SDK (not served by any registry): records the calls in GismSDK.CALLS. */
package com.gism.sdk;

import android.app.Application;

public class GismConfig {

    String appID;
    String appName;
    String appChannel;

    public static Builder newBuilder(Application application) {
        return new Builder();
    }

    public static class Builder {

        private final GismConfig mConfig = new GismConfig();

        public Builder appID(String appID) {
            mConfig.appID = appID;
            return this;
        }

        public Builder appName(String appName) {
            mConfig.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            mConfig.appChannel = appChannel;
            return this;
        }

        public GismConfig build() {
            return mConfig;
        }
    }
}
