/*
 * Compound row that inflates a layout holding a left label and a right editable field, then
 * forwards text, color, input type, enabled state, length limit and cursor calls to those two
 * views.
 */
package com.dravizo.library.baseconfig.common.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravizo.library.baseconfig.R;

public class ListItemEditText extends RelativeLayout {

	private TextView leftTextView;
	private EditText rightEditText;

	/**
	 * This constructor inflates the layout without any attributes.
	 */
	public ListItemEditText(Context context) {
		super(context);
		initViews(context, null);
	}

	public ListItemEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}

	private void initViews(Context context, AttributeSet attrs) {
		// Inflated without a root and added with MATCH_PARENT (-1) params, so the row fills this
		// layout; the attribute set is not read here.
		View view = LayoutInflater.from(context).inflate(R.layout.item_edit_text_layout,
				null);
		leftTextView = (TextView) view.findViewById(R.id.text_view_left);
		rightEditText = (EditText) view.findViewById(R.id.text_view_right);
		addView(view, new LayoutParams(-1, -1));
	}

	public void setTexts(String left, String right) {
		leftTextView.setText(left);
		rightEditText.setText(right);
	}

	public void setRightTextColor(int color) {
		rightEditText.setTextColor(color);
	}

	public String getRightTextVaule() {
		// Returns the currently typed text as a String.
		return rightEditText.getText().toString();
	}

	/**
	 * 设置EditText输入类型
	 * 
	 * @param type
	 */
	public void setRightTextInputType(int type) {
		rightEditText.setInputType(type);
	}

	public void setRightEnable(boolean enabled) {
		rightEditText.setEnabled(enabled);
	}

	/**
	 * 设置EditText输入长度
	 * 
	 * @param length
	 */
	public void setRightMaxLength(int length) {
		// Replaces all existing input filters with a single length filter.
		rightEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
	}

	/**
	 * 将光标移到文本的末尾
	 */
	public void moveCursorToEnd() {
		// Skipped on empty text; otherwise places the cursor after the last character.
		if (!TextUtils.isEmpty(rightEditText.getText()))
			rightEditText.setSelection(rightEditText.getText().length());
	}
}
