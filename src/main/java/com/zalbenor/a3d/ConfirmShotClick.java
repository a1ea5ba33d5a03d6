/*
 * Click handler that, unless the confirm button is busy, shows either the engine's preview bitmap
 * or its pair bitmap, depending on the button's status.
 */
package com.zalbenor.a3d;

import android.view.View;

class ConfirmShotClick  implements View.OnClickListener  {
    ConfirmShotClick(final FullscreenCaptureActivity activity) {
        this.activity = activity;
    }

    final FullscreenCaptureActivity activity;
    @Override
    public void onClick(View v) {
        if (activity.confirmButton.isBusy() == false) {
            // Status 1 selects the preview image and the PRIVIEW state; any other status selects
            // the pair image and HAVE_TWO.
            if (activity.confirmButton.getStatus() == 1) {
                activity.showBitmap(activity.engine.getPreviewBitmap());
                activity.workStatus = FullscreenCaptureActivity.WorkStatus.PRIVIEW;
            }
            else {
                activity.showBitmap(activity.engine.getPairBitmap());
                activity.workStatus = FullscreenCaptureActivity.WorkStatus.HAVE_TWO;
            }
            // Controls are updated after workStatus changes, so they reflect the new state.
            activity.updateControls();
        }
    }
}
