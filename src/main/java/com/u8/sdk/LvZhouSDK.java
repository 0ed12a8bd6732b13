/*
 * Bridges U8 plugin calls to the Oasis SDK through one lazily created instance. initSDK must run
 * first: it stores the activity, app id and app key that login, pay and exit reuse, requests
 * permissions, starts Oasis initialization, registers a logout listener and forwards the activity
 * lifecycle to Oasis. Results arrive asynchronously through Oasis listeners and are handed to
 * U8SDK as init status codes, a JSON login result and logout notices.
 */
package com.u8.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.oasissdk.common.ApiListenerInfo;
import com.oasissdk.common.ExitListener;
import com.oasissdk.common.InitListener;
import com.oasissdk.common.OasisSDK;
import com.oasissdk.common.UserApiListenerInfo;
import com.oasissdk.model.LoginMessageinfo;
import com.oasissdk.model.PaymentInfo;
import com.u8.sdk.log.Log;

import org.json.JSONObject;

public class LvZhouSDK {

    /**
     * Created on the first getInstance call and then reused.
     */
    private static LvZhouSDK instance;

    Activity context;

    /**
     * Both are read from SDK params in initSDK; the id must parse as an int, or initSDK, login and
     * pay throw NumberFormatException.
     */
    private String LZ_APPId;
    private String LZ_APPKey;

    private LvZhouSDK() {
    }

    public static LvZhouSDK getInstance() {
        if (instance == null) {
            instance = new LvZhouSDK();
        }
        return instance;
    }

