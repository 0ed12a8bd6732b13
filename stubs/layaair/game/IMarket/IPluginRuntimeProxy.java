/* Stand-in for the LayaAir native engine (host engine, not served by any registry): what the engine may ask of the app. */
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
    Object laya_get_value(String key);

    void laya_set_value(String key, Object value);

    void laya_stop_game_engine();

    Object laya_invoke_Method(String method, Object[] args);
}
