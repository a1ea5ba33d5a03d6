/*
 * Click listener that opens the fullscreen capture screen from the main screen with an explicit
 * intent, leaving the main activity open behind it.
 */
package com.zalbenor.a3d;

import android.content.Intent;
import android.view.View;

class MainCaptureClick implements View.OnClickListener {

    MainCaptureClick(final MainActivity activity) {

        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,FullscreenCaptureActivity.class);
        activity.startActivity(intent);
    }
}
