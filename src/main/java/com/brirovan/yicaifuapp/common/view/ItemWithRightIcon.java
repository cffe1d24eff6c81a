/*
 * Builds one row from a title and a starting value given to the constructor: title at the left,
 * value filling the middle, arrow at the right. The row only stores filterLength and inputType and
 * never applies them itself; whoever edits the value reads them through the getters and writes the
 * result back with setContentText.
 */
package com.brirovan.yicaifuapp.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.ScreenUtil;
import com.brirovan.yicaifuapp.R;

/**
 * A profile row: its title on the left, its value and an arrow on the right. It also carries the
 * length limit (-1 for none) and the input type an editor of the value should use.
 */
public class ItemWithRightIcon extends LinearLayout {

    private TextView titleView;
    private TextView contentView;
    /**
     * -1 stands for no limit.
     */
    private int filterLength = -1;
    /**
     * Stays 0 until setInputType is called.
     */
    private int inputType;

    public ItemWithRightIcon(Context context, String title, String content) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xffffffff);
        int padding = ScreenUtil.dp2px(context, 15);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(ScreenUtil.dp2px(context, 50));
        titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setTextColor(0xff333333);
        titleView.setText(title);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        contentView = new TextView(context);
        contentView.setTextSize(15);
        contentView.setTextColor(0xff999999);
        contentView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        contentView.setSingleLine();
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setText(content);
        // Zero width with weight 1 gives the value all the space left after the title and arrow. A
        // long value therefore ends in an ellipsis instead of pushing the arrow off the row.
        LayoutParams contentParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        // Reuses the 15dp side padding as the gap between title and value.
        contentParams.leftMargin = padding;
        addView(contentView, contentParams);
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.item_right_icon);
        int iconSize = ScreenUtil.dp2px(context, 12);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.leftMargin = ScreenUtil.dp2px(context, 8);
        addView(icon, iconParams);
    }

    public String getTitleText() {
        // Returns the text as it is currently displayed, converted to a String.
        return titleView.getText().toString();
    }

    public String getContentText() {
        return contentView.getText().toString();
    }

    public void setContentText(String content) {
        contentView.setText(content);
    }

    public int getFilterLength() {
        return filterLength;
    }

    public void setFilterLength(int filterLength) {
        this.filterLength = filterLength;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }
}
