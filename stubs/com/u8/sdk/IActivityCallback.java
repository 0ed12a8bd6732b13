/* Stand-in for the U8 aggregator framework (not served by any registry): activity events relayed to the plug-in. */
package com.u8.sdk;

import android.content.Intent;

public interface IActivityCallback {

    void onStart();

    void onRestart();

    void onResume();

    void onNewIntent(Intent intent);

    void onPause();

    void onStop();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();
}
