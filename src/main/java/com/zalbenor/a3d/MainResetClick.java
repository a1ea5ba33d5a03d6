/*
 * Click listener that calls the engine's reset directly in the click handler; an
 * InterruptedException from it is swallowed, and nothing is reported.
 */
package com.zalbenor.a3d;

import android.view.View;

class MainResetClick implements View.OnClickListener {
    MainResetClick(final MainActivity activity) {

        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public void onClick(View v) {
        try {
            activity.engine.reset();
        } catch (InterruptedException ex) {

        }
    }
}
