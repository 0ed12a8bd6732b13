/* Stand-in for the ByteDance AppLog ad-attribution SDK (not served by any registry): records the calls in AppLog.CALLS. */
package com.bytedance.applog;

public class InitConfig {

    final String aid;
    final String channel;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int config) {
        AppLog.CALLS.add("InitConfig.setUriConfig(" + config + ")");
    }

    public void setLogger(ILogger logger) {
        AppLog.CALLS.add("InitConfig.setLogger()");
    }

    public void setEnablePlay(boolean enable) {
        AppLog.CALLS.add("InitConfig.setEnablePlay(" + enable + ")");
    }

    public void setAbEnable(boolean enable) {
        AppLog.CALLS.add("InitConfig.setAbEnable(" + enable + ")");
    }

    public void setAutoStart(boolean autoStart) {
        AppLog.CALLS.add("InitConfig.setAutoStart(" + autoStart + ")");
    }
}
