/*
 * Builds MainActivity against the server set up by Env.gameConfigServer. Waits until the content
 * view holds a ViewGroup whose first child is a TextView, then checks that the text is the game
 * URL, with platformType, lang, channelId and apkVersion as query parameters.
 */
package demo;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Env;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Before
    public void setUp() throws Exception {
        Env.gameConfigServer();
    }

    /** gameConfig.json → channel max version → config.json → the engine's view shows the game URL. */
    @Test
    public void startShowsEngineViewWithGameUrl() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Polled because the config chain loads off the main thread, so the nested view appears
        // some time after setup.
        Env.waitUntil(() -> content.getChildCount() > 0 && content.getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof TextView);
        TextView url = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("http://127.0.0.1:18081/h5/index.html?platformType=android&lang=zh&channelId=1001&apkVersion=100",
                url.getText().toString());
    }
}
