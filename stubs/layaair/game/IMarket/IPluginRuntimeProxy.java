/* Stand-in for the LayaAir native engine (host engine, not served by any registry): the app's runtime proxy; this
   engine asks nothing of it. */
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
