/*
 * Click listener that calls the engine's refresh directly in the click handler; an
 * InterruptedException from it is swallowed, and nothing is reported.
 */
package com.zalbenor.a3d;

import android.view.View;

class MainRefreshClick implements View.OnClickListener {
    MainRefreshClick(final MainActivity activity) {

        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public void onClick(View v) {
        try {
            activity.engine.refresh();
        } catch (InterruptedException ex) {

        }
    }
}
