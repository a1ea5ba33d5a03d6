/*
 * Runs the two-shot capture screen. The camera preview fills a surface, and each shot lands in
 * onPictureTaken, which hands it to the engine and moves workStatus forward; updateControls then
 * turns that status into which buttons work. onResume opens the camera and starts a timer that
 * refocuses every three seconds and restarts the preview half a second after a shot. onPause
 * cancels the timer and releases the camera, so both exist only between resume and pause. A
 * main-thread handler hides the system bars after a delay, and a save starts loading an
 * interstitial ad.
 */
package com.zalbenor.a3d;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.appx.BDInterstitialAd;
import com.zalbenor.a3d.engine.S3DEngine;
import com.zalbenor.a3d.widget.DrawableButton;
import com.zalbenor.a3d.widget.DrawableStatusButton;

import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.Timer;

/**
 * Capture screen. It takes two shots with the camera in full screen, shows them as a pair or as
 * the 3D preview, lets the user adjust them, and saves the preview.
 */
public class FullscreenCaptureActivity extends AppCompatActivity implements Camera.PictureCallback {

    /**
     * Progress of the current pair: no shot, first shot only, both shots, and the anaglyph
     * preview. onPictureTaken moves HAVE_ONE to HAVE_TWO, and any other status back to HAVE_ONE.
     */
    enum WorkStatus {
        NO_SHOT, HAVE_ONE, HAVE_TWO, PRIVIEW
    }

    /**
     * Built when the field is initialised; it keeps the shots and the shift and swing adjustments
     * for the life of the screen.
     */
    S3DEngine engine = new S3DEngine(this);
    /**
     * Null until openCamera succeeds and again after closeCamera, so each camera call below checks
     * it first.
     */
    Camera camera = null;
    int cameraId = 0;
    View contentView;
    View controlsView;
    ImageView overlay;
    DrawableStatusButton confirmButton;
    DrawableStatusButton saveButton;
    DrawableStatusButton overlayButton;
    DrawableStatusButton switchCameraButton;
    WorkStatus workStatus = WorkStatus.NO_SHOT;
    Random random = new Random();
    BDInterstitialAd ad;