    public void initSDK(final Activity context, SDKParams sdkParams) {

        this.context = context;
        this.LZ_APPId = sdkParams.getString("LZ_APPId");
        this.LZ_APPKey = sdkParams.getString("LZ_APPKey");

        // 1. 用户权限处理
        checkPermission();

        // 2.初始化SDK 参数1: Activity 参数2: APPID 参数3: APPKey 参数4:callback
        OasisSDK.onCreate(context);
        // Success reports code 1 and failure code 2 to U8SDK; the callback comes later, so initSDK
        // returns before the outcome is known.
        OasisSDK.initInterface(context, Integer.parseInt(LZ_APPId), LZ_APPKey, new InitListener() {
            @Override
            public void fail(String s) {
                U8SDK.getInstance().onResult(2, "init fail");
            }

            @Override
            public void Success(String s) {
                Log.i("U8SDK", s);
                U8SDK.getInstance().onResult(1, "init success");
            }
        });

        // 3.设置监听 参数: 切换账号
        OasisSDK.setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object o) {
                super.onLogout(o);
                Log.i("U8SDK", "切换账号");
                // Passes the Oasis logout on to U8SDK so the game sees the account switch.
                U8SDK.getInstance().onLogout();
            }
        });

        // 4.设置回调
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            // Each hook runs the adapter's default first, then the matching Oasis call with the
            // activity captured in initSDK.
            @Override
            public void onStart() {
                super.onStart();
                OasisSDK.onStart(context);
            }

            @Override
            public void onRestart() {
                super.onRestart();
                OasisSDK.onRestart(context);
            }

            @Override
            public void onResume() {
                super.onResume();
                OasisSDK.onResume(context);
            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                OasisSDK.onNewIntent(intent);
            }

            @Override
            public void onPause() {
                super.onPause();
                OasisSDK.onPause(context);
            }

            @Override
            public void onStop() {
                super.onStop();
                OasisSDK.onStop(context);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                OasisSDK.onActivityResult(context, requestCode, resultCode, data);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                OasisSDK.onDestroy(context);
            }
        });
    }

    public void login() {

        // 参数1: Activity 参数2: APPID 参数3: APPKey 参数4:callback
        OasisSDK.login(context, Integer.parseInt(LZ_APPId), LZ_APPKey, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // A null result is ignored, so no login result reaches U8SDK in that case.
                if (o != null) {
                    LoginMessageinfo data = (LoginMessageinfo) o;
                    String result = data.getResult();
                    String msg = data.getMsg();
                    String token = data.getGametoken();
                    String time = data.getTime();
                    String uid = data.getUid();
                    String sessid = data.getSessid();

                    Log.i("U8SDK", "登录结果:" + result + "|msg" + msg + "|gametoken" + token + "|time" + time + "|uid" + uid + "|sessid" + sessid);

                    // Only token, uid and sessid are passed on; result, msg and time are just
                    // logged.
                    String loginResult = encodeLoginResult(token, uid, sessid);
                    U8SDK.getInstance().onLoginResult(loginResult);
                }
            }
        });
    }

    private String encodeLoginResult(String token, String uid, String sessid) {
        // Builds something like {"token":"t1","uid":"42","sessid":"s9"}; org.json drops a key
        // whose value is null.
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("uid", uid);
            json.put("sessid", sessid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public void pay(PayParams params) {

        PaymentInfo paymentinfo = new PaymentInfo();
        paymentinfo.setAppid(Integer.parseInt(LZ_APPId)); //APPID
        paymentinfo.setAppKey(LZ_APPKey);  //APPKey
        paymentinfo.setAgent("");  //agent
        // The price becomes text, so a price of 6 gives "6"; the order id serves as both bill
        // number and pass-through data.
        paymentinfo.setAmount(params.getPrice() + ""); //金额
        paymentinfo.setBillno(params.getOrderID());  //商户订单号
        paymentinfo.setExtrainfo(params.getOrderID()); //透传参数
        paymentinfo.setSubject(params.getProductName());  //订单标题
        paymentinfo.setIstest(""); //订单类型
        paymentinfo.setRoleid(params.getRoleId());  //角色id
        paymentinfo.setRolename(params.getRoleName());  //角色名
        paymentinfo.setRolelevel(params.getRoleLevel() + "");  //角色等级
        // The server field takes the server name, not its id.
        paymentinfo.setServerid(params.getServerName());  //服务器名
        paymentinfo.setUid("");  //用户id

        // The callback only logs when the payment screen closes; no payment outcome is sent to
        // U8SDK here.
        OasisSDK.payment(context, paymentinfo, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                if (o != null) {
                    Log.i("kk", "充值界面关闭" + o.toString());
                }
            }
        });
    }

    public void logout() {
        // Calls onLogout on the Oasis static user listener directly, passing the text logout.
        OasisSDK.userlistenerinfo.onLogout("logout");
    }

    public void exit() {
        OasisSDK.exit(context, new ExitListener() {
            @Override
            public void fail(String s) {

            }

            @Override
            public void ExitSuccess(String s) {
                // On a confirmed exit the activity is finished and the process ended; the fail
                // callback does nothing.
                context.finish();
                System.exit(0);
            }
        });
    }

    public void submitExtraData(UserExtraData extraData) {

        android.util.Log.d("U8SDK", "sbumitExtraData in LvZhouSDK:" + extraData.getDataType());

        try {
            String roleId = extraData.getRoleID();
            String roleName = extraData.getRoleName();

            // Maps U8 data types to Oasis event keys: 3 to enterServer, 2 to createRole, 4 to
            // levelUp; any other type leaves eventCode 0 and nothing is sent.
            int eventCode = 0;
            String eventKey = "";
            switch (extraData.getDataType()) {
                case 3:
                    eventCode = 1;
                    eventKey = "enterServer";
                    break;

                case 2:
                    eventCode = 2;
                    eventKey = "createRole";
                    break;

                case 4:
                    eventCode = 3;
                    eventKey = "levelUp";
                    break;
            }

            if (eventCode > 0) {
                // Numeric fields go as text, so server id 7 becomes "7"; appending "" turns a null
                // party name into "null".
                OasisSDK.setExtData(context, eventKey, roleId, roleName, extraData.getRoleLevel(),
                        extraData.getServerID() + "", extraData.getServerName(), extraData.getMoneyNum() + "",
                        extraData.getVip(), extraData.getPartyName() + "", extraData.getRoleCreateTime() + "", extraData.getRoleLevelUpTime() + "");
            }

        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a bad record never reaches the caller.
            e.printStackTrace();
        }
    }



    /**
     * Storage and phone-state permissions, requested together under request code 1.
     */
    static final String[] PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
    };

    // 未授予READ_CONTACTS时申请存储和电话权限
    public void checkPermission() {
        // The request is asynchronous, so initSDK goes on to Oasis init without waiting for the
        // user's answer.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, PERMISSION, 1);
        }
    }
}
