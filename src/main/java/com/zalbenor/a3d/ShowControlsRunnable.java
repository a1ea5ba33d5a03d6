/*
 * Runnable that makes the capture controls visible and hides the overlay in one step, so after it
 * runs the controls show and the overlay takes no space.
 */
package com.zalbenor.a3d;

import android.view.View;

class ShowControlsRunnable implements Runnable {
    ShowControlsRunnable(final FullscreenCaptureActivity activity) {
        this.activity = activity;
    }

    final FullscreenCaptureActivity activity;

    @Override
    public void run() {
        activity.controlsView.setVisibility(View.VISIBLE);
        activity.overlay.setVisibility(View.GONE);
    }
}
