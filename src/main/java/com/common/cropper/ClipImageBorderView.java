/*
 * Draws the rectangular crop overlay: a translucent black mask over the area outside the crop
 * window and a white stroke around the window. The window is inset from each side by the
 * horizontal and vertical padding that ClipImageLayout sets. It is recomputed on every draw from
 * the current size. cropBitmap returns its input unchanged.
 */
package com.common.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ClipImageBorderView extends View implements ClipBorder{

    /**
     * 水平方向与View的边距
     */
    private int horizontalPadding;
    /**
     * 垂直方向与View的边距
     */
    private int verticalPadding;

    /**
     * 绘制的矩形的宽度
     */
    private int innerWidth;

    private int innerHeight;

    /**
     * 边框的宽度 单位dp
     */
    private int borderWidth = 2;
    /**
     * 遮罩画笔
     */
    private Paint maskPaint;
    /**
     * 边框画笔
     */
    private Paint borderPaint;

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // Converts the 2 dp default to pixels, for example 6 px at a density of 3.0; the int cast
        // truncates any fraction.
        borderWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, borderWidth,
                getResources().getDisplayMetrics());

        maskPaint = new Paint();
        // An alpha of 150 out of 255 leaves the image under the mask about 41% visible.
        maskPaint.setARGB(150, 0, 0, 0);
        maskPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(borderWidth);

    }

    public ClipImageBorderView(Context context)
    {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // 计算矩形区域的宽度和高度
        innerWidth = getWidth() - horizontalPadding * 2;
        innerHeight = getHeight() - verticalPadding * 2;

        // The four mask strips form a pinwheel that covers the frame outside the window without
        // overlapping. Example: on 1080×1920 with paddings 100 and 400, left is (0,0)-(100,1520),
        // right (980,400)-(1080,1920), top (100,0)-(1080,400) and bottom (0,1520)-(980,1920),
        // which leaves (100,400)-(980,1520) clear.
        canvas.drawRect(0,0,horizontalPadding, getHeight()-verticalPadding,maskPaint);
        canvas.drawRect(getWidth()-horizontalPadding,verticalPadding,getWidth(), getHeight(),maskPaint);
        canvas.drawRect(horizontalPadding,0,getWidth(),verticalPadding,maskPaint);
        canvas.drawRect(0,getHeight()-verticalPadding,getWidth()-horizontalPadding,getHeight(),maskPaint);

        //绘制边框
        canvas.drawRect(horizontalPadding,verticalPadding,horizontalPadding+innerWidth,verticalPadding+innerHeight,borderPaint);
    }

    /**
     * 设置水平边距
     * @param horizontalPadding
     */
    public void setHorizontalPadding(int horizontalPadding){
        this.horizontalPadding = horizontalPadding;
    }
    public void setVerticalPadding(int verticalPadding){
        this.verticalPadding = verticalPadding;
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
