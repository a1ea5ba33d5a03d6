/*
 * Click handler that, unless the save button is busy, writes the engine's preview bitmap as a JPEG
 * into a 3d_picture folder at the external storage root. It then reports success or failure with a
 * message, and afterwards sometimes calls the activity's afterSave.
 */
package com.zalbenor.a3d;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class SavePictureClick implements View.OnClickListener {
    SavePictureClick(final FullscreenCaptureActivity activity) {
        this.activity = activity;
    }

    final FullscreenCaptureActivity activity;

    @Override
    public void onClick(View v) {
        if (activity.saveButton.isBusy() == false) {
            // mkdir creates only this single folder level directly under the storage root.
            File folder = new File(Environment.getExternalStorageDirectory(), "3d_picture");
            if (!folder.exists()) {
                folder.mkdir();
            }
            // The file is named by the current time in milliseconds, so later saves get new names.
            String fileName = System.currentTimeMillis() + ".jpg";

            File file = new File(folder, fileName);
            // The preview bitmap is the one saved, whatever workStatus is.
            Bitmap bitmap = activity.engine.getPreviewBitmap();

            try {
                OutputStream os = new FileOutputStream(file);
                // JPEG at quality 80; onPictureSaved and the success message run only if the
                // write succeeds.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                os.close();

                activity.onPictureSaved(file);
                activity.showMessage("保存成功");
            } catch (IOException ex) {
                // A file that cannot be opened or closed ends up here, skipping onPictureSaved and
                // showing the failure message instead.
                activity.showMessage("保存失败");
            }

            // runs in roughly one of five saves
            if (activity.random.nextDouble() > 0.8) {
                activity.afterSave();
            }
        }
    }
}
