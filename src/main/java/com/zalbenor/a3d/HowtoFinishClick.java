/*
 * Click listener that finishes the how-to activity on each click, closing that screen.
 */
package com.zalbenor.a3d;

import android.view.View;

class HowtoFinishClick implements View.OnClickListener {
    HowtoFinishClick(final HowtoActivity activity) {
        this.activity = activity;
    }

    final HowtoActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
