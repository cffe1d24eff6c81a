/*
 * Read-only counterpart of the edit row: inflates a layout with left and right labels and forwards
 * text, color and enabled state to them.
 */
package com.dravizo.library.baseconfig.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravizo.library.baseconfig.R;

public class ListItemTextView extends RelativeLayout {

	private TextView leftTextView;
	private TextView rightTextView;

	/**
	 * The child views are created here as well, without attributes.
	 */
	public ListItemTextView(Context context) {
		super(context);
		initViews(context, null);
	}

	public ListItemTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}

	private void initViews(Context context, AttributeSet attrs) {
		// Inflated without a root, then added with MATCH_PARENT (-1) params so the row fills this
		// layout; attrs is not applied to the children.
		View view = LayoutInflater.from(context).inflate(R.layout.item_text_view_layout,
				null);
		leftTextView = (TextView) view.findViewById(R.id.text_view_left);
		rightTextView = (TextView) view.findViewById(R.id.text_view_right);
		addView(view, new LayoutParams(-1, -1));
	}

	public void setTexts(String left, String right) {
		leftTextView.setText(left);
		rightTextView.setText(right);
	}

	public void setRightTextColor(int color) {
		rightTextView.setTextColor(color);
	}

	public String getRightTextVaule() {
		// Returns the right label's current text as a String.
		return rightTextView.getText().toString();
	}

	public void setRightEnable(boolean enabled) {
		rightTextView.setEnabled(enabled);
	}
}
