package com.zalbenor.a3d;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Hides the status and navigation bars on the capture content view. The sticky immersive flag lets
 * a swipe show the bars briefly without clearing these flags.
 */
class HideNavigationRunnable implements Runnable {
    HideNavigationRunnable(final FullscreenCaptureActivity activity) {
        this.activity = activity;
    }
    final FullscreenCaptureActivity activity;

    @SuppressLint("InlinedApi")
    @Override
    public void run() {
        // Removal of status and navigation bar

        // Note that some of these constants are new as of API 16 (Jelly Bean)
        // and API 19 (KitKat). It is safe to use them, as they are inlined
        // at compile-time and do nothing on earlier devices.
        activity.contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
