/*
 * Eagerly created singleton with no state or behaviour beyond getInstance.
 */
package com.q1.sdk.report;

public class ReportManager {
    private static final ReportManager sInstance = new ReportManager();

    public static ReportManager getInstance(){
        return sInstance;
    }
}
