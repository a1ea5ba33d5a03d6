/*
 * Drives the capture screen under Robolectric with a shadow camera that shoots the way a device
 * does. Each test loads a picture into DeviceCamera, clicks the screen's buttons, and checks
 * workStatus, the shown bitmap, button states, saved files, broadcasts and system-bar flags. Tasks
 * posted from the activity's timer thread are awaited by idling the main looper in a polling loop,
 * while handler delays are driven by advancing the looper clock. setUp registers two cameras so
 * switching has a target, and tearDown pauses the activity, which cancels the timer and releases
 * the camera.
 */
package com.zalbenor.a3d;

import static com.zalbenor.a3d.TestPictures.square;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.baidu.appx.BDInterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * The config puts DeviceCamera in place of the default camera shadow for every test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FullscreenCaptureActivityTest.DeviceCamera.class)
public class FullscreenCaptureActivityTest {

    /**
     * Takes a picture as a device does: the preview stops and the callback gets JPEG bytes.
     */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /**
         * Set by shoot before each click; it is static because Robolectric creates the shadow
         * instance itself.
         */
        static byte[] picture;

        @RealObject
        Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            // Stopping first copies a device, so tests can watch the preview restart. The callback
            // runs synchronously, so workStatus has already changed when performClick returns.
            stopPreview();
            jpeg.onPictureTaken(picture, camera);
        }
    }

    private ActivityController<FullscreenCaptureActivity> controller;
    private FullscreenCaptureActivity activity;

    @Before
    public void setUp() {
        // Two cameras, so switching from camera 0 to camera 1 finds a registered camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        // setup runs the activity through create, start and resume, so the camera is open and the
        // timer is running before each test.
        controller = Robolectric.buildActivity(FullscreenCaptureActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Pausing cancels the timer thread and releases the camera, so no task outlives the test.
        controller.pause().stop().destroy();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void shoot(Bitmap picture) {
        DeviceCamera.picture = TestPictures.jpeg(picture);
        click(R.id.shootButton);
    }

    /**
     * Fails unless the picture view is visible, then returns the bitmap it shows.
     */
    private Bitmap shown() {
        ImageView pictureView = activity.findViewById(R.id.pictureView);
        assertEquals(View.VISIBLE, pictureView.getVisibility());
        return ((BitmapDrawable) pictureView.getDrawable()).getBitmap();
    }

    /**
     * Timer tasks post to the main looper from another thread. This idles the looper and rechecks
     * up to 100 times, 50 ms apart, for about five seconds in all, before failing.
     */
    private static void awaitOnUiThread(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail();
    }

    @Test
    public void twoShotsShowThePairAndThePreviewRestartsAfterEach() throws InterruptedException {
        shoot(square(10));
        assertEquals(FullscreenCaptureActivity.WorkStatus.HAVE_ONE, activity.workStatus);
        assertEquals(0, (int) activity.confirmButton.getStatus());
        // DeviceCamera stopped the preview; it resumes only when the 500 ms update task has posted
        // and the looper has run it.
        assertFalse(shadowOf(activity.camera).isPreviewing());
        awaitOnUiThread(() -> shadowOf(activity.camera).isPreviewing());

        shoot(square(14));
        assertEquals(FullscreenCaptureActivity.WorkStatus.HAVE_TWO, activity.workStatus);
        // The pair puts two shots side by side, so it is twice as wide, and x = WIDTH + 16 reads
        // from the right half, the second shot.
        assertEquals(2 * TestPictures.WIDTH, shown().getWidth());
        assertEquals(Color.WHITE, shown().getPixel(TestPictures.WIDTH + 16, 15));
        assertEquals(1, (int) activity.confirmButton.getStatus());
        assertTrue(activity.saveButton.isBusy());
        assertTrue(activity.switchCameraButton.isBusy());
    }

    @Test
    public void confirmSwitchesBetweenPreviewAndPairAndAdjustmentsRedraw() {
        shoot(square(10));
        shoot(square(14));
        click(R.id.confirmButton);
        assertEquals(FullscreenCaptureActivity.WorkStatus.PRIVIEW, activity.workStatus);
        // Pixel (12, 15) is red at zero shift. A left step turns it white and a right step brings
        // red back, which shows that each adjustment redraws the preview.
        assertEquals(Color.RED, shown().getPixel(12, 15));
        assertEquals(2, (int) activity.confirmButton.getStatus());
        assertFalse(activity.saveButton.isBusy());

        click(R.id.leftAdjustButton);
        assertEquals(Color.WHITE, shown().getPixel(12, 15));
        click(R.id.rightAdjustButton);
        assertEquals(Color.RED, shown().getPixel(12, 15));
        // Swing counts steps: one step up gives 1, and two steps down from there give -1.
        click(R.id.nextPreviewButton);
        assertEquals(1, activity.engine.getSwing());
        click(R.id.previousPreviewButton);
        click(R.id.previousPreviewButton);
        assertEquals(-1, activity.engine.getSwing());

        // A second confirm goes back to the side-by-side pair.
        click(R.id.confirmButton);
        assertEquals(FullscreenCaptureActivity.WorkStatus.HAVE_TWO, activity.workStatus);
        assertEquals(2 * TestPictures.WIDTH, shown().getWidth());
    }

    @Test
    public void saveWritesTheJpegAndAboutOneSaveInFiveShowsAnAd() throws InterruptedException {
        shoot(square(10));
        shoot(square(14));
        click(R.id.confirmButton);
        int[] shown = {0};
        // A stub ad whose showAd only counts calls, given the real AdCallback so that a load leads
        // to a show.
        activity.ad = new BDInterstitialAd(activity) {
            @Override
            public void showAd() {
                shown[0]++;
            }
        };
        activity.ad.setAdListener(new AdCallback(activity));
        // Fixes the random draw at 0.9, the value this test expects to make the save show an ad.
        activity.random = new Random() {
            @Override
            public double nextDouble() {
                return 0.9;
            }
        };
        click(R.id.saveButton);

        // The saved file sits in the 3d_picture folder of external storage and has the width of
        // one shot, not the pair's.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "3d_picture").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertEquals(TestPictures.WIDTH, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The last broadcast must carry the saved file's URI, as sent by onPictureSaved.
        assertEquals(Uri.fromFile(saved[0]), broadcasts.get(broadcasts.size() - 1).getData());
        // AdCallback posts the show to the UI thread, so the test waits for it.
        awaitOnUiThread(() -> shown[0] == 1);
    }

    @Test
    public void overlayShowsOnceTheFirstShotExistsUntilTapped() {
        // With no shot yet the overlay button is disabled, and the overlay stays hidden.
        click(R.id.overlayButton);
        assertEquals(View.GONE, activity.overlay.getVisibility());
        shoot(square(10));
        click(R.id.overlayButton);
        assertEquals(View.VISIBLE, activity.overlay.getVisibility());
        assertNotNull(activity.overlay.getDrawable());
        // Tapping the overlay itself hides it.
        activity.overlay.performClick();
        assertEquals(View.GONE, activity.overlay.getVisibility());
    }

    @Test
    public void switchCameraOpensTheOtherCamera() {
        Camera first = activity.camera;
        click(R.id.switchCameraButton);
        assertEquals(1, activity.cameraId);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The old camera is released, and the newly opened one is previewing.
        assertTrue(shadowOf(first).isReleased());
        assertTrue(shadowOf(activity.camera).isPreviewing());
    }

    @Test
    public void barsHideAgainThreeSecondsAfterATouch() {
        // The 100 ms task scheduled in onCreate has hidden the bars, and the controls are visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(hidden, activity.contentView.getSystemUiVisibility() & hidden);
        assertEquals(View.VISIBLE, activity.controlsView.getVisibility());

        // Clearing the flags lets the test see whether they get set again. The touch starts a
        // three-second countdown, so the flags are still clear after 2999 ms and set at 3000 ms.
        activity.contentView.setSystemUiVisibility(0);
        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.shootButton).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(0, activity.contentView.getSystemUiVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(hidden, activity.contentView.getSystemUiVisibility() & hidden);
    }

    @Test
    public void cameraIsKeptFocused() throws InterruptedException {
        // The refocus task first runs after 1000 ms on the timer thread, so the test polls for it;
        // answering the focus request clears it.
        awaitOnUiThread(() -> shadowOf(activity.camera).hasRequestedAutoFocus());
        shadowOf(activity.camera).invokeAutoFocusCallback(true, activity.camera);
        assertFalse(shadowOf(activity.camera).hasRequestedAutoFocus());
    }

    @Test
    public void controlsShowTheirIconAndLabelForEachState() {
        // The shadow canvas records each bitmap drawn on it, one line each, after a line for its
        // own bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        View shootButton = activity.findViewById(R.id.shootButton);
        shootButton.draw(canvas);
        shadowOf(shootButton).clearWasInvalidated();
        // Selecting the button must invalidate it, so the selected icon is drawn on the next draw.
        shootButton.setSelected(true);
        assertTrue(shadowOf(shootButton).wasInvalidated());
        shootButton.draw(canvas);
        activity.confirmButton.draw(canvas);
        activity.confirmButton.setStatus(2);
        activity.confirmButton.draw(canvas);
        // Expected order: the shoot icon, the shoot button's selected icon, the confirm button's
        // disabled icon at status 0, then its back-to-pair icon at status 2.
        assertEquals("Bitmap (200 x 200)\n"
                + "Bitmap for resource:com.zalbenor.a3d:drawable/ic_shoot\n"
                + "Bitmap for resource:com.zalbenor.a3d:drawable/ic_selected\n"
                + "Bitmap for resource:com.zalbenor.a3d:drawable/ic_disabled\n"
                + "Bitmap for resource:com.zalbenor.a3d:drawable/ic_to_pair", shadowOf(canvas).getDescription());
        assertEquals("拍摄", shadowOf(canvas).getDrawnTextEvent(0).text);
        assertEquals("确认", shadowOf(canvas).getDrawnTextEvent(3).text);
    }
}
