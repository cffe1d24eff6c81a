/*
 * Draws a square round progress indicator itself instead of using the bar's own drawable.
 * onMeasure forces a square, and onDraw paints a full grey ring, then a red arc whose sweep is
 * proportional to progress over max. It finishes by writing the progress value followed by a
 * percent sign in the centre.
 */
package com.brirovan.yicaifuapp.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.common.util.ScreenUtil;

/**
 * A round progress bar with its percentage in the middle: a grey ring, the reached part in the
 * theme's red from the top, clockwise.
 */
public class RoundProgressBarWidthNumber extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private final int ringWidth;

    public RoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        // The horizontal bar style is passed as the default style. What appears on screen comes
        // entirely from onDraw, which never calls the superclass.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        ringWidth = ScreenUtil.dp2px(context, 3);
        // With a max of 100, the number drawn is a percentage as long as callers keep this max.
        setMax(100);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(ScreenUtil.dp2px(context, 11));
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides default to 44dp, and taking the smaller resolved side keeps the view square.
        int size = Math.min(resolveSize(ScreenUtil.dp2px(getContext(), 44), widthMeasureSpec),
                resolveSize(ScreenUtil.dp2px(getContext(), 44), heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float half = ringWidth / 2f;
        // A stroke is drawn centred on its path, so insetting by half the stroke width keeps the
        // whole ring inside the view.
        arc.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(0xffeeeeee);
        canvas.drawArc(arc, 0, 360, false, paint);
        paint.setColor(0xffe8443a);
        // For example, progress 25 of 100 sweeps 90 degrees, from the top at -90 to the right.
        // Math.max keeps a max of 0 from causing a division by zero.
        canvas.drawArc(arc, -90, 360f * getProgress() / Math.max(1, getMax()), false, paint);
        paint.setStyle(Paint.Style.FILL);
        String text = getProgress() + "%";
        // ascent is negative, so this moves the baseline down by half the text height, which
        // centres the digits vertically.
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, y, paint);
    }
}
