/*
 * Runnable whose run only forwards to the capture activity's runDelayedTask, so that call can be
 * handed to anything that executes Runnables.
 */
package com.zalbenor.a3d;

class DelayedTaskRunnable implements Runnable {
    DelayedTaskRunnable(final FullscreenCaptureActivity activity) {
        this.activity = activity;
    }

    final FullscreenCaptureActivity activity;

    @Override
    public void run() {
        activity.runDelayedTask();
    }
}
