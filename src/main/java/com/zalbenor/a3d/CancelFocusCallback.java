/*
 * Auto-focus callback that cancels the camera's auto-focus once an attempt reports success; a
 * failed attempt triggers no call.
 */
package com.zalbenor.a3d;

import android.hardware.Camera;

class CancelFocusCallback implements Camera.AutoFocusCallback {
    CancelFocusCallback(final FullscreenCaptureActivity activity) {
        this.activity = activity;
    }

    final FullscreenCaptureActivity activity;

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            camera.cancelAutoFocus();
        }
    }
}
