/* Small working replacement of the SDK maker's common library (not served by any registry):
 * sets up the library pieces that need the application context. */
package com.q1.common;

import android.content.Context;

import com.q1.common.util.MetaUtils;
import com.q1.common.util.SpUtils;

public class AndroidLibrary {

    public void init(Context context) {
        Context app = context.getApplicationContext();
        SpUtils.init(app);
        MetaUtils.init(app);
    }

    public static class Builder {
        public AndroidLibrary builder() {
            return new AndroidLibrary();
        }
    }
}
