/*
 * Connects a game to the fusion backend (WZSDK) and to MiCommplatform for init, login, payment,
 * role reporting, update checks and exit. Backend callbacks do not act directly: they post results
 * to the static mHandler with a what code, and the handler passes them to handleControl,
 * sendFusionLogin, the update flow or a toast. Login has two stages. MiCommplatform login yields a
 * uid and session, sendFusionLogin forwards them to the backend, and the final result goes to
 * OasisSDK.handler as what=1. State lives in static fields and AppConfig, so getInstatnce must run
 * first, with an Activity, since mContext is later cast to Activity.
 */
package com.syrorix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.syrorix.model.Fgpy;
import com.syrorix.model.Fguser;
import com.syrorix.model.RhPymentInfo;
import com.syrorix.util.HashmapToJson;
import com.oasissdk.common.ApiListenerInfo;
import com.oasissdk.common.ExitListener;
import com.oasissdk.common.InitListener;
import com.oasissdk.common.OasisSDK;
import com.oasissdk.config.AppConfig;
import com.oasissdk.http.ApiAsyncTask;
import com.oasissdk.http.ApiRequestListener;
import com.oasissdk.model.InitMsg;
import com.oasissdk.model.LoginMessage;
import com.oasissdk.model.LoginMessageinfo;
import com.oasissdk.model.PaymentInfo;
import com.oasissdk.model.UpdateApp;
import com.oasissdk.sdk.WZSDK;
import com.oasissdk.utils.Utils;
import com.oasissdk.view.UpdataDialog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Map;

public class Fgysdk {
	/**
	 * Set only by the first getInstatnce call, and later calls keep that first context. Pay and
	 * role submission cast it to Activity.
	 */
	public static Context mContext;
	public static Fgysdk mRhysdk;
	/**
	 * Stored only when init returns a non-null reply. handleControl and contrastUpdate both report
	 * through it.
	 */
	public static InitListener mInitlistener;
	public static ApiListenerInfo mListener;
	public static ApiAsyncTask mLogintask;
	public ApiAsyncTask mPaytask;
	public ApiAsyncTask mInittask;
	public static ApiAsyncTask mBacktask;
	/**
	 * Read from Utils.getAgent on the first getInstatnce. It stays "" if that throws, and it is
	 * sent with every backend request here.
	 */
	public static String ver_id = "";
	/**
	 * Handler what codes that start the update check and deliver its successful reply.
	 */
	private static final int UPDATE = 0x20;
	private static final int UPDATE_SUCCESS = 0x21;
	private static ApiAsyncTask updateTask;
	/**
	 * The optional-update dialog is built once and then reused, so its click listener keeps the
	 * URL captured when it was first created.
	 */
	public static UpdataDialog data;
	/**
	 * The forced-update dialog is rebuilt on every CoerceUpdata call.
	 */
	public static UpdataDialog coerce;

	/**
	 * Becomes true only after an init reply whose result is true.
	 */
	public static boolean isinit = false;
	public static MiAppInfo appInfo;

	/**
	 * Only the first call stores the context and reads ver_id. A failed agent lookup is ignored
	 * and leaves ver_id unchanged.
	 */
	public static Fgysdk getInstatnce(Context context) {

		if (mRhysdk == null) {
			mRhysdk = new Fgysdk();
			mContext = context;
			try {
				ver_id = Utils.getAgent(context);
			} catch (Exception e) {
			}
		}
		return mRhysdk;
	}

	/**
	 * Reports user consent to MiCommplatform. The other lifecycle hooks below have empty bodies.
	 */
	public void onCreate(Activity act) {
		MiCommplatform.getInstance().onUserAgreed(act);

	}

	public void onstop(Activity act) {

	}

	public void onDestroy(Activity act) {

	}

	public void onResume(Activity act) {

	}

	public void onPause(Activity act) {

	}

	public void onStart(Activity act) {

	}

	public void onRestart(Activity act) {

	}

