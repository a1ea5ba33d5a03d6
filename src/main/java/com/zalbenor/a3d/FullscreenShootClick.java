/*
 * Click listener that forwards every click to the capture activity's takePicture, with no busy
 * check of its own.
 */
package com.zalbenor.a3d;

import android.view.View;

class FullscreenShootClick implements View.OnClickListener{
    FullscreenShootClick(final FullscreenCaptureActivity activity) {
        this.activity = activity;
    }

    final FullscreenCaptureActivity activity;
    @Override
    public void onClick(View v) {
        activity.takePicture();
    }
}
