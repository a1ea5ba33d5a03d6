/*
 * Click listener that opens the fullscreen capture screen from the introduction screen with an
 * explicit intent. The introduction activity stays open behind the new screen.
 */
package com.zalbenor.a3d;

import android.content.Intent;
import android.view.View;

class IntroduceCaptureClick implements View.OnClickListener {
    IntroduceCaptureClick(final IntroduceActivity activity) {

        this.activity = activity;
    }

    final IntroduceActivity activity;
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,FullscreenCaptureActivity.class);
        activity.startActivity(intent);
    }
}
