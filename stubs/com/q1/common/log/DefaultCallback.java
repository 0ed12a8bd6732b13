/* Small working replacement of the SDK maker's common library (not served by any registry):
 * receives the library's own log lines; override what you need. */
package com.q1.common.log;

public class DefaultCallback {

    public void d(String tag, String message) {
    }
}
