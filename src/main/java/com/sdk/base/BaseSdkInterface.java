/*
 * Base of channel implementations. It keeps a tag-to-handler map filled by addHandler, stores the
 * game config passed in through setGameConfig, and leaves every lifecycle callback empty. H5
 * messages arrive through onReceiveH5Msg, are parsed with fastjson and routed to the handler
 * registered for their tag. Handlers reply through CallBackToJS, which each subclass implements.
 * Handlers need registering before messages arrive, because a message with an unknown tag is only
 * logged and dropped.
 */
package com.sdk.base;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.sdk.base.models.H5ConfigResponseObject;
import com.sdk.base.msg.PlatformMsgHandler;
import com.sdk.utils.MyLogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道实现的基类。
 * H5 消息是一个扁平的 JSON：{"tag":..., "funcname":..., "nativeCall":id, ...业务字段}，
 * 按 tag 找到 addHandler 注册的 PlatformMsgHandler，交给它的 onReceiveH5Msg(id, json)；
 * id 取 "nativeCall"(缺省为 0)并从消息中去掉，与回给 H5 的消息用同一个键。
 * 生命周期方法默认什么都不做，子类按需覆盖。
 */
public abstract class BaseSdkInterface implements IPlatformSDKInterface {
    private static final String TAG = "BaseSdkInterface";

    private final Map<String, PlatformMsgHandler<?>> handlers = new HashMap<>();
    /**
     * Null until setGameConfig is called; getGameConfig returns whatever was last set.
     */
    private H5ConfigResponseObject gameConfig;

    /**
     * 把消息回传给 H5
     */
    public abstract void CallBackToJS(JSONObject jObjs);

    public abstract boolean enableQ1Upload();

    public abstract Activity getMainActivity();

    public abstract Class<? extends Activity> getVideoActivityClass();

    protected abstract boolean isQ1();

    public abstract void login(JSONObject jObjs);

    public abstract void pay(JSONObject jObjs);

    /**
     * 按 tag 注册消息处理器，并把处理器绑定到本对象；同一 tag 后注册的覆盖先注册的
     */
    @SuppressWarnings("unchecked")
    protected <T extends BaseSdkInterface> void addHandler(PlatformMsgHandler<T> handler) {
        // Binding happens before insertion, so a handler is already linked to this object when
        // first looked up; the unchecked cast assumes T matches this subclass.
        handler.setSdkInterface((T) this);
        handlers.put(handler.getTag(), handler);
    }

    @Override
    public void onReceiveH5Msg(String json) {
        MyLogUtils.i(TAG, "onReceiveH5Msg:" + json);
        JSONObject msg = JSONObject.parseObject(json);
        String tag = msg.getString("tag");
        PlatformMsgHandler<?> handler = handlers.get(tag);
        if (handler == null) {
            MyLogUtils.e(TAG, "no handler for tag:" + tag);
            return;
        }
        // getIntValue yields 0 when nativeCall is absent; after removal, handlers see only the
        // tag, funcname and business fields.
        int id = msg.getIntValue("nativeCall");
        msg.remove("nativeCall");
        handler.onReceiveH5Msg(id, msg);
    }

    @Override
    public void setGameConfig(H5ConfigResponseObject gameConfig) {
        this.gameConfig = gameConfig;
    }

    public H5ConfigResponseObject getGameConfig() {
        return gameConfig;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
