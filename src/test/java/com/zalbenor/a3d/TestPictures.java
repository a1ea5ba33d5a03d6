package com.zalbenor.a3d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.concurrent.Semaphore;

/**
 * Pictures and a drawing surface for the tests.
 */
final class TestPictures {
    static final int WIDTH = 40;
    static final int HEIGHT = 30;

    /**
     * A black picture with a white 10 x 10 square whose left edge is at x and top at 10.
     */
    static Bitmap square(int x) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        for (int i = x; i < x + 10; i++) {
            for (int j = 10; j < 20; j++) {
                bitmap.setPixel(i, j, Color.WHITE);
            }
        }
        return bitmap;
    }

    static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * A surface holder whose canvas draws on target; each drawing posted releases drawn.
     */
    static SurfaceHolder holder(Bitmap target, Semaphore drawn) {
        Canvas canvas = new Canvas(target);
        return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> {
                    if (method.getName().equals("lockCanvas")) {
                        return canvas;
                    }
                    if (method.getName().equals("unlockCanvasAndPost")) {
                        drawn.release();
                    }
                    return null;
                });
    }
}
