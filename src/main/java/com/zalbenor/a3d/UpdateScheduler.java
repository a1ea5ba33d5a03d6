package com.zalbenor.a3d;

import java.util.TimerTask;

/**
 * Runs the target's update on the UI thread.
 */
class UpdateScheduler extends TimerTask {
    UpdateScheduler(final FullscreenCaptureActivity target) {
        this.target = target;
    }

    final FullscreenCaptureActivity target;

    @Override
    public void run() {
        target.runOnUiThread(new DeferredUpdateRunnable(this));
    }
}
