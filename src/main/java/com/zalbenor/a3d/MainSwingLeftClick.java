/*
 * Click listener that lowers the engine's swing by one from its current value, then refreshes so
 * the change appears. An InterruptedException is swallowed.
 */
package com.zalbenor.a3d;

import android.view.View;

class MainSwingLeftClick implements View.OnClickListener {
    MainSwingLeftClick(final MainActivity activity) {

        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public void onClick(View v) {
        try {
            activity.engine.setSwing(activity.engine.getSwing() - 1);
            activity.engine.refresh();
        } catch (InterruptedException ex) {

        }
    }
}
