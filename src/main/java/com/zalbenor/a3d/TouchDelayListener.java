/*
 * Touch listener that asks the capture activity to schedule its delayed task 3000 ms out on every
 * touch event. It returns false, so the view still handles the touch itself.
 */
package com.zalbenor.a3d;

import android.view.MotionEvent;
import android.view.View;

class TouchDelayListener implements View.OnTouchListener {
    TouchDelayListener(final FullscreenCaptureActivity activity) {
        this.activity = activity;
    }

    final FullscreenCaptureActivity activity;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.scheduleDelayedTask(3000);
        return false;
    }
}
