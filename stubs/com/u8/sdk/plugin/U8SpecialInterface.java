/* Stand-in for the U8 aggregator framework (not served by any registry): hands special calls to a plug-in when
   one is set, and keeps the last custom event where a test can read it. */
package com.u8.sdk.plugin;

import android.app.Activity;

import com.u8.sdk.ISpecialInterface;

import java.util.Map;

public class U8SpecialInterface implements ISpecialInterface {

    private static U8SpecialInterface instance;

    private ISpecialInterface plugin;

    public String lastEventName;
    public Map<String, Object> lastEventParams;

    public static U8SpecialInterface getInstance() {
        if (instance == null) {
            instance = new U8SpecialInterface();
        }
        return instance;
    }

    public void setSpecialInterface(ISpecialInterface plugin) {
        this.plugin = plugin;
    }

    @Override
    public void performFeature(Activity act, String paramsString) {
        if (plugin != null) {
            plugin.performFeature(act, paramsString);
        }
    }

    @Override
    public void showGameCenter(Activity act) {
        if (plugin != null) {
            plugin.showGameCenter(act);
        }
    }

    @Override
    public boolean isFromGameCenter(Activity act) {
        return plugin != null && plugin.isFromGameCenter(act);
    }

    @Override
    public void customEvent(String eventName, Map<String, Object> params) {
        lastEventName = eventName;
        lastEventParams = params;
        if (plugin != null) {
            plugin.customEvent(eventName, params);
        }
    }
}