	public static void onNewIntent(Intent intent) {

	}

	public void onActivityResult(Activity act, int requestCode, int resultCode,
			Intent data) {

	}

	/**
	 * Posts a message to handler. The what code picks the branch in mHandler: 5 is login, 7 and 20
	 * are toasts, 21 is init, 22 is pay, 0x20 and 0x21 are update.
	 */
	public static void sendData(int what, Object object, Handler handler) {
		// obtainMessage binds the message to handler, so sendToTarget delivers it on that
		// handler's thread.
		Message message = handler.obtainMessage();
		message.what = what;
		message.obj = object;
		message.sendToTarget();

	}

	/**
	 * Starts fusion init. A non-null result goes to handleControl through code 21, and any failure
	 * becomes a toast through code 7 and is reported to the listener. The listener is stored only
	 * on a non-null result.
	 */
	public void FgInit(final Context act, final InitListener itl) {
		// The callback does not write AppConfig itself. It only forwards the reply to mHandler,
		// where handleControl stores the session values.
		mInittask = WZSDK
				.get()
				.startFusionInit(act, AppConfig.appId, AppConfig.appKey, ver_id,
						new ApiRequestListener() {

							@Override
							public void onSuccess(Object object) {
								if (object != null) {
									mInitlistener = itl;
									sendData(21, object, mHandler);
								} else {
									sendData(7, "网络连接失败，请检查您的网络连接!",
											mHandler);
									itl.fail("网络连接失败，请检查您的网络连接!");
								}
							}

							@Override
							public void onError(int statusCode) {
								sendData(7, "网络连接失败，请检查您的网络连接!", mHandler);
								itl.fail("网络连接失败，请检查您的网络连接!");
							}
						});
	}

	/**
	 * Stores the listener and starts Mi login. The final outcome is posted to OasisSDK.handler by
	 * wrapLoginInfo.
	 */
	public void FgLogin(Activity act, final ApiListenerInfo lis) {
		mListener = lis;
		sdkDoLogin(act);
	}

	/**
	 * First asks the backend to create an order. The Mi payment starts only after the reply
	 * reaches handleControl through code 22.
	 */
	public void FgPay(Activity act, final PaymentInfo payInfo,
			final ApiListenerInfo listener) {
		paylistener = listener;
		mPaytask = WZSDK.get().startFusionPay(act, AppConfig.appId,
				AppConfig.appKey, ver_id, "", payInfo.getBillno(),
				payInfo.getAmount(), payInfo.getExtrainfo(),
				payInfo.getServerid(), payInfo.getIstest(),
				payInfo.getRolename(), payInfo.getRolelevel(),
				payInfo.getRoleid(), new ApiRequestListener() {

					@Override
					public void onSuccess(Object object) {
						if (object != null) {
							// Assumes the pay reply is an Fgpy. Any other type throws inside this
							// callback.
							Fgpy fpay = (Fgpy) object;
							if (fpay.isResult()) {
								RhPymentInfo rinfo = new RhPymentInfo();
								rinfo.setPayself(fpay.getPayself());
								rinfo.setUid(fpay.getUid());
								// Kept in a static field instead of in rinfo. handleControl reads
								// it back as cpUserInfo, so it holds the order id from the most
								// recent successful pay reply.
								orderid = fpay.getOrderid();
								rinfo.setBillno(payInfo.getBillno());
								rinfo.setAgent(payInfo.getAgent());
								rinfo.setAmount(payInfo.getAmount());
								rinfo.setExtrainfo(payInfo.getExtrainfo());
								rinfo.setIstest(payInfo.getIstest());
								rinfo.setRoleid(payInfo.getRoleid());
								rinfo.setRolelevel(payInfo.getRolelevel());
								rinfo.setRolename(payInfo.getRolename());
								rinfo.setServerid(payInfo.getServerid());
								rinfo.setSubject(payInfo.getSubject());
								rinfo.setPurl(fpay.getPurl());
								sendData(22, rinfo, mHandler);
							} else {
								sendData(7, fpay.getMsg(), mHandler);
							}
						} else {
							sendData(7, "网络连接失败，请检查您的网络连接!", mHandler);
						}

					}

					@Override
					public void onError(int statusCode) {
						sendData(7, "网络连接失败，请检查您的网络连接!", mHandler);

					}
				});

	}

