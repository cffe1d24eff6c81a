/*
 * The constructor sets up a full-width, focusable popup around an empty vertical list and
 * registers itself as its own dismiss listener. showOptions fills the list with one 44dp row per
 * option, shows the fade view and drops the popup in. However the popup closes, onDismiss hides
 * the fade view again, so setFadeView has to be called before showOptions for the mask to take
 * part.
 */
package com.brirovan.yicaifuapp.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.util.ScreenUtil;

import java.util.List;

/**
 * A list of text options that drops in y pixels from the top of the anchor's window, with the
 * current one in the theme's red. A pick reports the option and its position and closes the
 * list. The fade view (a dimming mask) shows while the list is open.
 */
public class StringListPopup extends PopupWindow implements PopupWindow.OnDismissListener {

    private final Context context;
    private final View anchor;
    private final OnOptionSelectedListener listener;
    private final int y;
    private final LinearLayout listLayout;
    private View fadeView;

    public StringListPopup(Context context, int animationStyle, View anchor, OnOptionSelectedListener listener, int y) {
        super(context);
        this.context = context;
        this.anchor = anchor;
        this.listener = listener;
        this.y = y;
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setBackgroundColor(0xffffffff);
        setContentView(listLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable with outside touch and a transparent background drawable lets a touch outside
        // the list, or the back key, close it, which runs onDismiss.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(animationStyle);
        setOnDismissListener(this);
    }

    public void setFadeView(View fadeView) {
        this.fadeView = fadeView;
    }

    public void showOptions(List<String> options, int selectedIndex) {
        // Rows from a previous call are dropped, so each call shows just the given options.
        listLayout.removeAllViews();
        int padding = ScreenUtil.dp2px(context, 15);
        for (int i = 0; i < options.size(); i++) {
            final String option = options.get(i);
            final int position = i;
            TextView item = new TextView(context);
            item.setText(option);
            item.setTextSize(15);
            // Only the row at selectedIndex is highlighted; -1 or any index past the end
            // highlights none.
            item.setTextColor(i == selectedIndex ? 0xffe8443a : 0xff333333);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding, 0, padding, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before reporting, so the fade view is already hidden when the
                    // listener runs.
                    dismiss();
                    if (listener != null) {
                        listener.onSelected(option, position);
                    }
                }
            });
            listLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtil.dp2px(context, 44)));
        }
        if (fadeView != null) {
            fadeView.setVisibility(View.VISIBLE);
        }
        // With x at 0 and a parent-wide width the list spans the window, its top y pixels below
        // the window's top.
        showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 0, y);
    }

    @Override
    public void onDismiss() {
        if (fadeView != null) {
            fadeView.setVisibility(View.GONE);
        }
    }

    public interface OnOptionSelectedListener {
        void onSelected(String option, int pos);
    }
}
