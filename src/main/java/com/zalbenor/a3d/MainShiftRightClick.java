/*
 * Click listener that raises the engine's shift by one from its current value, then refreshes so
 * the change appears. An InterruptedException is swallowed.
 */
package com.zalbenor.a3d;

import android.view.View;

class MainShiftRightClick implements View.OnClickListener {
    MainShiftRightClick(final MainActivity activity) {

        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public void onClick(View v) {
        try {
            activity.engine.setShift(activity.engine.getShift() + 1);
            activity.engine.refresh();
        } catch (InterruptedException ex) {

        }
    }
}
