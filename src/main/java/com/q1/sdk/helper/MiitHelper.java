/*
 * Asks the device identifier SDK for the OAID, VAID and AAID and hands them to an AppIdsUpdater.
 * CallFromReflect probes for the listener class of one SDK package layout and, if that lookup
 * throws, tries the other layout. The found layout is used with MdidSdkHelper.InitSdk, whose
 * return code getDeviceIds logs.
 */
package com.q1.sdk.helper;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class MiitHelper {


	private AppIdsUpdater _listener;

	public MiitHelper(AppIdsUpdater callback) {
		_listener= callback;
	}

	private int CallFromReflect(Context context) {
		try {
			// Class.forName throws when the class is absent, which sends control to the catch
			// block that tries the other package.
			Class clazz = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
			if(clazz != null) {
				Log.d("MiitHelper","移动安全联盟1.0.10");
				return MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
					@Override
					public void OnSupport(boolean b, IdSupplier idSupplier) {

						// A null supplier ends the callback without notifying the listener.
						if(idSupplier == null){
							return;
						}

						String oaid = idSupplier.getOAID();
						String vaid = idSupplier.getVAID();
						String aaid = idSupplier.getAAID();

						Log.d("MiitHelper", "oaid: " + oaid);

						idSupplier.shutDown();

						if(_listener != null) {
							_listener.OnIdsAvalid(oaid, vaid, aaid);
						}
					}
				});
			}
		}
		catch (Exception e) {

			try {
				Class clazz = Class.forName("com.bun.supplier.IIdentifierListener");
				if(clazz != null) {
					Log.d("MiitHelper","移动安全联盟1.0.13");
					return MdidSdkHelper.InitSdk(context, true, new com.bun.supplier.IIdentifierListener() {
						@Override
						public void OnSupport(boolean b, com.bun.supplier.IdSupplier idSupplier) {
							if(idSupplier == null){
								return;
							}

							String oaid = idSupplier.getOAID();
							String vaid = idSupplier.getVAID();
							String aaid = idSupplier.getAAID();

							Log.d("MiitHelper", "oaid: " + oaid);

							if(_listener != null) {
								_listener.OnIdsAvalid(oaid, vaid, aaid);
							}
						}
					});
				}
			}
			catch (Exception e2) {
			} catch (Error error) {
			}
		}

		// -1 is returned when neither listener class could be used.
		return -1;
	}

	public void getDeviceIds(Context cxt) {
		int errCode = CallFromReflect(cxt);
		Log.d(this.getClass().getSimpleName(), "return value: " + String.valueOf(errCode));
	}

	public interface AppIdsUpdater {
		void OnIdsAvalid(String oaid, String vaid, String aaid);
	}
}
