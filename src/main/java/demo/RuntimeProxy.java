package demo;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * 引擎向应用要的东西：键值(引擎 set 进来的值再取回)、停止引擎(关闭页面)；不提供可调用的方法
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private final Activity mActivity;
    private final Map<String, Object> mValues = new HashMap<>();

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }

    @Override
    public Object laya_get_value(String key) {
        return mValues.get(key);
    }

    @Override
    public void laya_set_value(String key, Object value) {
        mValues.put(key, value);
    }

    @Override
    public void laya_stop_game_engine() {
        mActivity.finish();
    }

    @Override
    public Object laya_invoke_Method(String method, Object[] args) {
        return null;
    }
}
