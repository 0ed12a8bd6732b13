/* Stand-in for the U8 aggregator framework (not served by any registry): keeps the last custom event where a
   test can read it. */
package com.u8.sdk.plugin;

import java.util.Map;

public class U8SpecialInterface {

    private static U8SpecialInterface instance;

    public String lastEventName;
    public Map<String, Object> lastEventParams;

    public static U8SpecialInterface getInstance() {
        if (instance == null) {
            instance = new U8SpecialInterface();
        }
        return instance;
    }

    public void customEvent(String eventName, Map<String, Object> params) {
        lastEventName = eventName;
        lastEventParams = params;
    }
}
