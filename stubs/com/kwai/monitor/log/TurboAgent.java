/* Stand-in for the Kuaishou Turbo ad-attribution SDK (not served by any registry): records the calls in TurboAgent.CALLS. */
package com.kwai.monitor.log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TurboAgent {

    /** Calls made to this package, as "Class.method(args)", oldest first. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static void init(TurboConfig config) {
        CALLS.add("TurboAgent.init(" + config.appId + ", " + config.appName + ", " + config.appChannel + ", "
                + config.enableDebug + ")");
    }

    public static void onPageResume() {
        CALLS.add("TurboAgent.onPageResume()");
    }

    public static void onPagePause() {
        CALLS.add("TurboAgent.onPagePause()");
    }

    public static void onOrderPayed(double amount) {
        CALLS.add("TurboAgent.onOrderPayed(" + amount + ")");
    }

    public static void onRegister() {
        CALLS.add("TurboAgent.onRegister()");
    }
}
