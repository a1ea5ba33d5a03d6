/*
 * Click listener that steps the engine's preview by -1, then redraws the image the current work
 * state shows: the preview in PRIVIEW, the pair in HAVE_TWO, and nothing in any other state.
 */
package com.zalbenor.a3d;

import android.view.View;

class PreviousPreviewClick implements View.OnClickListener {
    PreviousPreviewClick(final FullscreenCaptureActivity activity) {
        this.activity = activity;
    }

    final FullscreenCaptureActivity activity;

    @Override
    public void onClick(View v) {
        // The step applies in every state; only the redraw depends on workStatus.
        activity.engine.adjustPreview(-1);
        if (activity.workStatus == FullscreenCaptureActivity.WorkStatus.PRIVIEW) {
            activity.showBitmap(activity.engine.getPreviewBitmap());
        }
        else if (activity.workStatus == FullscreenCaptureActivity.WorkStatus.HAVE_TWO) {
            activity.showBitmap(activity.engine.getPairBitmap());
        }
    }
}
