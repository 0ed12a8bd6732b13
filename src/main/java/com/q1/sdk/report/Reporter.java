/*
 * Gathers the SDK's analytics calls in one lazily created singleton. Start and user events go to a
 * BcReporter made in the constructor, so they work from the start; profile, role and custom-event
 * calls are forwarded to each IReporter in mReporters, which stays empty until init adds two
 * reporters built from meta-data. The trackX helpers stamp an action name onto the caller's
 * EventParams and pass it to trackUserEvent, which stores it through ReportSpUtils and sends it
 * on. init must run before createRole or roleLogin, because loginInternal dereferences the two
 * reporter fields that init sets.
 */
package com.q1.sdk.report;

import android.content.Context;

import com.q1.sdk.entity.EventParams;
import com.q1.sdk.report.impl.BcReporter;
import com.q1.sdk.report.impl.SensorsReporter;
import com.q1.sdk.report.impl.ThinkingReporter;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.ReportSpUtils;

import java.util.ArrayList;
import java.util.List;

public class Reporter {
    private static volatile Reporter sReporterSdk;
    /**
     * Set only by init and null until then.
     */
    private Context mApplicationContext;

    /**
     * Created in the constructor, so start and user events work even before init.
     */
    private IBcReporter mBcReporter;
    /**
     * Also held in mReporters; the separate fields let loginInternal give each reporter a
     * different login id.
     */
    private IReporter mSensorsReporter;
    private IReporter mThinkingReporter;

    /**
     * Filled only by init; a second init call appends two more reporters, so each forwarded call
     * would reach four.
     */
    private List<IReporter> mReporters;

    private Reporter() {
        this.mBcReporter = new BcReporter();
        // The list starts empty rather than null, so forwarding calls made before init do nothing.
        this.mReporters = new ArrayList<>();
    }

