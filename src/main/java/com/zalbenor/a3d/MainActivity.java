/*
 * Main screen that gathers two photos from the system camera app and feeds them into an S3DEngine,
 * with buttons that process, refresh, reset and step the engine's swing and shift values. Each
 * capture request code (0 or 1) has its own temp PNG under the external pictures folder.
 * launchCamera asks the camera app to write there, and onActivityResult reads the same file back
 * into the engine's first or second bitmap. The engine is created with the activity, started in
 * onCreate and stopped in onDestroy, and a surface callback hands it the drawing surface.
 */
package com.zalbenor.a3d;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.Toast;

import com.zalbenor.a3d.engine.S3DEngine;

import java.io.File;

public class MainActivity extends AppCompatActivity {
    /**
     * Created in the constructor, so it exists before onCreate; the click and surface listeners
     * reach the engine through this field.
     */
    S3DEngine engine;


    /**
     * All three are asked for together in one prompt, so the camera permission is requested only
     * alongside storage.
     */
    private static String[] permissions =
            {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };

    /**
     * Only write access is checked; when it is granted nothing is requested, even if read or
     * camera permission is absent.
     */
    public static void requestStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    permissions,
                    1
            );
        }
    }




    /**
     * Builds the engine at construction, before onCreate or any view exists.
     */
    public MainActivity() {
        engine = new S3DEngine(this);

    }

    /**
     * Reads back the PNG that launchCamera directed the camera app to write for the same request
     * code; the intent data is ignored because the image is in the file. The result is whatever
     * decodeFile returns, which is null when the file is missing or cannot be decoded.
     */
    protected Bitmap loadCapturedBitmap(Intent data, int requestCode) {
        // Example: request code 1 resolves to <external storage root>/pictures/temp3d1.png, the
        // same path launchCamera builds.
        File picture = new File(Environment.getExternalStorageDirectory(), "/pictures/temp3d" + requestCode + ".png");
        return BitmapFactory.decodeFile(picture.getAbsolutePath());
    }
    /**
     * Starts the system camera with its output pointed at this request code's temp file;
     * onActivityResult acts only on codes 0 and 1.
     */
    protected void launchCamera(int requestCode) {
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            File picture = new File(Environment.getExternalStorageDirectory(), "/pictures/temp3d" + requestCode + ".png");
            // The parent folder is created so the camera app has a directory to write into.
            if (!picture.getParentFile().exists())
                picture.getParentFile().mkdirs();
            // An earlier capture under the same code is deleted, so a file found afterwards was
            // written by this capture.
            if (picture.exists()) {
                picture.delete();
            }
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24){
                uri = FileProvider.getUriForFile(this, "com.zalbenor.a3d.fileprovider", picture);
            }
            else {
                uri = Uri.fromFile(picture);
            }

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, requestCode);
        } else {
            // When external storage is not mounted, no camera is launched and a short toast
            // reports that the SD card cannot be accessed.
            Toast.makeText(this, "无法访问SD卡 ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled capture leaves the engine's bitmaps as they
        // were. Each success sets one bitmap, then updates and processes, so processing is
        // attempted after each of the two captures. An InterruptedException from the engine is
        // swallowed.
        try {
            if (resultCode == RESULT_OK) {
                if (requestCode == 0) {
                    engine.setFirstBitmap(loadCapturedBitmap(data, requestCode));
                    engine.updateBitmaps();
                    engine.process();
                } else if (requestCode == 1) {
                    engine.setSecondBitmap(loadCapturedBitmap(data, requestCode));
                    engine.updateBitmaps();
                    engine.process();
                }
            }
        } catch (InterruptedException ex) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The permission dialog is asynchronous, so onCreate carries on with layout and engine
        // start without waiting for the user's answer.
        requestStoragePermissions(this);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final SurfaceView surfaceView = findViewById(R.id.surfaceView);
        Button captureFirst = findViewById(R.id.captureFirst);
        Button captureSecond = findViewById(R.id.captureSecond);
        Button mainProcess = findViewById(R.id.mainProcess);
        Button mainRefresh = findViewById(R.id.mainRefresh);
        Button mainReset = findViewById(R.id.mainReset);
        Button mainSwingLeft = findViewById(R.id.mainSwingLeft);
        Button mainSwingRight = findViewById(R.id.mainSwingRight);
        Button mainPowerDown = findViewById(R.id.mainPowerDown);
        Button mainPowerUp = findViewById(R.id.mainPowerUp);
        Button mainCapture = findViewById(R.id.mainCapture);

        // Each listener holds this activity and calls back into its engine or launchCamera.
        mainCapture.setOnClickListener(new MainCaptureClick(this));

        captureFirst.setOnClickListener(new MainCaptureFirstClick(this));
        captureSecond.setOnClickListener(new MainCaptureSecondClick(this));
        mainProcess.setOnClickListener(new MainProcessClick(this));
        mainRefresh.setOnClickListener(new MainRefreshClick(this));
        mainReset.setOnClickListener(new MainResetClick(this));
        mainSwingLeft.setOnClickListener(new MainSwingLeftClick(this));
        mainSwingRight.setOnClickListener(new MainSwingRightClick(this));
        // The power-down and power-up buttons are wired to the shift -1 and shift +1 listeners.
        mainPowerDown.setOnClickListener(new MainShiftLeftClick(this));
        mainPowerUp.setOnClickListener(new MainShiftRightClick(this));

        try {
            // The engine starts before the surface callback is registered. An interrupt during
            // start is swallowed, and onCreate continues.
            engine.start();
        }
        catch (InterruptedException ex) {

        }



        // The engine receives a holder only through this callback, once the surface exists.
        surfaceView.getHolder().addCallback(new MainSurfaceCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning false keeps the inflated menu from being displayed.
        return false;
    }

    @Override
    protected void onDestroy() {
        try {
            // The engine is stopped before the superclass teardown; an interrupt while stopping is
            // swallowed.
            engine.stop();
        }
        catch (InterruptedException ex) {

        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
