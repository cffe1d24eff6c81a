/*
 * ListView that ignores the incoming height constraint and measures with a very large AT_MOST
 * limit, so it sizes itself to all of its rows.
 */
package com.dravizo.library.baseconfig.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MaxHeightListview extends ListView {

	public MaxHeightListview(Context context) {
		super(context);
	}

	public MaxHeightListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MaxHeightListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits within the 30-bit size field of a MeasureSpec.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
