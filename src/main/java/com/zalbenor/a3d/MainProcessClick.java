/*
 * Click listener that runs the engine's process step directly in the click handler; an
 * InterruptedException from it is swallowed, and nothing is reported.
 */
package com.zalbenor.a3d;

import android.view.View;

class MainProcessClick implements View.OnClickListener {

    MainProcessClick(final MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public void onClick(View v) {
        try {
            activity.engine.process();
        } catch (InterruptedException ex) {

        }
    }
}
