/*
 * Checks the device identifiers that Q1Utils and DeviceManagerImpl report. The OAID matches what
 * MdidSdkHelper hands to a listener, and the IMEI comes from the TelephonyManager. The UUID stays
 * the same across fresh instances and, with storage permission, even after the stored device_id
 * preference is blanked. setUp starts the account server from Env and initialises Q1PlatformSDK
 * before each test.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.q1.common.util.SpUtils;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.manager.impl.DeviceManagerImpl;
import com.q1.sdk.utils.Q1Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Env;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Env.accountServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Q1PlatformSDK.init(activity, new SdkConfig.Builder().build());
        app = activity.getApplication();
    }

    /** The OAID the device-id SDK gives, the telephony IMEI, and a UUID that the next run keeps. */
    @Test
    public void deviceIdsComeFromTheDeviceAndAreKept() {
        String[] given = new String[1];
        // The listener stores its OAID in a one-element array so the lambda can write it.
        // waitUntil then retries the comparison until Q1Utils returns the same value, instead of
        // asserting once.
        MdidSdkHelper.InitSdk(app, false, (IIdentifierListener) (support, supplier) -> given[0] = supplier.getOAID());
        Q1Utils.getOaid();
        Env.waitUntil(() -> given[0].equals(Q1Utils.getOaid()));

        // The permission is granted before the TelephonyManager shadow gets its device id, so
        // getImei can read that id.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("865166023456789");
        assertEquals("865166023456789", new DeviceManagerImpl().getImei());

        // Two separate DeviceManagerImpl instances return the same UUID, so the value is kept
        // outside the instance.
        String uuid = new DeviceManagerImpl().getUuid();
        assertEquals(uuid, new DeviceManagerImpl().getUuid());
    }

    /** With storage permission the UUID is backed up on the SD card and survives the loss of prefs. */
    @Test
    public void uuidSurvivesLossOfPrefs() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SpUtils.putString("device_id", "");
        String uuid = new DeviceManagerImpl().getUuid();
        // device_id is blanked both before the first call and before the second. The second UUID
        // can therefore not come from prefs, and equality shows it was read back from the SD card
        // copy.
        SpUtils.putString("device_id", "");
        assertEquals(uuid, new DeviceManagerImpl().getUuid());
    }
}
