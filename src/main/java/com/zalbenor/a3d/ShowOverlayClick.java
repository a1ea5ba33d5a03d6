/*
 * Click listener that makes the capture activity's overlay visible unless the overlay button
 * reports busy; a busy click is ignored.
 */
package com.zalbenor.a3d;

import android.view.View;

class ShowOverlayClick implements View.OnClickListener  {
    ShowOverlayClick(final FullscreenCaptureActivity activity) {
        this.activity = activity;
    }

    final FullscreenCaptureActivity activity;
    @Override
    public void onClick(View v) {
        if (activity.overlayButton.isBusy() == false) {
            activity.overlay.setVisibility(View.VISIBLE);
        }
    }
}
