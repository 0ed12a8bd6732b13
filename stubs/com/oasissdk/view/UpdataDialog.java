/* Stand-in for the Oasis channel SDK (not served by any registry): update dialog on the layout
   'oasis_updata_dialog' (ids oasis_updata_msg, button_updata, next_button_updata), looked up by name; a forced
   update has no "next time" button. */
package com.oasissdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.oasissdk.config.AppConfig;

public class UpdataDialog extends Dialog {

    public interface UpdataListener {
        void onClick(View v);
    }

    public UpdataDialog(Context context, int theme, String msg, boolean forced, UpdataListener listener) {
        super(context, theme);
        setContentView(AppConfig.resourceId(context, "oasis_updata_dialog", "layout"));
        ((TextView) findViewById(AppConfig.resourceId(context, "oasis_updata_msg", "id"))).setText(msg);
        findViewById(AppConfig.resourceId(context, "button_updata", "id")).setOnClickListener(listener::onClick);
        View next = findViewById(AppConfig.resourceId(context, "next_button_updata", "id"));
        next.setOnClickListener(listener::onClick);
        if (forced) {
            next.setVisibility(View.GONE);
        }
    }
}
