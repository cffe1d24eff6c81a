/*
 * A LinearLayout subclass that keeps the Context it was built with and adds no layout behavior of
 * its own.
 */
package com.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayotForListView extends LinearLayout {
	public LinearLayotForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	private Context context;


}
