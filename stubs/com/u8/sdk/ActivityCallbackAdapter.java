/* Stand-in for the U8 aggregator framework (not served by any registry): no-op IActivityCallback. */
package com.u8.sdk;

import android.content.Intent;

public class ActivityCallbackAdapter implements IActivityCallback {

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
    }
}
