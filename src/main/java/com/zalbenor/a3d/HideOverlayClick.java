/*
 * Click listener that hides the capture activity's overlay on every click, using GONE so that the
 * overlay takes no layout space.
 */
package com.zalbenor.a3d;

import android.view.View;

class HideOverlayClick  implements View.OnClickListener {
    HideOverlayClick(final FullscreenCaptureActivity activity) {
        this.activity = activity;
    }

    final FullscreenCaptureActivity activity;

    @Override
    public void onClick(View v) {
        activity.overlay.setVisibility(View.GONE);
    }
}
