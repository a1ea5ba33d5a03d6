/*
 * Surface callback that keeps the main screen's engine holding the current surface. Created and
 * changed events pass the live holder, and destroyed sets it to null, so the engine has no surface
 * after the view's surface is gone.
 */
package com.zalbenor.a3d;

import android.view.SurfaceHolder;

class MainSurfaceCallback implements SurfaceHolder.Callback {
    MainSurfaceCallback(final MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        activity.engine.setSurfaceHolder(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        activity.engine.setSurfaceHolder(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.engine.setSurfaceHolder(null);
    }
}
