/*
 * Lays out a 40dp icon above a caption and, when inflated from XML, fills them from the plain
 * Drawable and NameText attributes. Both child views are public fields, so screens change them
 * directly after construction.
 */
package com.brirovan.yicaifuapp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.ScreenUtil;

/**
 * An icon above a name, both from the layout's attributes Drawable and NameText. The icon is
 * public, so a screen can swap its image to show a selection.
 */
public class ImgTextItemView extends LinearLayout {

    public ImageView icon;
    public TextView text;

    public ImgTextItemView(Context context) {
        this(context, null);
    }

    public ImgTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        int iconSize = ScreenUtil.dp2px(context, 40);
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(icon, new LayoutParams(iconSize, iconSize));
        text = new TextView(context);
        text.setTextSize(13);
        text.setTextColor(0xff333333);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = ScreenUtil.dp2px(context, 6);
        addView(text, textParams);
        if (attrs != null) {
            // The attribute is looked up with no namespace, and 0 is returned when it is missing.
            // Only a positive id is applied; otherwise the icon stays empty.
            int iconRes = attrs.getAttributeResourceValue(null, "Drawable", 0);
            if (iconRes > 0) {
                icon.setImageResource(iconRes);
            }
            text.setText(ViewAttributes.getText(context, attrs, "NameText"));
        }
    }
}
