/* Stand-in for the Oasis channel SDK (not served by any registry): its application base; the stand-ins behind it
   need no process-wide setup. */
package com.oasissdk.common;

import android.app.Application;

public class OasisApplication extends Application {
}
