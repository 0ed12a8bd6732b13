/*
 * Game-side SDK binding for the U8 channel in a LayaAir host. It registers a U8PlatformMsgHandler
 * during onCreate, sends JSON back to JavaScript through JSBridge, and runs the platform exit flow
 * when back is pressed. login and pay here are empty, while the registered handler has its own
 * login and pay.
 */
package com.sdk.u8;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.sdk.base.BaseSdkInterface;
import com.sdk.utils.ResourceUtils;
import com.sdk.utils.Utils;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8Platform;

import demo.JSBridge;
import demo.xkl.VideoActivity;

import layaair.game.browser.ExportJavaFunction;

public class U8Sdk extends BaseSdkInterface {
    private static final String TAG = "U8Sdk";

    private Activity mainActivity;
    /**
     * When true, onBackPressed returns at once and skips the platform exit flow. It is set from
     * outside through setExitHandle.
     */
    private boolean exitHandle;

    private U8PlatformMsgHandler u8PlatformMsgHandler;

    @Override
    public void CallBackToJS(JSONObject jObjs) {
        // Every payload goes to the js2Nactive function as a JSON string.
        ExportJavaFunction.CallBackToJS(JSBridge.class, "js2Nactive", jObjs.toJSONString());
    }

    @Override
    public boolean enableQ1Upload() {
        return true;
    }

    @Override
    public Activity getMainActivity() {
        return this.mainActivity;
    }

    @Override
    public String getPid() {
        // Reads the Q1_Pid meta-data from the stored activity, so onCreate must have run first.
        return Utils.getMetaDataValue(mainActivity, "Q1_Pid");
    }

    @Override
    public Class<? extends Activity> getVideoActivityClass() {
        return VideoActivity.class;
    }

    @Override
    public boolean hasExitHandle() {
        return exitHandle;
    }

    @Override
    protected boolean isQ1() {
        return false;
    }

    @Override
    public void login(JSONObject jObjs) {

    }

    @Override
    public void onAppCreate(Application application) {

    }

    @Override
    public void onBackPressed() {
        if (hasExitHandle()) {
            Log.i(TAG, "onBackPressed: SDK has Exit ");
            return;
        }
        Log.i(TAG, "onBackPressed: SDK has not Exit ");
        // The exit dialog appears only when the platform calls onGameExit.
        U8Platform.getInstance().exitSDK(new U8ExitListener() {
            @Override
            public void onGameExit() {
                Log.i(TAG, "onBackPressed: Exit ");
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                builder.setTitle(ResourceUtils.getString("friendly_alert"));
                builder.setMessage(ResourceUtils.getString("sure_exit"));
                builder.setCancelable(true);
                // The positive button carries the btn_cancel label and only dismisses the dialog.
                // The neutral btn_sure button quits.
                builder.setPositiveButton(ResourceUtils.getString("btn_cancel"),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setNeutralButton(ResourceUtils.getString("btn_sure"),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish() alone would leave the process running; System.exit(0) ends it
                        // right after.
                        mainActivity.finish();
                        System.exit(0);
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    public void onCreate(Activity mainActivity) {
        super.onCreate(mainActivity);
        // Order matters here: the handler is registered before its onCreate starts platform init,
        // and this.mainActivity is set last. Until this method returns, getMainActivity() gives
        // the earlier value, which is null on the first run.
        u8PlatformMsgHandler = new U8PlatformMsgHandler();
        addHandler(u8PlatformMsgHandler);
        u8PlatformMsgHandler.onCreate(mainActivity);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void pay(JSONObject jObjs) {

    }

    public void setExitHandle(boolean exitHandle) {
        this.exitHandle = exitHandle;
    }


}
