/*
 * Click listener that moves the engine's position by +1, then redraws the image the current work
 * state shows: the preview in PRIVIEW, the pair in HAVE_TWO, and nothing in any other state.
 */
package com.zalbenor.a3d;

import android.view.View;

class RightAdjustClick  implements View.OnClickListener {
    RightAdjustClick(final FullscreenCaptureActivity activity) {
        this.activity = activity;
    }

    final FullscreenCaptureActivity activity;
    @Override
    public void onClick(View v) {
        // The adjustment applies in every state; only the redraw depends on workStatus.
        activity.engine.adjustPosition(1);
        if (activity.workStatus == FullscreenCaptureActivity.WorkStatus.PRIVIEW) {
            activity.showBitmap(activity.engine.getPreviewBitmap());
        }
        else if (activity.workStatus == FullscreenCaptureActivity.WorkStatus.HAVE_TWO) {
            activity.showBitmap(activity.engine.getPairBitmap());
        }
    }
}