    private SurfaceView surfaceView;
    private ImageView pictureView;
    private Timer timer;
    /**
     * Created on the thread that builds the activity, so its delayed tasks run on the main thread.
     */
    private final Handler handler = new Handler();
    /**
     * A single shared instance, so removeCallbacks in scheduleDelayedTask can find and drop a
     * pending run.
     */
    private final Runnable delayedTask = new DelayedTaskRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_capture);
        contentView = findViewById(R.id.fullscreenContent);
        controlsView = findViewById(R.id.fullscreenControls);
        surfaceView = findViewById(R.id.captureSurface);
        pictureView = findViewById(R.id.pictureView);
        overlay = findViewById(R.id.overlay);
        overlay.setOnClickListener(new HideOverlayClick(this));
        surfaceView.getHolder().addCallback(new CaptureSurfaceCallback(this));

        bindButton(R.id.shootButton, R.string.capture, R.drawable.ic_shoot, new FullscreenShootClick(this));
        bindButton(R.id.leftAdjustButton, R.string.move_left, R.drawable.ic_move, new LeftAdjustClick(this));
        bindButton(R.id.rightAdjustButton, R.string.move_right, R.drawable.ic_move, new RightAdjustClick(this));
        bindButton(R.id.previousPreviewButton, R.string.swing_left, R.drawable.ic_swing, new PreviousPreviewClick(this));
        bindButton(R.id.nextPreviewButton, R.string.swing_right, R.drawable.ic_swing, new NextPreviewClick(this));
        confirmButton = bindStatusButton(R.id.confirmButton, R.string.confirm, R.drawable.ic_to_preview, new ConfirmShotClick(this));
        // A third status whose icon leads back to the pair; updateControls selects it in PRIVIEW.
        confirmButton.setStatusDrawable(2, drawable(R.drawable.ic_to_pair));
        saveButton = bindStatusButton(R.id.saveButton, R.string.save, R.drawable.ic_save, new SavePictureClick(this));
        overlayButton = bindStatusButton(R.id.overlayButton, R.string.overlay, R.drawable.ic_overlay, new ShowOverlayClick(this));
        switchCameraButton = bindStatusButton(R.id.switchCameraButton, R.string.switch_camera, R.drawable.ic_switch_camera, new SwitchCameraClick(this));

        ad = new BDInterstitialAd(this);
        ad.setAdListener(new AdCallback(this));
        // Needs the status buttons bound above; called earlier, it would dereference null fields.
        updateControls();
        // Posted rather than run, so the controls appear and the overlay hides once the main
        // looper next runs.
        handler.post(new ShowControlsRunnable(this));
        scheduleDelayedTask(100);
    }

    private Drawable drawable(int id) {
        return ContextCompat.getDrawable(this, id);
    }

    /**
     * A touch on any control hides the system bars again three seconds later.
     */
    private void bindControl(View control, View.OnClickListener listener) {
        control.setOnClickListener(listener);
        control.setOnTouchListener(new TouchDelayListener(this));
    }

    private void bindButton(int id, int text, int icon, View.OnClickListener listener) {
        DrawableButton button = findViewById(id);
        button.setText(getString(text));
        button.setDrawables(drawable(icon), drawable(R.drawable.ic_selected));
        bindControl(button, listener);
    }

    private DrawableStatusButton bindStatusButton(int id, int text, int icon, View.OnClickListener listener) {
        DrawableStatusButton button = findViewById(id);
        button.setText(getString(text));
        // Status 0 shows the disabled icon and status 1 the button's own icon; updateControls
        // picks between them.
        button.setStatusDrawable(0, drawable(R.drawable.ic_disabled));
        button.setStatusDrawable(1, drawable(icon));
        bindControl(button, listener);
        return button;
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
        // A fresh Timer on each resume, because onPause cancels the old one and a cancelled Timer
        // accepts no new tasks.
        timer = new Timer();
        // Keeps the camera focused.
        timer.schedule(new RefreshScheduler(this), 1000, 3000);
    }

    @Override
    protected void onPause() {
        timer.cancel();
        closeCamera();
        super.onPause();
    }

    /**
     * Errors from opening the camera or attaching the preview are printed and swallowed, so the
     * screen carries on without a live preview.
     */
    void openCamera() {
        try {
            camera = Camera.open(cameraId);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    void closeCamera() {
        if (camera != null) {
            // The preview stops before release, and clearing the field makes later update, refresh
            // and takePicture calls do nothing.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Starts the preview again: a camera stops previewing when it takes a picture.
     */
    void update() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    void refresh() {
        if (camera != null) {
            camera.autoFocus(new CancelFocusCallback(this));
        }
    }

    void takePicture() {
        if (camera != null) {
            // Only the JPEG callback is given, so onPictureTaken receives compressed bytes.
            camera.takePicture(null, null, this);
        }
    }

    /**
     * A shot after the pair starts a new pair.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (workStatus == WorkStatus.HAVE_ONE) {
            // Second shot: updateBitmaps scales both shots to the first one's working size, which
            // lets getPairBitmap put them side by side at twice that width.
            engine.setSecondBitmap(bitmap);
            engine.updateBitmaps();
            workStatus = WorkStatus.HAVE_TWO;
            showBitmap(engine.getPairBitmap());
        } else {
            // First shot of a new pair: the old second shot is dropped. The new shot becomes the
            // overlay used to line up the next one, and hiding the picture view shows the live
            // preview again.
            engine.setFirstBitmap(bitmap);
            engine.setSecondBitmap(null);
            engine.updateBitmaps();
            overlay.setImageBitmap(bitmap);
            pictureView.setVisibility(View.GONE);
            workStatus = WorkStatus.HAVE_ONE;
        }
        updateControls();
        // Taking a picture stops the preview; 500 ms later update restarts it, going through the
        // timer and then the UI thread.
        timer.schedule(new UpdateScheduler(this), 500);
    }

    void showBitmap(Bitmap bitmap) {
        pictureView.setImageBitmap(bitmap);
        pictureView.setVisibility(View.VISIBLE);
    }

    void updateControls() {
        // Example: HAVE_TWO gives 1 (go to preview), PRIVIEW gives 2 (back to the pair), and
        // NO_SHOT or HAVE_ONE give 0 (disabled).
        confirmButton.setStatus(workStatus == WorkStatus.HAVE_TWO ? 1 : workStatus == WorkStatus.PRIVIEW ? 2 : 0);
        // Save works only on the preview and the overlay only once a shot exists. The camera can't
        // be switched once both shots are taken.
        saveButton.setDisabled(workStatus != WorkStatus.PRIVIEW);
        overlayButton.setDisabled(workStatus == WorkStatus.NO_SHOT);
        switchCameraButton.setDisabled(workStatus == WorkStatus.HAVE_TWO || workStatus == WorkStatus.PRIVIEW);
    }

    void scheduleDelayedTask(int delay) {
        // Dropping the pending run first means repeated calls push the deadline back instead of
        // queuing several hides.
        handler.removeCallbacks(delayedTask);
        handler.postDelayed(delayedTask, delay);
    }

    void runDelayedTask() {
        new HideNavigationRunnable(this).run();
    }

    void onPictureSaved(File file) {
        // Asks the media scanner to index the new file so gallery apps can list it.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    void afterSave() {
        // Only starts the load; AdCallback shows the ad once it has arrived.
        ad.loadAd();
    }
}
