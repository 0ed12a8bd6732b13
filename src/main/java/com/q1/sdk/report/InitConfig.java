/*
 * Holds the server URL and app id that Reporter.init passes to IReporter.init.
 */
package com.q1.sdk.report;

public class InitConfig {
     public String serverUrl;
     public String appId;

}
