/*
 * Click listener that opens the fullscreen capture screen from the how-to screen with an explicit
 * intent. The how-to activity is not finished, so it stays behind the new screen.
 */
package com.zalbenor.a3d;

import android.content.Intent;
import android.view.View;

class HowtoStartCaptureClick implements View.OnClickListener {
    HowtoStartCaptureClick(final HowtoActivity activity) {
        this.activity = activity;
    }

    final HowtoActivity activity;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,FullscreenCaptureActivity.class);
        activity.startActivity(intent);
    }
}
