/*
 * Handles H5 requests for the U8 channel and forwards login, logout, pay, data reports and
 * tracking to U8Platform, Advertiser or U8SpecialInterface. onCreate must run first. It stores the
 * activity that login and pay pass to the platform, and it registers a MyU8InitListener that sends
 * platform results back through this handler. pay() builds PayParams from the H5 request, starts
 * the payment, then echoes the order fields back to H5 on message id 2.
 */
package com.sdk.u8;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.q1.sdk.Advertiser;
import com.sdk.base.msg.PlatformMsgHandler;
import com.sdk.utils.MyLogUtils;
import com.u8.sdk.PayParams;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.plugin.U8SpecialInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class U8PlatformMsgHandler extends PlatformMsgHandler<U8Sdk> {
    private static final String TAG = "U8PlatformMsgHandler";
    /**
     * Set only in onCreate. Before that it is null, and login and pay would pass that null on.
     */
    private Activity mainActivity;

    /**
     * serverId arrives here as an int parsed by pay(), money as its decimal string, and orderItem
     * already URL-encoded.
     */
    private void handlePayBegin(int serverId, String roleId, String money, String orderItem, String orderNo, String orderSign, String currencyType) {
        JSONObject payData = new JSONObject();
        payData.put("serverId", serverId);
        payData.put("roleId", roleId);
        payData.put("money", money);
        payData.put("orderItem", orderItem);
        payData.put("orderNo", orderNo);
        payData.put("orderSign", orderSign);
        payData.put("currencyType", currencyType);
        sendMessageToH5(2, payData);
    }

    @Override
    protected void dataReport(final JSONObject jsonObject) {
        try {
            // Converts by serialising and parsing again, so only keys that match UserExtraData
            // properties carry over. Failures in conversion or submit are logged and swallowed.
            UserExtraData userExtraData = JSONObject.parseObject(jsonObject.toJSONString(), UserExtraData.class);
            U8Platform.getInstance().submitExtraData(userExtraData);
        } catch (Exception e) {
            MyLogUtils.e(TAG, e.getMessage());
        }
    }

    @Override
    protected Context getMainActivity() {
        return getSdkInterface().getMainActivity();
    }

    @Override
    public String getTag() {
        return "u8sdk.user";
    }

    @Override
    protected void idAuth(JSONObject jsonObject) {

    }

    @Override
    protected void login(JSONObject jsonObject) {
        MyLogUtils.i(TAG, "LOGIN:" + jsonObject.toJSONString());
        U8Platform.getInstance().login(mainActivity);
    }

    @Override
    protected void logout(JSONObject jsonObject) {
        U8Platform.getInstance().logout();
    }

    public void onCreate(Activity activity) {
        this.mainActivity = activity;
        MyLogUtils.i(TAG, "onCreate:");
        U8Platform.getInstance().init(activity, new MyU8InitListener(activity, this));
    }

    @Override
    public void onReceiveH5Msg(int id, JSONObject jsonObject) {
        MyLogUtils.i(TAG, "eventID:" + id + "-" + jsonObject.toJSONString());
        super.onReceiveH5Msg(id, jsonObject);
    }

    @Override
    protected void pay(JSONObject payData) {
        MyLogUtils.d(TAG, "U8PlatformMsgHandler.Pay:" + payData.toJSONString());
        String serverId = payData.getString("serverId");
        String roleId = payData.getString("roleId");
        String userId = payData.getString("userId");
        // getIntValue gives 0 for an absent key, so money, currMoney and roleLevel default to 0.
        // String fields default to null.
        int money = payData.getIntValue("money");
        String orderItem = payData.getString("item");
        String orderNo = payData.getString("orderNo");
        String currencyType = payData.getString("currencyType");
        String orderSign = payData.getString("orderSign");
        String productId = payData.getString("userdata");

        int currMoney = payData.getIntValue("currMoney");
        String serverName = payData.getString("serverName");
        int roleLevel = payData.getIntValue("roleLevel");
        String vip = payData.getString("vip");
        String productName = payData.getString("productName");
        String desc = payData.getString("desc");
        String roleName = payData.getString("roleName");
        String cpExt = payData.getString("cpExt");
        try {
            // Only the echo back to H5 uses the encoded item; PayParams never receives it. For
            // example, an item "a b" is sent as "a+b".
            orderItem = URLEncoder.encode(orderItem, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        MyLogUtils.d(TAG, "orderItem:" + orderItem);

        PayParams payParams = new PayParams();
        payParams.setBuyNum(1);
        payParams.setCoinNum(currMoney);
        // The game's order number travels in the extension field, and the price is the raw int
        // money.
        payParams.setExtension(orderNo);
        payParams.setPrice(money);
        payParams.setProductId(productId);
        payParams.setProductName(productName);
        payParams.setProductDesc(desc);
        payParams.setRoleId(userId);
        payParams.setRoleLevel(roleLevel);
        payParams.setRoleName(roleName);
        payParams.setServerId(serverId);
        payParams.setServerName(serverName);
        payParams.setVip(vip);

        String paycallback = getSdkInterface().getGameConfig().getPayCallback();
        MyLogUtils.i(TAG, "paycallback:1:" + paycallback);
        // The notify URL is set only when the game config supplies a non-empty one; otherwise it
        // is left unset here.
        if (!TextUtils.isEmpty(paycallback)) {
            MyLogUtils.i(TAG, "paycallback:2:" + paycallback);
            payParams.setPayNotifyUrl(paycallback);
        }
        MyLogUtils.i(TAG, "u8payParams:" + JSONObject.toJSONString(payParams, SerializerFeature.PrettyFormat));
        // Payment starts before the echo to H5. If serverId is missing or not numeric,
        // Integer.parseInt throws only after the platform call has already been made.
        U8Platform.getInstance().pay(mainActivity, payParams);
        // H5需要记录的参数
        this.handlePayBegin(Integer.parseInt(serverId), roleId, String.valueOf(money), orderItem, orderNo, orderSign, currencyType);
    }

    @Override
    protected void setPurchase(JSONObject jsonObject) {
        // A missing money key reports a purchase of 0.
        int fee = jsonObject.getIntValue("money");
        Advertiser.getInstance().purchase(fee);
    }

    @Override
    protected void trackCreateRole(JSONObject jsonObject) {
        // Base tracking runs first, then the advertiser registration event.
        super.trackCreateRole(jsonObject);
        Advertiser.getInstance().register(true);
    }

    protected void trackCustomEvent(JSONObject jsonObject) {
        // Changes the caller's object: eventType, tag and funcname are removed, so only the
        // remaining fields go out as event parameters. For example, {eventType:x, tag:t, lvl:3}
        // sends event x with {lvl:3}.
        String eventType = jsonObject.getString("eventType");
        jsonObject.remove("eventType");
        jsonObject.remove("tag");
        jsonObject.remove("funcname");
        U8SpecialInterface.getInstance().customEvent(eventType, jsonObject);
    }
}
