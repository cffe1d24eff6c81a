package com.common.cropper;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The frame drawn over ClipZoomImageView: rectangle or circle.
 */
public interface ClipBorder {

    void setHorizontalPadding(int horizontalPadding);

    void setVerticalPadding(int verticalPadding);

    /**
     * The view that draws this frame over the picture.
     */
    View getView();

    Bitmap cropBitmap(Bitmap bitmap);
}
