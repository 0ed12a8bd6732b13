/*
 * Application that extends the Oasis application class and passes attach, configuration change,
 * creation and termination events on to U8SDK.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.oasissdk.common.OasisApplication;

/**
 * 描述：默认的application
 */
public class U8Application extends OasisApplication {

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		U8SDK.getInstance().onAppAttachBaseContext(this, base);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		U8SDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		// onAppCreateAll is called before onAppCreate.
		U8SDK.getInstance().onAppCreateAll(this);
		U8SDK.getInstance().onAppCreate(this);
	}

	@Override
	public void onTerminate() {
		U8SDK.getInstance().onTerminate();
	}
}
