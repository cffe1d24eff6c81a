/*
 * Stand-in for aigestudio WheelPicker's WheelCurvedPicker: draws the wheel's items on a curve,
 * the selected one at the centre and in a darker colour.
 */
package com.aigestudio.wheelpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

public class WheelCurvedPicker extends AbstractWheelPicker {

    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_ITEM = 0xFF999999;

    public WheelCurvedPicker(Context context) {
        super(context);
    }

    public WheelCurvedPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        if (data.isEmpty() || radius <= 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        float baseline = -(paint.descent() + paint.ascent()) / 2f;
        for (int i = 0; i < data.size(); i++) {
            float offset = (i - itemIndex) * itemSpace + scrollOffset;
            if (Math.abs(offset) >= radius) {
                continue;
            }
            // an item's distance from the centre is an arc on the wheel
            double angle = offset / radius * Math.PI / 2;
            float scale = (float) Math.cos(angle);
            canvas.save();
            canvas.translate(centerX, radius + (float) (radius * Math.sin(angle)));
            canvas.scale(1f, scale);
            paint.setColor(i == itemIndex ? COLOR_SELECTED : COLOR_ITEM);
            paint.setAlpha((int) (255 * scale));
            canvas.drawText(data.get(i), 0, baseline, paint);
            canvas.restore();
        }
    }
}
