/* Stand-in for the ByteDance AppLog ad-attribution SDK (not served by any registry): records the calls in AppLog.CALLS. */
package com.bytedance.applog;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.CALLS.add("GameReportHelper.onEventRegister(" + method + ", " + isSuccess + ")");
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppLog.CALLS.add("GameReportHelper.onEventPurchase(" + contentType + ", " + contentName + ", " + contentId + ", "
                + contentNumber + ", " + paymentChannel + ", " + currency + ", " + isSuccess + ", " + currencyAmount + ")");
    }
}
