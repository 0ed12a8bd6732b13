/* Stand-in for the UC Gism ad-attribution SDK (not served by any registry): records the calls in GismSDK.CALLS. */
package com.gism.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GismSDK {

    /** Calls made to this package, as "Class.method(args)", oldest first. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static void init(GismConfig config) {
        CALLS.add("GismSDK.init(" + config.appID + ", " + config.appName + ", " + config.appChannel + ")");
    }

    public static void onLaunchApp() {
        CALLS.add("GismSDK.onLaunchApp()");
    }

    public static void onExitApp() {
        CALLS.add("GismSDK.onExitApp()");
    }

    public static void onEvent(GismEventBuilder.Event event) {
        CALLS.add("GismSDK.onEvent(" + event + ")");
    }
}
