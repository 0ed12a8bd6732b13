/* Stand-in for the LayaAir native engine (host engine, not served by any registry): CallBackToJS records each reply to the H5 side
 * in REPLIES and prints it as "H5 <- " + reply. */
package layaair.game.browser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExportJavaFunction {

    /** Replies handed to the H5 side, oldest first. */
    public static final List<String> REPLIES = Collections.synchronizedList(new ArrayList<String>());

    public static void CallBackToJS(Object clsOrObj, String method, Object ret) {
        REPLIES.add(ret.toString());
        System.out.println("H5 <- " + ret);
    }
}