	static String orderid;// 融合sdk小米支付返回参数
	static ApiListenerInfo paylistener;// 支付回调

	/**
	 * Runs on mHandler. It accepts InitMsg (code 21) or RhPymentInfo (code 22), and silently
	 * ignores any other type. Exceptions are swallowed, so a bad amount or a null field aborts
	 * without any message.
	 */
	private static void handleControl(Object data) {

		if (data == null) {
			return;
		}
		try {
			if (data instanceof InitMsg) {
				InitMsg initMsg = (InitMsg) data;
				// On a failed init, the listener is told and isinit stays false.
				if (initMsg.isResult()) {
					// Session and token are stored globally. sendFusionLogin later copies Sessid
					// into the login result.
					AppConfig.Sessid = initMsg.getSessid();
					AppConfig.Token = initMsg.getToken();
					AppConfig.initMap.put("qq",
							String.valueOf(initMsg.getQq()));
					AppConfig.initMap.put("phone",
							String.valueOf(initMsg.getPhone()));
					mInitlistener.Success("success");
					isinit = true;
				} else {
					mInitlistener.fail("init fail");
				}

			} else if (data instanceof RhPymentInfo) {
				RhPymentInfo rpinfo = (RhPymentInfo) data;
				// The Mi payment starts only when payself is "0". Any other value does nothing
				// here, and a null payself throws and is swallowed.
				if (rpinfo.getPayself().equals("0")) {
					MiBuyInfo miBuyinfo = new MiBuyInfo();
					miBuyinfo.setCpOrderId(rpinfo.getBillno());
					// cpUserInfo carries the backend order id stored by the latest FgPay reply.
					miBuyinfo.setCpUserInfo(orderid);
					// The amount must be a plain integer string such as "600". A value like "6.00"
					// throws, and the catch below drops the payment.
					miBuyinfo.setAmount(Integer.parseInt(rpinfo.getAmount()));
					// Balance, vip and partyName are sent empty, and serverName carries the server
					// id rather than a name.
					Bundle mBundle = new Bundle();
					mBundle.putString("balance", "");
					mBundle.putString("vip", "");
					mBundle.putString("lv", rpinfo.getRolelevel());
					mBundle.putString("partyName", "");
					mBundle.putString("roleName", rpinfo.getRolename());
					mBundle.putString("roleId", rpinfo.getRoleid());
					mBundle.putString("serverName", rpinfo.getServerid());
					miBuyinfo.setExtraInfo(mBundle);

					// mContext must be an Activity. Otherwise the cast throws, and the catch below
					// drops the payment.
					MiCommplatform.getInstance().miUniPay((Activity) mContext,
							miBuyinfo, new OnPayProcessListener() {

								@Override
								public void finishPayProcess(int code) {
									switch (code) {
									default:
										break;
									}
								}
							});
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Runs when a Xiaomi login succeeds. It sends uid and session as JSON to the fusion login, and
	 * then reports the result through wrapLoginInfo.
	 */
	private static void sendFusionLogin(Context act, Fguser user) {

		// The map of uid and session is serialized by HashmapToJson and sent to the backend as one
		// string argument.
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("uid", user.getUid());
		parms.put("session", user.getSession());
		HashmapToJson htj = new HashmapToJson();
		String returnJson = htj.toJson(parms);

		// Uses the stored mContext, not the act argument.
		mLogintask = WZSDK.get().startFusionLogin(mContext, AppConfig.appId,
				AppConfig.appKey, ver_id, returnJson,
				new ApiRequestListener() {

					@Override
					public void onSuccess(Object object) {
						if (object != null) {
							// Assumes the login reply is a LoginMessage. Any other type throws
							// inside this callback.
							LoginMessage lms = (LoginMessage) object;
							if (lms.getResult()) {
								// The login values are stored globally before the result is
								// reported, so later code can read them from AppConfig.
								AppConfig.gametoken = lms.getGametoken();
								AppConfig.time = lms.getTime();
								AppConfig.uid = lms.getUid();
								AppConfig.USERURL = lms.getUserurl();
								AppConfig.ORDERURL = lms.getOrderurl();
								AppConfig.userName = lms.getUname();
								// Runs the update check after login.
								mHandler.sendEmptyMessage(UPDATE);

								// Sessid comes from the last successful init reply, not from this
								// login reply.
								wrapLoginInfo("success", lms.getMsg(),
										lms.getUid(), lms.getTime(),
										lms.getGametoken(), AppConfig.Sessid);
							} else {
								wrapLoginInfo("fail", lms.getMsg(), "", "", "", "");
							}
						} else {
							wrapLoginInfo("fail", "", "", "", "",
									"");
						}
					}

					@Override
					public void onError(int statusCode) {
						wrapLoginInfo("fail", "", "", "", "",
								"");
					}
				});
	}

	/**
	 * Wraps a login result and sends it as what=1 to OasisSDK.handler. The fail paths pass empty
	 * strings for the ids, not nulls.
	 */
	private static void wrapLoginInfo(String result, String msg, String uid,
			String time, String gametoken, String sessid) {
		LoginMessageinfo sdkmodel = new LoginMessageinfo();
		sdkmodel.setMsg(msg);
		sdkmodel.setResult(result);
		sdkmodel.setTime(time);
		sdkmodel.setGametoken(gametoken);
		sdkmodel.setUid(uid);
		sdkmodel.setSessid(sessid);
		// what=1 marks a login result, while callBack uses what=2 for a bill number.
		Message message = new Message();
		message.obj = sdkmodel;
		message.what = 1;
		OasisSDK.handler.sendMessage(message);

	}

	/**
	 * Posts the bill number as what=2 to OasisSDK.handler.
	 */
	public static void callBack(String billno) {
		Message message = new Message();
		message.obj = billno;
		message.what = 2;
		OasisSDK.handler.sendMessage(message);

	}

	/**
	 * The no-argument Handler binds to the looper of the thread that loads Fgysdk. The toasts,
	 * dialogs and Mi calls below run on that thread.
	 */
	private static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// An exception in any case, such as an obj of the wrong type, is caught and
				// dropped.
				switch (msg.what) {
				case UPDATE:
					updateVersion();
					break;
				case UPDATE_SUCCESS:
					// Reached only with an UpdateApp whose result was true, posted by updateHttp.
					UpdateApp app = (UpdateApp) msg.obj;
					contrastUpdate(app.getNewversion(), app.getUpdatetype(),
							app.getVersionurl(), app.getUpdatecontent());
					break;
				case 20:
					String result_msg = (String) msg.obj;
					Toast.makeText(mContext, result_msg, Toast.LENGTH_LONG)
							.show();
					break;
				// Codes 21 and 22 both go to handleControl, which chooses its branch by the type
				// of obj, not by the code.
				case 21:
					handleControl(msg.obj);
					break;
				case 22:
					handleControl(msg.obj);
					break;

				// Second login stage: the Mi uid and session go to the backend.
				case 5:
					sendFusionLogin((Activity) mContext, (Fguser) msg.obj);

					break;
				case 7:
					String msgg = (String) msg.obj;
					Toast.makeText(mContext, msgg, Toast.LENGTH_LONG)
							.show();
					break;
				}

			} catch (Exception e) {
			}

		}
	};

	public static void Show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();

	}

