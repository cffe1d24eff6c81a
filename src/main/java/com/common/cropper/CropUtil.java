package com.common.cropper;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropUtil {

    /** Writes the bitmap as a PNG file at path; a failure is only printed. */
    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        // The path needs a folder part; any missing folders are made.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
