/*
 * ListView that replaces the parent's height spec with a huge AT_MOST limit, so it reports the
 * combined height of its rows instead of being clipped.
 */
package com.dravizo.library.baseconfig.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class OnMeasureListView extends ListView {

	public OnMeasureListView(Context context) {
		super(context);
	}

	public OnMeasureListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public OnMeasureListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by 2 keeps the size inside the 30 bits a MeasureSpec leaves beside its
		// mode.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
