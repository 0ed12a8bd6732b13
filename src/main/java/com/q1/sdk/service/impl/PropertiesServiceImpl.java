/*
 * Loads SDK settings once at construction from q1sdk.properties in the app's external cache dir,
 * and a missing or unreadable file leaves an empty Properties. getLogLevel parses q1sdk_log_level
 * and uses 1024 when the key is absent.
 */
package com.q1.sdk.service.impl;

import android.content.Context;

import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.service.PropertiesService;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class PropertiesServiceImpl implements PropertiesService {
    public static final String TAG = "PropertiesService";

    private Properties mProperties = new Properties();

    public PropertiesServiceImpl() {
        Context context = Q1Sdk.sharedInstance().getApplicationContext();
        // If getExternalCacheDir returns null, File uses the name alone; opening it then fails and
        // is caught below.
        File file = new File(context.getExternalCacheDir(), "q1sdk.properties");
        try (FileInputStream in = new FileInputStream(file)) {
            mProperties.load(in);
        }catch (Exception ex){
            mProperties = new Properties();
        }
    }

    @Override
    public int getLogLevel() {

        if(mProperties == null){
            return 1;
        }

        // A non-numeric value makes parseInt throw NumberFormatException, which is not caught
        // here.
        int level = Integer.parseInt(mProperties.getProperty("q1sdk_log_level", "1024"));
        return level;
    }
}