	/**
	 * The agent is used only when the stored ver_id is "".
	 */
	public static void updateVersion() {
		String agent = "";
		try {
			// The agent is read even when ver_id is the value used. If getAgent throws, no update
			// request is sent.
			agent = Utils.getAgent(mContext);
			// fall back to the agent when no version id was stored
			if ("".equals(Fgysdk.ver_id)) {
				updateHttp(agent);
			} else {
				updateHttp(Fgysdk.ver_id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The parameter shadows the static ver_id. A successful reply goes through UPDATE_SUCCESS to
	 * contrastUpdate, and every failure only shows a toast through code 20.
	 */
	public static void updateHttp(String ver_id) {
		updateTask = WZSDK.get().startUpdateApp(mContext, AppConfig.appId,
				AppConfig.appKey, ver_id, new ApiRequestListener() {

					@Override
					public void onSuccess(Object object) {
						if (object != null) {
							UpdateApp ua = (UpdateApp) object;
							if (ua.getResult()) {
								sendData(UPDATE_SUCCESS, object, mHandler);
							} else {
								sendData(20, ua.getMsg(), mHandler);
							}
						} else {
							sendData(20, "请求错误!", mHandler);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(20, "网络连接失败，请检查您的网络连接!", mHandler);

					}
				});

	}

	/**
	 * Does nothing when newversion is false. Type "2" shows the dismissable dialog and reports
	 * "success". Any other type shows the forced dialog and reports "update". A null newversion or
	 * updatetype throws, and mHandler's catch absorbs it.
	 */
	public static void contrastUpdate(Boolean newversion, String updatetype,
			String url, String updatecontent) {
		if (newversion) {
			if (updatetype.equals("2")) {
				SelectUpdata(updatecontent, url);
				mInitlistener.Success("success");
			} else {
				CoerceUpdata(updatecontent, url);
				mInitlistener.Success("update");
			}

		}
	}

	/**
	 * Hands the download URL to the system ACTION_VIEW intent, started from mContext.
	 */
	public static void Downloadwebview(String str) {

		Intent viewIntent = new Intent("android.intent.action.VIEW",
				Uri.parse(str));
		mContext.startActivity(viewIntent);
	}

	public static void SelectUpdata(String UpdateMsg, final String app_url) {
		// Builds the dialog only on the first call. Later calls just show it again.
		if (data == null) {
			data = new UpdataDialog(mContext,
					AppConfig.resourceId(mContext, "oasis_MyDialog", "style"),
					UpdateMsg, false, new UpdataDialog.UpdataListener() {

						@Override
						public void onClick(View v) {

							// Ids are looked up by name on every click. The update button opens
							// the URL, and the next button only dismisses the dialog.
							if (v.getId() == AppConfig.resourceId(mContext,
									"button_updata", "id")) {
								Downloadwebview(app_url);
								data.dismiss();
							} else if (v.getId() == AppConfig.resourceId(
									mContext, "next_button_updata", "id")) {
								data.dismiss();
							}

						}
					});
		}
		data.show();
	}

	public static void CoerceUpdata(String UpdateMsg, final String app_url) {

		// A new dialog is built on every call, so the URL is current each time.
		coerce = new UpdataDialog(mContext,
				AppConfig.resourceId(mContext, "oasis_MyDialog", "style"),
				UpdateMsg, true, new UpdataDialog.UpdataListener() {

					@Override
					public void onClick(View v) {
						if (v.getId() == AppConfig.resourceId(mContext,
								"button_updata", "id")) {
							Downloadwebview(app_url);
							coerce.dismiss();
						} else if (v.getId() == AppConfig.resourceId(mContext,
								"next_button_updata", "id")) {
							coerce.dismiss();
						}
					}
				});
		// The back key cannot close it, but the next button still dismisses it.
		coerce.setCancelable(false);
		coerce.show();
	}

	public static void switchAccount() {

		Log.i("kk", "触发切换账号");

	}

	public static void doPay(String amount, String billno,
			String extrainfo, String subject) {

	}

	/**
	 * miLogin runs on the UI thread, and its result code chooses the path below.
	 */
	private void sdkDoLogin(final Activity act) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MiCommplatform.getInstance().miLogin(act,
						new OnLoginProcessListener() {

							@Override
							public void finishLoginProcess(int code,
									MiAccountInfo accountInfo) {
								Log.i("sdk", "SDK Login Start arg0" + code);
								switch (code) {
								case -102:
									// 登录失败
									wrapLoginInfo("fail", "", "", "", "",
											"");
									break;
								case -12:
									// 取消登录
									wrapLoginInfo("fail", "", "", "", "",
											"");
									Log.e("33333333333", "");
									break;
								// Sends no result for this code.
								case -18006:
									// 登录操作正在进行中
									break;
								case 0:

									// On code 0, accountInfo must be non-null.
									String uid = accountInfo.getUid();
									String session = accountInfo.getSessionId();
									Fguser user = new Fguser();
									user.setUid(uid);
									user.setSession(session);
									// Hands off to mHandler code 5, so sendFusionLogin runs on the
									// handler's thread.
									sendData(5, user, mHandler);
									Log.e("0000000000000", uid);
									break;
								default:
									wrapLoginInfo("fail", "", "", "", "",
											"");
									Log.e("4444444444", "");
									break;
								}
							}
						});
			}
		});
	}

	/**
	 * Only scenes createRole, enterServer and levelUp submit role data. Any other scene_Id does
	 * nothing, and a null one throws. Zone id and name fill both the server and zone fields.
	 * Balance, Vip, partyName and the two time values are not sent.
	 */
	public void setExtData(Context activty, String scene_Id, String roleId,
			String roleName, String roleLevel, String zoneId, String zoneName,
			String balance, String Vip, String partyName, String roleCTime,
			String roleLevelMTime) {
		RoleData mData = null;
		if (scene_Id.equals("createRole")) {
			mData = new RoleData();
			mData.setLevel(roleLevel);
			mData.setRoleId(roleId);
			mData.setRoleName(roleName);
			mData.setServerId(zoneId);
			mData.setServerName(zoneName);
			mData.setZoneId(zoneId);
			mData.setZoneName(zoneName);
			MiCommplatform.getInstance().submitRoleData((Activity) mContext,
					mData);
		}

		if (scene_Id.equals("enterServer")) {
			mData = new RoleData();
			mData.setLevel(roleLevel);
			mData.setRoleId(roleId);
			mData.setRoleName(roleName);
			mData.setServerId(zoneId);
			mData.setServerName(zoneName);
			mData.setZoneId(zoneId);
			mData.setZoneName(zoneName);
			MiCommplatform.getInstance().submitRoleData((Activity) mContext,
					mData);
			Log.e("------------------zoneId------------------", zoneId);
			Log.e("------------------roleLevel------------------", roleLevel);
			Log.e("------------------roleName------------------", roleName);
		}
		if (scene_Id.equals("levelUp")) {
			mData = new RoleData();
			mData.setLevel(roleLevel);
			mData.setRoleId(roleId);
			mData.setRoleName(roleName);
			mData.setServerId(zoneId);
			mData.setServerName(zoneName);
			mData.setZoneId(zoneId);
			mData.setZoneName(zoneName);
			MiCommplatform.getInstance().submitRoleData((Activity) mContext,
					mData);
			Log.e("------------------zoneId------------------", zoneId);
			Log.e("------------------roleLevel------------------", roleLevel);
			Log.e("------------------roleName------------------", roleName);
		}

	}

	public void exit(final Activity activity, final ExitListener exitlistener) {

		// Only code 10001 kills the process. Other codes leave the game running and are reported
		// to exitlistener as a failure.
		MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {

			@Override
			public void onExit(int code) {
				if (code == 10001) {
					android.os.Process.killProcess(android.os.Process.myPid());
				} else {
					exitlistener.fail(String.valueOf(code));
				}
			}
		});

	}

}
