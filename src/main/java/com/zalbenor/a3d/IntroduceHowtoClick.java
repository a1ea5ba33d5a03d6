/*
 * Click listener that opens the how-to screen from the introduction screen with an explicit
 * intent, leaving the introduction activity open behind it.
 */
package com.zalbenor.a3d;

import android.content.Intent;
import android.view.View;

class IntroduceHowtoClick  implements View.OnClickListener {
    IntroduceHowtoClick(final IntroduceActivity activity) {

        this.activity = activity;
    }

    final IntroduceActivity activity;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HowtoActivity.class);
        activity.startActivity(intent);
    }
}
