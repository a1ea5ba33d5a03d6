package com.zalbenor.a3d;

import java.util.TimerTask;

/**
 * Runs the target's refresh on the UI thread.
 */
class RefreshScheduler extends TimerTask {
    RefreshScheduler(final FullscreenCaptureActivity target) {
        this.target = target;
    }

    final FullscreenCaptureActivity target;

    @Override
    public void run() {
        target.runOnUiThread(new DelayedRefreshRunnable(this));
    }
}
