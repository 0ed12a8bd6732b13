/*
 * Engine runtime proxy whose constructor ignores the given Activity and keeps no state.
 */
package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * 交给引擎的运行时代理；引擎不向应用要任何东西
 */
public class RuntimeProxy implements IPluginRuntimeProxy {

    public RuntimeProxy(Activity activity) {
    }
}
