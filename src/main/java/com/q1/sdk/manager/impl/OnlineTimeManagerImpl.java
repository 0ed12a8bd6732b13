/*
 * Counts foreground app time, and time with a role logged in, on a background thread started by
 * the constructor. Both totals are reported through Reporter and then reset. A report is sent when
 * onPause is called or when role time reaches the heartbeat threshold; onResume restarts counting.
 */
package com.q1.sdk.manager.impl;

import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.manager.OnlineTimeManager;
import com.q1.sdk.report.Reporter;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.ReportSpUtils;

public class OnlineTimeManagerImpl implements OnlineTimeManager, Runnable {
    public static final String TAG = "OnlineTimeManager";
    /**
     * Threshold in seconds of role time. With 2 added per 2-second tick, 150 ticks reach 300 and
     * trigger a report.
     */
    private final long mHeartbeatTime = 300;
    private boolean mResume = false;
    private volatile long mRoleOnlineTime = 0;
    private volatile long mAppOnlineTime = 0;

    public OnlineTimeManagerImpl() {
        try {
            new Thread(this).start();
        } catch (Exception e) {
            Q1LogUtils.e(TAG + " " + e.getMessage());
        }
    }

    private void reportOnlineTimeInternal() {
        EventParams params = new EventParams.Builder()
                .userId(Q1Utils.getUserId())
                .roleId(ReportSpUtils.id())
                .roleName(ReportSpUtils.name())
                .action("onlineTime")
                .extra("AppOnline=" + mAppOnlineTime + ";GameOnline=" + mRoleOnlineTime)
                .build();
        Reporter.getInstance().trackUserEvent(params);
        Q1LogUtils.d("AppOnline:" + mAppOnlineTime);
        Q1LogUtils.d("GameOnline:" + mRoleOnlineTime);
        mRoleOnlineTime = 0;
        mAppOnlineTime = 0;
    }

    @Override
    public void onPause() {
        mResume = false;
        reportOnlineTimeInternal();
    }

    @Override
    public void onResume() {
        mResume = true;
    }

    @Override
    public void run() {
        // The loop has no exit and swallows exceptions, so the thread keeps running for the life
        // of the process.
        while (true) {
            boolean login = Q1Sdk.sharedInstance().isRoleLogin();
            try {

                // While paused, the loop polls every second without counting.
                if (!mResume) {
                    Thread.sleep(1000);
                    continue;
                }

                mAppOnlineTime += 2;
                if (login) {
                    mRoleOnlineTime += 2;
                }
                // App time alone never triggers a report; without a role login it accumulates
                // until onPause.
                if (mRoleOnlineTime >= mHeartbeatTime) {
                    reportOnlineTimeInternal();
                }
                Thread.sleep(2000);
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
