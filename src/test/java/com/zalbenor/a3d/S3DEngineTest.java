/*
 * Checks S3DEngine on TestPictures squares, with no surface except in the thread test. shots sets
 * both pictures and calls updateBitmaps before any preview or pair is read. The expected preview
 * is red where only the first shot is white, cyan where only the second is, white where both are
 * and black where neither is. Each shift step moves the second shot 4 pixels, a swing turns it
 * about the picture centre, and reset clears both.
 */
package com.zalbenor.a3d;

import static com.zalbenor.a3d.TestPictures.square;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zalbenor.a3d.engine.S3DEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class S3DEngineTest {
    /**
     * JUnit makes a new test object for each test, so each test gets a fresh engine.
     */
    private final S3DEngine engine = new S3DEngine(null);

    private void shots(Bitmap first, Bitmap second) {
        engine.setFirstBitmap(first);
        engine.setSecondBitmap(second);
        engine.updateBitmaps();
    }

    @Test
    public void previewIsRedFromFirstAndCyanFromSecondMovedByShift() {
        shots(square(10), square(14));
        Bitmap preview = engine.getPreviewBitmap();
        // The first square covers x 10 to 19 and the second x 14 to 23: x 12 lies in the first
        // only, 16 in both, 22 in the second only, and (2, 2) in neither.
        assertEquals(Color.RED, preview.getPixel(12, 15));
        assertEquals(Color.WHITE, preview.getPixel(16, 15));
        assertEquals(Color.CYAN, preview.getPixel(22, 15));
        assertEquals(Color.BLACK, preview.getPixel(2, 2));

        // One step moves the second shot 4 pixels to the left, onto the first.
        engine.adjustPosition(-1);
        preview = engine.getPreviewBitmap();
        assertEquals(-1, engine.getShift());
        assertEquals(Color.WHITE, preview.getPixel(12, 15));
        // Moved 4 pixels left, the second square covers x 10 to 19, so x 22 lies in neither
        // square.
        assertEquals(Color.BLACK, preview.getPixel(22, 15));
    }

    @Test
    public void swingTurnsTheSecondAboutItsCentreAndResetUndoesIt() throws InterruptedException {
        // The first picture is an untouched blank bitmap. The second square covers x 25 to 34 and
        // y 10 to 19, so its centre (30, 15) is 10 pixels right of the picture centre (20, 15).
        shots(Bitmap.createBitmap(TestPictures.WIDTH, TestPictures.HEIGHT, Bitmap.Config.ARGB_8888), square(25));
        engine.adjustPreview(90);
        // A quarter turn moves that point to 10 pixels below the centre, (20, 25).
        assertEquals(Color.CYAN, engine.getPreviewBitmap().getPixel(20, 25));
        assertEquals(Color.BLACK, engine.getPreviewBitmap().getPixel(30, 15));

        // Reset must clear a shift as well as the swing; afterwards the square is back at (30,
        // 15).
        engine.setShift(3);
        engine.reset();
        assertEquals(0, engine.getSwing());
        assertEquals(0, engine.getShift());
        assertEquals(Color.BLACK, engine.getPreviewBitmap().getPixel(20, 25));
        assertEquals(Color.CYAN, engine.getPreviewBitmap().getPixel(30, 15));
    }

    @Test
    public void pairIsSideBySideAtOneWorkingSize() {
        // The assertions fit each shot scaled to 800 x 600. The first square becomes x 200 to 399,
        // so 300 is white and 450 black. The second becomes x 280 to 479 in the right half, so 800
        // + 250 is black and 800 + 450 white.
        shots(Bitmap.createScaledBitmap(square(10), 1600, 1200, false), square(14));
        Bitmap pair = engine.getPairBitmap();
        assertEquals(1600, pair.getWidth());
        assertEquals(600, pair.getHeight());
        assertEquals(Color.WHITE, pair.getPixel(300, 300));
        assertEquals(Color.BLACK, pair.getPixel(450, 300));
        assertEquals(Color.BLACK, pair.getPixel(800 + 250, 300));
        assertEquals(Color.WHITE, pair.getPixel(800 + 450, 300));
        assertEquals(800, engine.getPreviewBitmap().getWidth());
    }

    @Test
    public void oneShotAloneIsShown() {
        // With the first shot null, the preview and pair show the second alone, at its own width
        // of 40.
        shots(null, square(14));
        assertEquals(Color.WHITE, engine.getPreviewBitmap().getPixel(16, 15));
        assertEquals(Color.WHITE, engine.getPairBitmap().getPixel(16, 15));
        assertEquals(TestPictures.WIDTH, engine.getPairBitmap().getWidth());
    }

    @Test
    public void threadDrawsThePreviewScaledToFitUntilStopped() throws InterruptedException {
        shots(square(10), square(14));
        // The 40 x 30 preview fits this 160 x 60 surface at twice its size, 80 x 60, leaving a
        // 40-pixel margin on each side.
        Bitmap surface = Bitmap.createBitmap(160, 60, Bitmap.Config.ARGB_8888);
        Semaphore drawn = new Semaphore(0);
        engine.setSurfaceHolder(TestPictures.holder(surface, drawn));
        engine.start();
        engine.process();
        assertTrue(drawn.tryAcquire(5, TimeUnit.SECONDS));
        // Twice the size, centred: the red part of (12, 15) lands at (40 + 24, 30).
        assertEquals(Color.RED, surface.getPixel(40 + 25, 31));
        engine.stop();
        engine.refresh();
        // After stop, refresh must post no frame within 200 ms.
        assertTrue(!drawn.tryAcquire(200, TimeUnit.MILLISECONDS));
    }
}
