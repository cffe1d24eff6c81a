package com.brirovan.yicaifuapp.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.common.util.ScreenUtil;

/**
 * An on/off switch: a tap toggles it and tells its OnCheckedChangeListener. On, the track is the
 * theme's red with the knob at the right; off, it is grey with the knob at the left.
 */
public class CheckSwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public CheckSwitchButton(Context context) {
        this(context, null);
    }

    public CheckSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Repaints so the track colour and knob side follow the new state, whether the change came
        // from a tap or from code.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 51 × 31 dp, unless the parent's spec fixes the size or caps it lower.
        setMeasuredDimension(resolveSize(ScreenUtil.dp2px(getContext(), 51), widthMeasureSpec),
                resolveSize(ScreenUtil.dp2px(getContext(), 31), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2;
        track.set(0, 0, getWidth(), height);
        paint.setColor(isChecked() ? 0xffe8443a : 0xffdddddd);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(0xffffffff);
        // The knob's centre sits one radius in from an end, so it lines up with the track's
        // rounded cap. Its radius is 2 dp smaller, leaving a rim of track: a 31 dp height gives
        // 15.5 dp for the track and 13.5 dp for the knob.
        float knobX = isChecked() ? getWidth() - radius : radius;
        canvas.drawCircle(knobX, radius, radius - ScreenUtil.dp2px(getContext(), 2), paint);
    }
}
