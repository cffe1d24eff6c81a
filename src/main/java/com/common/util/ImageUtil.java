package com.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class ImageUtil {

    /**
     * Decodes the file at no more than about reqWidth x reqHeight; exact scales the result to that
     * size. Null when the file can't be decoded.
     */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight, boolean exact) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only pass reads outWidth and outHeight without decoding pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Takes the largest power of two that keeps both sides at or above the request. A
        // 4000x3000 file asked for 1000x750 gets sample 4, decoding at 1000x750.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null && exact) {
            // Scales to exactly reqWidth x reqHeight, so a different aspect ratio is stretched.
            bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        }
        return bitmap;
    }

    public static Bitmap loadBitmap(String path, int reqWidth, int reqHeight, boolean exact) {
        return decodeBitmap(path, reqWidth, reqHeight, exact);
    }

    public static String getPath(Context context, Uri uri) {
        return FileUtil.getPath(context, uri);
    }
}
