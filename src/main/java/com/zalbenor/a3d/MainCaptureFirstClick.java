/*
 * Click listener that starts a camera capture with request code 0, which onActivityResult loads as
 * the engine's first bitmap.
 */
package com.zalbenor.a3d;

import android.view.View;

class MainCaptureFirstClick implements View.OnClickListener {

    MainCaptureFirstClick(final MainActivity activity) {

        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public void onClick(View v) {
        activity.launchCamera(0);
    }
}
