/*
 * Stand-in for the AndBase library's ImageUtil: drawables that fade in from transparent.
 */
package com.ab.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class ImageUtil {

    public static TransitionDrawable drawableToTransition(Drawable drawable) {
        return new TransitionDrawable(new Drawable[]{new ColorDrawable(Color.TRANSPARENT), drawable});
    }

    public static TransitionDrawable bitmapToTransition(Bitmap bitmap) {
        return drawableToTransition(new BitmapDrawable(null, bitmap));
    }
}
