/*
 * Click listener that starts a camera capture with request code 1, which onActivityResult loads as
 * the engine's second bitmap.
 */
package com.zalbenor.a3d;

import android.view.View;

class MainCaptureSecondClick implements View.OnClickListener {

    MainCaptureSecondClick(final MainActivity activity){
        this.activity=activity;
    }

    final MainActivity activity;

    @Override
    public void onClick(View v) {
        activity.launchCamera(1);
    }
}