    /**
     * Double-checked lazy init; the field is volatile, so no thread sees a partly built instance.
     */
    public static Reporter getInstance() {
        if (sReporterSdk == null) {
            synchronized (Reporter.class) {
                if (sReporterSdk == null) {
                    sReporterSdk = new Reporter();
                }
            }
        }

        return sReporterSdk;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    public void onStart() {

    }

    public void onRestart() {

    }

    public void onResume() {
        // The start event goes out before the list check, so it is reported even when no IReporter
        // exists.
        trackStartEvent(new EventParams.Builder().action("onResume").build());

        if (mReporters == null) {
            return;
        }

        for (IReporter reporter : mReporters) {
            reporter.onResume();
        }
    }

    public void onPause() {
        // Same order as onResume: the BcReporter first, then each IReporter in list order.
        trackStartEvent(new EventParams.Builder().action("onPause").build());

        for (IReporter reporter : mReporters) {
            reporter.onPause();
        }
    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void adCheck() {
        trackStartEvent(new EventParams.Builder().action("adCheck").build());
    }

    public void openSdk() {
        trackStartEvent(new EventParams.Builder().action("openSDK").build());
    }

    public void openSdkError(String errorMessage) {
        trackStartEvent(new EventParams.Builder().action("openSdkError").extra(errorMessage).build());
    }

    /**
     * Start events skip ReportSpUtils and the IReporter list; only the BcReporter gets them.
     */
    public void trackStartEvent(EventParams event) {
        mBcReporter.trackStartEvent(event);
    }

    /**
     * Builds one config per reporter from meta-data: the first gets only a server URL, the second
     * an app id and a server URL. Each reporter is initialized before it is added, and list order
     * sets the forwarding order for every later call.
     */
    public void init(Context applicationContext) {
        this.mApplicationContext = applicationContext;

        mSensorsReporter = new SensorsReporter();
        InitConfig config = new InitConfig();
        config.serverUrl = Q1MetaUtils.sensorsServerUrl();
        mSensorsReporter.init(applicationContext, config);
        mReporters.add(mSensorsReporter);

        mThinkingReporter = new ThinkingReporter();
        InitConfig thinkingConfig = new InitConfig();
        thinkingConfig.appId = Q1MetaUtils.thinkingAppId();
        thinkingConfig.serverUrl = Q1MetaUtils.thinkingServerUrl();
        mThinkingReporter.init(applicationContext, thinkingConfig);
        mReporters.add(mThinkingReporter);
    }

    public void track(String eventName, String jsonData) {
        if (mReporters == null) {
            return;
        }

        for (IReporter reporter : mReporters) {
            reporter.trackEvent(eventName, jsonData);
        }
    }

    public void onCreate() {
        trackStartEvent(new EventParams.Builder().action("onCreate").build());

        if (mReporters == null) {
            return;
        }

        for (IReporter reporter : mReporters) {
            reporter.onCreate();
        }

        // Runs after every IReporter has had onCreate, and stores 0 on each onCreate call.
        ReportSpUtils.saveFirst(0);
    }

    public void profileSet(String propertyName, Object value) {
        if (mReporters == null) {
            return;
        }

        for (IReporter reporter : mReporters) {
            reporter.profileSet(propertyName, value);
        }
    }

    public void profileSetOnce(String propertyName, Object value) {
        if (mReporters == null) {
            return;
        }

        for (IReporter reporter : mReporters) {
            reporter.profileSetOnce(propertyName, value);
        }
    }

    public void profileSet(String key) {
        if (mReporters == null) {
            return;
        }

        for (IReporter reporter : mReporters) {
            reporter.profileSet(key);
        }
    }

    public void profileSetOnce(String key) {
        if (mReporters == null) {
            return;
        }

        for (IReporter reporter : mReporters) {
            reporter.profileSetOnce(key);
        }
    }

    public void profileIncrement(String name, long value) {
        if (mReporters == null) {
            return;
        }

        for (IReporter reporter : mReporters) {
            reporter.profileIncrement(name, value);
        }
    }

    /**
     * The value is typed String here, though IReporter accepts any Object.
     */
    public void profileAppend(String name, String value) {
        if (mReporters == null) {
            return;
        }

        for (IReporter reporter : mReporters) {
            reporter.profileAppend(name, value);
        }
    }

    public void createRole(EventParams event) {
        if (mReporters == null) {
            return;
        }

        // login runs on both reporters before createRole reaches any of them.
        loginInternal(event);

        for (IReporter reporter : mReporters) {
            reporter.createRole(event);
        }
    }

    public void trackCreateRole(EventParams event) {
        // Overwrites the action on the caller's own EventParams, which then goes to
        // trackUserEvent.
        event.setAction("create");
        trackUserEvent(event);
    }

    public void levelUp(int level) {
        if (mReporters == null) {
            return;
        }

        for (IReporter reporter : mReporters) {
            reporter.levelUp(level);
        }
    }

    public void trackLevelUp(EventParams event) {
        event.setAction("upgrade");
        trackUserEvent(event);
    }

    public void trackSelectServer(EventParams event) {
        event.setAction("selectServer");
        trackUserEvent(event);
    }

    public void roleLogin(EventParams event) {
        if (mReporters == null) {
            return;
        }

        // As in createRole, the login ids are set before the role login is forwarded.
        loginInternal(event);

        for (IReporter reporter : mReporters) {
            reporter.roleLogin(event);
        }
    }

    /**
     * The first reporter's id uses the game user id and the second's the role id, both prefixed
     * with the app id and "_100_": app id "1234" and role id "77" give "1234_100_77". Before init
     * both fields are null, and the login calls throw NullPointerException.
     */
    private void loginInternal(EventParams event) {
        String sensorsLoginId = Q1MetaUtils.appId() + "_100_" + event.getGameUserId();
        String thinkingLoginId = Q1MetaUtils.appId() + "_100_" + event.getRoleId();

        mSensorsReporter.login(sensorsLoginId);
        mThinkingReporter.login(thinkingLoginId);
    }

    public void trackRoleLogin(EventParams event) {
        event.setAction("login");
        trackUserEvent(event);
    }

    public void vipLevelUp(int vipLevel) {
        if (mReporters == null) {
            return;
        }

        for (IReporter reporter : mReporters) {
            reporter.vipLevelUp(vipLevel);
        }
    }

    public void updateName(String name) {
        if (mReporters == null) {
            return;
        }

        for (IReporter reporter : mReporters) {
            reporter.updateName(name);
        }
    }

    public void updateTotalRevenue(long totalRevenue) {
        if (mReporters == null) {
            return;
        }

        for (IReporter reporter : mReporters) {
            reporter.updateTotalRevenue(totalRevenue);
        }
    }

    public void trackRoleLoginError(EventParams event) {
        event.setAction("loginError");
        trackUserEvent(event);
    }

    public void trackUserLoginError(EventParams event) {
        event.setAction("userLoginError");
        trackUserEvent(event);
    }

    public void trackSdkLogin(EventParams event) {
        event.setAction("sdkLogin");
        trackUserEvent(event);
    }

    public void trackSdkLoginError(EventParams event) {
        event.setAction("sdkLoginError");
        trackUserEvent(event);
    }

    public void trackUserLogin(EventParams event) {
        event.setAction("userLogin");
        trackUserEvent(event);
    }

    public void registerSuperProperties(String superProperties) {
        if (mReporters == null) {
            return;
        }

        for (IReporter reporter : mReporters) {
            reporter.registerSuperProperties(superProperties);
        }
    }

    public void clearSuperProperties() {
        if (mReporters == null) {
            return;
        }

        for (IReporter reporter : mReporters) {
            reporter.clearSuperProperties();
        }
    }

    public void trackPayBegin(EventParams event) {
        event.setAction("payBegin");
        trackUserEvent(event);
    }

    public void trackPayEnd(EventParams event) {
        event.setAction("payEnd");
        trackUserEvent(event);
    }

    public void trackPayCancel(EventParams event) {
        event.setAction("payCancel");
        trackUserEvent(event);
    }

    public void trackPayError(EventParams event) {
        event.setAction("payError");
        trackUserEvent(event);
    }

    public void trackUserEvent(EventParams event) {
        // The event is saved through ReportSpUtils before the BcReporter gets it; if saving
        // throws, nothing is sent.
        ReportSpUtils.save(event);
        mBcReporter.trackUserEvent(event);
    }

    public void trackUpdateBegin(String version) {
        // The version goes into extra as "version=" plus the string: "2.1" gives "version=2.1",
        // and null gives "version=null".
        trackStartEvent(new EventParams.Builder().action("updateBegin").extra("version=" + version).build());
    }

    public void trackUpdateEnd(String version) {
        trackStartEvent(new EventParams.Builder().action("updateEnd").extra("version=" + version).build());
    }

    public void trackUpdateError(String version) {
        trackStartEvent(new EventParams.Builder().action("updateError").extra("version=" + version).build());
    }
}
