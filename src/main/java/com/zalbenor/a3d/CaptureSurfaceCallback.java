/*
 * Keeps the engine and the capture activity's camera preview bound to the current surface. Created
 * and changed events hand the holder to both, and destroyed clears both to null. The camera is
 * touched only when the activity has one open, so surface events that arrive before the camera
 * opens update just the engine.
 */
package com.zalbenor.a3d;

import android.view.SurfaceHolder;

import java.io.IOException;

class CaptureSurfaceCallback implements SurfaceHolder.Callback {
    CaptureSurfaceCallback(final FullscreenCaptureActivity activity) {
        this.activity = activity;
    }

    final FullscreenCaptureActivity activity;

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Both created and changed pass the holder, so the engine and preview get it again after a
        // resize or format change.
        activity.engine.setSurfaceHolder(holder);
        if (activity.camera != null) {
            try {
                activity.camera.setPreviewDisplay(holder);
            }
            catch (IOException ex) {
                // A failed preview binding is only printed; the engine keeps the holder
                // regardless.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        activity.engine.setSurfaceHolder(holder);
        if (activity.camera != null) {
            try {
                activity.camera.setPreviewDisplay(holder);
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Runs before the surface is torn down, so neither the engine nor the camera keeps a
        // holder for a surface that no longer exists.
        activity.engine.setSurfaceHolder(null);
        if (activity.camera != null) {
            try {
                activity.camera.setPreviewDisplay(null);
            }
            catch(IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
