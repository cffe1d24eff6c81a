/*
 * Provides the ClipBorder used in circle mode: a view whose background is the circle drawable,
 * drawn by the default onDraw with nothing on top. Only the horizontal padding is stored; the
 * vertical setter ignores its value. cropBitmap returns the bitmap it is given, unchanged.
 */
package com.common.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.common.R;

public class ClipCircleImageBorderView extends View implements ClipBorder{

    /**
     * 左右边的间距
     */
    private int horizontalPadding;
    /**
     * 画笔
     */
    private Paint borderPaint;

    public ClipCircleImageBorderView(Context context)
    {
        this(context, null);
    }

    public ClipCircleImageBorderView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ClipCircleImageBorderView(Context context, AttributeSet attrs,
                              int defStyle)
    {
        super(context, attrs, defStyle);
        // The circle drawable fills the whole view, because ClipImageLayout adds it with
        // MATCH_PARENT in both directions.
        setBackgroundResource(R.drawable.circle);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.RED);
        borderPaint.setStrokeWidth(2f);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    @Override
    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    @Override
    public void setVerticalPadding(int verticalPadding) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Bitmap cropBitmap(Bitmap bitmap) {
    return bitmap;
    }

}
