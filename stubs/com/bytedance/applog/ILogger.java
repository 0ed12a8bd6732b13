/* Stand-in for the ByteDance AppLog ad-attribution SDK (not served by any registry): records the calls in AppLog.CALLS. */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable e);
}
