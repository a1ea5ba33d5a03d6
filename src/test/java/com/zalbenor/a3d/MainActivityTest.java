/*
 * Drives MainActivity under Robolectric. setUp builds the activity and pops the permission prompt
 * it started. It then hands each callback of the surface view's fake holder a proxy holder that
 * draws into surface and releases drawn once per posted frame. Tests click buttons or answer
 * camera intents through takePhoto, then wait on drawn before reading pixels from surface, so each
 * awaitDrawing consumes one posted frame. tearDown takes the controller through pause, stop and
 * destroy after each test.
 */
package com.zalbenor.a3d;

import static com.zalbenor.a3d.TestPictures.square;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.PopupMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * A 40 x 30 bitmap that the proxy holder's canvas draws on; tests read the drawn frames from
     * its pixels.
     */
    private final Bitmap surface = Bitmap.createBitmap(TestPictures.WIDTH, TestPictures.HEIGHT, Bitmap.Config.ARGB_8888);
    /**
     * Starts with no permits and gains one per unlockCanvasAndPost, so its permits count the
     * frames posted but not yet awaited.
     */
    private final Semaphore drawn = new Semaphore(0);

    @Before
    public void setUp() throws ReflectiveOperationException {
        // FileProvider keeps the first test's storage folder; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so setAccessible is needed before get(null) can read
        // it.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Each test starts with storage reported mounted; withoutStorageOnlyAToastIsShown switches
        // it to removed afterwards.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Popping that started activity means the next getNextStartedActivityForResult in
        // takePhoto returns the camera intent, not the prompt.
        shadowOf(activity).getNextStartedActivityForResult(); // the permission prompt
        SurfaceView view = activity.findViewById(R.id.surfaceView);
        SurfaceHolder holder = TestPictures.holder(surface, drawn);
        // Handing the callbacks the proxy means the activity's drawing lands in surface.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void awaitDrawing() throws InterruptedException {
        // Fails if no frame is posted within 5 seconds; a success uses up one permit.
        assertTrue(drawn.tryAcquire(5, TimeUnit.SECONDS));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Stands in for the camera app: writes the picture where the intent asks, then answers.
     */
    private void takePhoto(int button, int requestCode, Bitmap picture, int result) throws IOException {
        click(button);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
        Uri uri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The request code is part of the file name, e.g. 0 gives temp3d0.png for the first shot
        // and 1 gives temp3d1.png for the second.
        assertEquals("content://com.zalbenor.a3d.fileprovider/external/pictures/temp3d" + requestCode + ".png",
                uri.toString());
        // Writes the picture to the external-storage file that the content URI above points at.
        File file = new File(Environment.getExternalStorageDirectory(), "pictures/temp3d" + requestCode + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data intent, so the picture reaches the activity only through the
        // file written above.
        shadowOf(activity).receiveResult(intent, result, null);
    }

    @Test
    public void startAsksForPermissionsAndSetsTheToolbarAndMenu() {
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        assertNotNull(activity.getSupportActionBar());

        // The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }

    @Test
    public void photosFromTheCameraAppAreProcessedAndDrawn() throws Exception {
        takePhoto(R.id.captureFirst, 0, square(10), Activity.RESULT_OK);
        awaitDrawing();
        // With only the first shot, its white square covers x 10 to 19, so (12, 15) is white.
        assertEquals(Color.WHITE, surface.getPixel(12, 15));

        takePhoto(R.id.captureSecond, 1, square(14), Activity.RESULT_OK);
        awaitDrawing();
        // The second square covers x 14 to 23: (12, 15) is white only in the first shot, so red,
        // and (22, 15) only in the second, so cyan.
        assertEquals(Color.RED, surface.getPixel(12, 15));
        assertEquals(Color.CYAN, surface.getPixel(22, 15));
    }

    @Test
    public void cancelledPhotoChangesNothing() throws Exception {
        takePhoto(R.id.captureFirst, 0, square(10), Activity.RESULT_CANCELED);
        assertNull(activity.engine.getPreviewBitmap());
        // No frame may be posted within 200 ms of the cancelled result.
        assertFalse(drawn.tryAcquire(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void withoutStorageOnlyAToastIsShown() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(R.id.captureSecond);
        // The toast text is compared exactly, including its trailing space.
        assertEquals("无法访问SD卡 ", ShadowToast.getTextOfLatestToast());
        // Null means no camera intent was started.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void processRefreshResetSwingAndPowerRedraw() throws Exception {
        takePhoto(R.id.captureFirst, 0, square(10), Activity.RESULT_OK);
        takePhoto(R.id.captureSecond, 1, square(14), Activity.RESULT_OK);
        awaitDrawing();
        awaitDrawing();

        // Right once and left twice leave the swing at -1; up once and down twice leave the shift
        // at -1. Six clicks give the six frames awaited below.
        click(R.id.mainSwingRight);
        click(R.id.mainSwingLeft);
        click(R.id.mainSwingLeft);
        click(R.id.mainPowerUp);
        click(R.id.mainPowerDown);
        click(R.id.mainPowerDown);
        assertEquals(-1, activity.engine.getSwing());
        assertEquals(-1, activity.engine.getShift());
        for (int i = 0; i < 6; i++) {
            awaitDrawing();
        }
        // With the second shot 4 pixels to the left the squares line up.
        assertEquals(Color.WHITE, surface.getPixel(12, 15));

        click(R.id.mainReset);
        awaitDrawing();
        assertEquals(0, activity.engine.getSwing());
        assertEquals(0, activity.engine.getShift());
        // With the shift back at 0, the second square returns to x 14, so (12, 15) is red again.
        assertEquals(Color.RED, surface.getPixel(12, 15));

        // Each of these clicks posts a frame, hence the two waits; no pixels are checked.
        click(R.id.mainProcess);
        click(R.id.mainRefresh);
        awaitDrawing();
        awaitDrawing();
    }

    @Test
    public void captureButtonOpensTheCaptureScreen() {
        // The capture screen is started without a request for a result, so getNextStartedActivity
        // finds it.
        click(R.id.mainCapture);
        assertEquals(FullscreenCaptureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
