/* Stand-in for the LayaAir native engine (host engine, not served by any registry): keeps its options (the runtime
 * proxy is not used); game_plugin_init builds a view showing the game URL (option "gameUrl"). Lifecycle calls do
 * nothing. */
package layaair.game.Market;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {

    private final Context mContext;
    private final Map<String, String> mOptions = new HashMap<>();
    private View mView;

    public GameEngine(Context context) {
        mContext = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        mOptions.put(key, value);
    }

    @Override
    public void game_plugin_init(int threadMode) {
        FrameLayout layout = new FrameLayout(mContext);
        TextView urlView = new TextView(mContext);
        urlView.setText(mOptions.get("gameUrl"));
        layout.addView(urlView);
        mView = layout;
    }

    @Override
    public View game_plugin_get_view() {
        return mView;
    }

    @Override
    public void game_plugin_onPause() {
    }

    @Override
    public void game_plugin_onResume() {
    }

    @Override
    public void game_plugin_onDestory() {
    }
}
