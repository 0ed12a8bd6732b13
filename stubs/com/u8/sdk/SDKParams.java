/* Stand-in for the U8 aggregator framework (not served by any registry): the developer config values. */
package com.u8.sdk;

import java.util.Properties;

public class SDKParams {

    private final Properties props;

    public SDKParams(Properties props) {
        this.props = props;
    }

    public String getString(String key) {
        return props.getProperty(key);
    }
}
