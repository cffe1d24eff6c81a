/*
 * A full-screen Dialog with a transparent window shows the confirm_common_pop layout: an optional
 * title row, a message, and a cancel and a delete button. Setters fill in text and choose what is
 * visible. A click on either button dismisses the dialog first, then calls the matching
 * ButtonClickListener if one is set. While cancelOnTouchOutside is true, a touch outside the
 * deleteLayout box also dismisses the dialog; setCanceledOnTouchOutside keeps that flag in step
 * with Dialog's own. Call setCancelText before setDeleteText, since the delete color depends on
 * whether cancel is visible at that moment.
 */
package com.dravizo.library.baseconfig.common.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public Context context;
    private View contentView;

    private boolean cancelOnTouchOutside = true;// 是否点击外部关闭

    public TextView titleText;
    public TextView messageText;
    public TextView cancelButton, deleteButton;
    public TextView middleLine;
    private LinearLayout deleteLayout;
    private LinearLayout buttonLayout;
    private LinearLayout confirmLayout;

    private ButtonClickListener cancelListener;
    private ButtonClickListener deleteListener;

    /**
     * Stores the value too, because the touch listener in the constructor reads this field rather
     * than Dialog's own setting.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        cancelOnTouchOutside = cancel;
    }

    public ConfirmDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 要放在setContentView之前
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.confirm_common_pop, null);
        cancelButton = (TextView) contentView.findViewById(R.id.pop_cancel);
        deleteButton = (TextView) contentView.findViewById(R.id.pop_delete);
        deleteLayout = (LinearLayout) contentView.findViewById(R.id.popdelete);
        buttonLayout = (LinearLayout) contentView.findViewById(R.id.linearLayout1);
        messageText = (TextView) contentView.findViewById(R.id.confirm_center);
        middleLine = (TextView) contentView.findViewById(R.id.middle_line);
        titleText = (TextView) contentView.findViewById(R.id.confirm_title);
        confirmLayout = (LinearLayout) contentView.findViewById(R.id.confirm_lin);

        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        setContentView(contentView);

        // The window fills the screen with a transparent background, so the layout draws
        // everything and touches across the whole screen can reach contentView's listener.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.CENTER;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(wl);

        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (cancelOnTouchOutside) {
                    Rect rect = new Rect();
                    deleteLayout.getHitRect(rect);
                    if (!rect.contains((int) event.getX(), (int) event.getY())) {
                        dismiss();
                    }
                }
                return false;
            }
        });
    }

    public void setMessage(String str) {
        messageText.setText(str);
    }

    public void setMessage(CharSequence msg) {
        messageText.setText(msg);
    }

    /**
     * A null or empty title leaves the title row as it was. A non-empty one makes the row visible,
     * and nothing in this method hides it again.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
            confirmLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Null or empty text hides the cancel button and the divider line together, leaving only
     * delete. Otherwise both are shown, and the text and its color are set.
     */
    public void setCancelText(String cancelStr) {
        if (TextUtils.isEmpty(cancelStr)) {
            middleLine.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else {
            middleLine.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setTextColor(0xFF999999);
            cancelButton.setText(cancelStr);
        }
    }


    /**
     * The delete color is picked from cancel's visibility at the time of this call, so a later
     * setCancelText does not update it. The button is always made visible, even for null text.
     */
    public void setDeleteText(String deleteStr) {
        if (cancelButton.getVisibility() == View.VISIBLE) {
            deleteButton.setTextColor(0xFFFF6633);
        } else {
            deleteButton.setTextColor(0xFFFF6535);
        }

        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setText(deleteStr);
    }

    /**
     * Callback for one button; it receives the clicked view.
     */
    public interface ButtonClickListener {
        @Instrumented
        public void onClick(View v);
    }

    public void setDeleteListener(ButtonClickListener listener) {
        this.deleteListener = listener;
    }

    public void setCancelListener(ButtonClickListener listener) {
        this.cancelListener = listener;
    }

    /**
     * dismiss runs before the listener, so the dialog is already closing when the listener runs.
     * Clicks from any view other than the two buttons are ignored.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
		VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.pop_cancel) {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        } else if (id == R.id.pop_delete) {// 删除
            dismiss();
            if (deleteListener != null) {
                deleteListener.onClick(v);
            }
        }
    }
}
