/*
 * Click handler that moves the capture activity to the lowest-numbered camera other than the
 * current cameraId. It does this by closing the open camera, changing the id and reopening.
 */
package com.zalbenor.a3d;

import android.hardware.Camera;
import android.view.View;

class SwitchCameraClick implements View.OnClickListener {
    SwitchCameraClick(final FullscreenCaptureActivity activity) {
        this.activity = activity;
    }
    final FullscreenCaptureActivity activity;

    @Override
    public void onClick(View v) {
        if (activity.switchCameraButton.isBusy()) {
            return;
        }

        // With no camera open, there is nothing to switch away from, so the click is ignored.
        if (activity.camera == null) {
            return;
        }

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();

        // switch to the first camera other than the current one
        for (int i = 0; i < cameraCount; i++) {
            if (activity.cameraId != i) {
                // Example: with two cameras and cameraId 0, i=1 is chosen; with cameraId 1, i=0 is
                // chosen. With only one camera, no index qualifies and nothing changes.
                activity.closeCamera();
                activity.cameraId = i;
                activity.openCamera();
                break;
            }
        }
    }
}
