package com.brirovan.yicaifuapp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.ScreenUtil;

/**
 * A product entry of the home page: its icon (a MaterialButton) above its name. The layout gives
 * both through the attributes Drawable and NameText. A tap anywhere on the entry goes to its own
 * click listener and then to the icon's product callback.
 */
public class ButtonTextItemView extends LinearLayout {

    private MaterialButton materialButton;
    private TextView textView;

    public ButtonTextItemView(Context context) {
        this(context, null);
    }

    public ButtonTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The whole entry takes the tap, not just the icon.
        setClickable(true);
        int iconSize = ScreenUtil.dp2px(context, 40);
        materialButton = new MaterialButton(context);
        // The icon takes no touches itself and mirrors the parent's pressed state instead.
        materialButton.setClickable(false);
        materialButton.setDuplicateParentStateEnabled(true);
        materialButton.setScaleType(MaterialButton.ScaleType.FIT_CENTER);
        addView(materialButton, new LayoutParams(iconSize, iconSize));
        textView = new TextView(context);
        textView.setTextSize(13);
        textView.setTextColor(0xff333333);
        textView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = ScreenUtil.dp2px(context, 6);
        addView(textView, textParams);
        if (attrs != null) {
            // Read without a namespace, so the layout writes the attribute as plain Drawable, not
            // app:Drawable.
            int icon = attrs.getAttributeResourceValue(null, "Drawable", 0);
            // 0 means the attribute is absent or not a resource, and the icon stays empty.
            if (icon > 0) {
                materialButton.setImageResource(icon);
            }
            textView.setText(ViewAttributes.getText(context, attrs, "NameText"));
        }
    }

    public MaterialButton getMaterialButton() {
        return materialButton;
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public boolean performClick() {
        // The entry's own listener runs first, then the icon's; the result reports only the
        // entry's own listener.
        boolean handled = super.performClick();
        materialButton.performClick();
        return handled;
    }
}
