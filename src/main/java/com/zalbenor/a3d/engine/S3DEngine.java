package com.zalbenor.a3d.engine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Makes a red-cyan anaglyph from two shots: red from the first, green and blue from the second,
 * which is moved sideways by shift and turned by swing about its centre. Its own thread draws the
 * anaglyph on the surface holder whenever process, refresh or reset asks for it.
 */
public class S3DEngine implements Runnable {
    /**
     * The longest side of the working pair, small enough for pixel work.
     */
    private static final int WORKING_SIZE = 800;
    /**
     * Pixels moved by one step of shift; one step of swing turns one degree.
     */
    private static final int SHIFT_STEP = 4;

    private final Activity activity;
    private final BlockingQueue<Boolean> requests = new LinkedBlockingQueue<Boolean>();
    private Thread thread = null;
    private volatile SurfaceHolder surfaceHolder = null;
    private Bitmap firstBitmap = null;
    private Bitmap secondBitmap = null;
    private Bitmap first = null;
    private Bitmap second = null;
    private int swing = 0;
    private int shift = 0;

    public S3DEngine(Activity activity) {
        this.activity = activity;
    }

    public synchronized void setFirstBitmap(Bitmap bitmap) {
        this.firstBitmap = bitmap;
    }

    public synchronized void setSecondBitmap(Bitmap bitmap) {
        this.secondBitmap = bitmap;
    }

    /**
     * Rebuilds the working pair from the shots, both at the size of the first one that exists,
     * scaled down to WORKING_SIZE.
     */
    public synchronized void updateBitmaps() {
        Bitmap size = this.firstBitmap != null ? this.firstBitmap : this.secondBitmap;
        if (size == null) {
            this.first = null;
            this.second = null;
            return;
        }
        double scale = Math.min(1.0, (double) WORKING_SIZE / Math.max(size.getWidth(), size.getHeight()));
        int width = Math.max(1, (int) (size.getWidth() * scale));
        int height = Math.max(1, (int) (size.getHeight() * scale));
        this.first = this.scale(this.firstBitmap, width, height);
        this.second = this.scale(this.secondBitmap, width, height);
    }

    private Bitmap scale(Bitmap bitmap, int width, int height) {
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The two working bitmaps side by side; with one shot only, that shot alone.
     */
    public synchronized Bitmap getPairBitmap() {
        if (this.first == null || this.second == null) {
            return this.first != null ? this.first : this.second;
        }
        int width = this.first.getWidth();
        int height = this.first.getHeight();
        int[] pixels = new int[width * height];
        Bitmap pair = Bitmap.createBitmap(width * 2, height, Bitmap.Config.ARGB_8888);
        this.first.getPixels(pixels, 0, width, 0, 0, width, height);
        pair.setPixels(pixels, 0, width, 0, 0, width, height);
        this.second.getPixels(pixels, 0, width, 0, 0, width, height);
        pair.setPixels(pixels, 0, width, width, 0, width, height);
        return pair;
    }

    /**
     * The anaglyph of the working pair; with one shot only, that shot alone.
     */
    public synchronized Bitmap getPreviewBitmap() {
        if (this.first == null || this.second == null) {
            return this.first != null ? this.first : this.second;
        }
        int width = this.first.getWidth();
        int height = this.first.getHeight();
        int[] red = new int[width * height];
        int[] cyan = new int[width * height];
        this.first.getPixels(red, 0, width, 0, 0, width, height);
        this.second.getPixels(cyan, 0, width, 0, 0, width, height);
        double angle = Math.toRadians(this.swing);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double centreX = (width - 1) / 2.0;
        double centreY = (height - 1) / 2.0;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The second shot's pixel that lands here once it is turned and then moved.
                double dx = x - this.shift * SHIFT_STEP - centreX;
                double dy = y - centreY;
                int sourceX = (int) Math.round(centreX + dx * cos + dy * sin);
                int sourceY = (int) Math.round(centreY - dx * sin + dy * cos);
                int greenBlue = 0;
                if (sourceX >= 0 && sourceX < width && sourceY >= 0 && sourceY < height) {
                    greenBlue = cyan[sourceY * width + sourceX] & 0x00FFFF;
                }
                pixels[y * width + x] = 0xFF000000 | (red[y * width + x] & 0xFF0000) | greenBlue;
            }
        }
        Bitmap preview = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        preview.setPixels(pixels, 0, width, 0, 0, width, height);
        return preview;
    }

    public synchronized int getSwing() {
        return this.swing;
    }

    public synchronized void setSwing(int swing) {
        this.swing = swing;
    }

    public synchronized int getShift() {
        return this.shift;
    }

    public synchronized void setShift(int shift) {
        this.shift = shift;
    }

    public synchronized void adjustPosition(int step) {
        this.shift += step;
    }

    public synchronized void adjustPreview(int step) {
        this.swing += step;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public void start() throws InterruptedException {
        this.thread = new Thread(this, "S3DEngine");
        this.thread.start();
    }

    public void stop() throws InterruptedException {
        if (this.thread != null) {
            this.requests.put(false);
            this.thread.join();
            this.thread = null;
        }
    }

    public void process() throws InterruptedException {
        this.requests.put(true);
    }

    public void refresh() throws InterruptedException {
        this.requests.put(true);
    }

    public void reset() throws InterruptedException {
        synchronized (this) {
            this.swing = 0;
            this.shift = 0;
        }
        this.requests.put(true);
    }

    /**
     * Draws once for each request until stop asks it to end.
     */
    @Override
    public void run() {
        try {
            while (this.requests.take()) {
                this.draw();
            }
        } catch (InterruptedException ex) {
        }
    }

    private void draw() {
        SurfaceHolder holder = this.surfaceHolder;
        Bitmap bitmap = this.getPreviewBitmap();
        if (holder == null || bitmap == null) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        // Scaled to fit and centred.
        double scale = Math.min((double) canvas.getWidth() / bitmap.getWidth(),
                (double) canvas.getHeight() / bitmap.getHeight());
        Bitmap scaled = this.scale(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)));
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(scaled, (canvas.getWidth() - scaled.getWidth()) / 2,
                (canvas.getHeight() - scaled.getHeight()) / 2, null);
        holder.unlockCanvasAndPost(canvas);
    }
}
