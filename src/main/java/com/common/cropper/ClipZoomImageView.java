/*
 * Lays a picture out so it just covers a centred frame, keeps it covering that frame while one
 * finger drags and two pinch, and crops the frame's pixels on request. All moves go into one
 * Matrix: placeImage sets it once per picture when the view has a size, each gesture then
 * post-multiplies it, and keepFrameCovered grows and shifts it back over the frame. The paddings
 * are read at each use, so they should be set before the picture is placed.
 */
package com.common.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The picture under the clip frame: the user drags and pinches it, and it always covers the frame
 * (the view less the paddings on each side). clip() returns what the frame shows.
 */
public class ClipZoomImageView extends ImageView {

    /**
     * Gap in pixels between each side edge of the view and the frame; the frame is the view less
     * twice this width.
     */
    private int horizontalPadding;
    private int verticalPadding;
    private boolean circle;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Pointer position from the previous touch event; a drag moves the picture by the difference.
     */
    private float lastX, lastY;
    /**
     * Whether the current picture has been placed; once set, later layouts leave the matrix alone
     * so a relayout doesn't undo the user's pan and zoom.
     */
    private boolean placed;

    public ClipZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the pinch focus keeps the point under the fingers still; a
                // pinch-in can shrink the picture below the frame, which the next call undoes.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new picture needs placing anew; before the view has a size placeImage returns at once,
        // and the layout requested here places it.
        placed = false;
        requestLayout();
        placeImage();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeImage();
    }

    /** Scales the picture to just cover the frame and centres it. */
    private void placeImage() {
        Drawable d = getDrawable();
        if (placed || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        // The larger of the two ratios makes both sides at least the frame's. Example: a 1000x800
        // view with paddings 100 and 200 has an 800x400 frame; a 400x400 picture gets max(2, 1) =
        // 2, becomes 800x800 and is moved by (100, 0).
        float scale = Math.max(frameWidth() / (float) d.getIntrinsicWidth(), frameHeight() / (float) d.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
        setImageMatrix(matrix);
        placed = true;
    }

    private int frameWidth() {
        return getWidth() - 2 * horizontalPadding;
    }

    private int frameHeight() {
        return getHeight() - 2 * verticalPadding;
    }

    private void keepFrameCovered() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // Maps the picture's own bounds through the matrix to find where it now lies in the view.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        if (rect.width() < frameWidth() || rect.height() < frameHeight()) {
            float grow = Math.max(frameWidth() / rect.width(), frameHeight() / rect.height());
            // Grows about the view centre, which is also the frame centre, just enough that both
            // sides reach the frame, then maps the bounds again.
            matrix.postScale(grow, grow, getWidth() / 2f, getHeight() / 2f);
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        float dx = 0, dy = 0;
        // Any edge pulled inside the frame is pushed back to the frame's edge; e.g. a left edge at
        // 150 with padding 100 moves the picture by -50.
        if (rect.left > horizontalPadding) dx = horizontalPadding - rect.left;
        if (rect.right < getWidth() - horizontalPadding) dx = getWidth() - horizontalPadding - rect.right;
        if (rect.top > verticalPadding) dy = verticalPadding - rect.top;
        if (rect.bottom < getHeight() - verticalPadding) dy = getHeight() - verticalPadding - rect.bottom;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // The detector sees every event first; a drag counts only with one finger and no pinch
        // under way, so the two never move the picture at once.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            keepFrameCovered();
        }
        // When the first of two fingers lifts, the remaining one is at index 1, so its position is
        // kept; otherwise the next move would jump by the distance between the fingers.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /** What the frame shows, as a new bitmap; in circle mode the corners are transparent. */
    public Bitmap clip() {
        // Renders the view as it is on screen, with the current matrix, then cuts out the frame
        // rectangle.
        Bitmap view = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(view));
        Bitmap frame = Bitmap.createBitmap(view, horizontalPadding, verticalPadding, frameWidth(), frameHeight());
        if (!circle) {
            return frame;
        }
        Bitmap round = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the frame's pixels inside the circle only. For an 800x400 frame the
        // circle has radius 200 about (400, 200).
        paint.setShader(new BitmapShader(frame, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = Math.min(frame.getWidth(), frame.getHeight()) / 2f;
        new Canvas(round).drawCircle(frame.getWidth() / 2f, frame.getHeight() / 2f, radius, paint);
        return round;
    }
}
