/*
 * Shrinks the view's text size until a given string fits a given width, then animates the
 * displayed size to that value over 200 ms. A private Paint copied from the view's own paint does
 * the measuring, so trial sizes never touch the visible text. The result is applied in pixels by
 * the animation.
 */
package com.brirovan.yicaifuapp.module.product.select;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoScaleTextView extends TextView {

	// 文字最大值  
    private static float maxTextSize = 17;
    // 文字最小值  
    private static float minTextSize = 1;  
    
    private Paint paint;
    private float minSize;  
    private float maxSize;  
  
    public AutoScaleTextView(Context context) {  
        super(context);  
        initPaint();  
    }  
  
    public AutoScaleTextView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        initPaint();  
    }  
  
    private void initPaint() {  
        paint = new Paint();  
        paint.set(this.getPaint());  
        maxSize = maxTextSize;  
        minSize = minTextSize;
    }  
  
    public void fitTextToWidth(final String text, int width) {  
    	// A width of zero or less skips both the search and the animation, leaving only the
    	// invalidate below.
    	if(width > 0) {
    		int avaWidth = width - getPaddingLeft() - getPaddingRight();  
            // The size counts down one pixel at a time from twice maxSize, which is 34 with the
            // defaults, until the text fits the width minus horizontal padding. The check against
            // minSize lets the loop stop once the size drops below it, even if the text still
            // overflows.
            float textSize = maxSize*2;//起始字体大小为最大值的两倍
            paint.setTextSize(textSize);  
            while (paint.measureText(text) > avaWidth) {//当文字长度大于有效显示长度
            	if(textSize < minSize) {
            		break;//文字大小不能小于规定最小值
            	}
                textSize = textSize - 1;//缩小1后继续判断 
                paint.setTextSize(textSize); 
            }
      
            // Animates from the current size in pixels to the size found above; each frame sets
            // the size with COMPLEX_UNIT_PX, the same units the paint was measured in.
            final ValueAnimator valueAnimator = ValueAnimator.ofFloat(this.getTextSize(), textSize);  
            valueAnimator.setDuration(200).start();  
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {  
                @Override  
                public void onAnimationUpdate(ValueAnimator animation) {  
                    AutoScaleTextView.this.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (valueAnimator.getAnimatedValue()));  
                }  
            });    		
    	}
        this.invalidate(); 
    }
}
