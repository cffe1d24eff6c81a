/*
 * Builds a confirmation dialog from an inflated layout that has an optional title bar, a centre
 * message and two bottom buttons. The constructor wires both buttons, and the setters then fill in
 * text and visibility. Each button first dismisses the dialog and then calls the listener stored
 * for it, if there is one. Call setLeftTvMsg before setRightTvMsg, because the right button's
 * colour depends on whether the left button is visible at that moment. The back key is consumed,
 * so only a button press closes the dialog through this code.
 */
package com.netease.nim.uikit.common.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.netease.nim.uikit.R;

public class MyConfirmCommonPopUp extends Dialog {
    // 操作按钮回调接口
    public interface OnClickListener {
        /**
         * Called after the dialog has already been dismissed, with the button view that was
         * tapped.
         */
        @Instrumented
        void onClick(View view);
    }

    // 组件
    /**
     * 上下文对象
     */
    public Context mContext;
    /**
     * Root of the inflated layout; it becomes the dialog's whole content view.
     */
    private View mConfirmView;
    public TextView tv_left, tv_right;// 取消按钮，删除按钮
    private LinearLayout linearLayout;
    /**
     * Exposed through getBottomLinearLayout so callers can change the button row directly.
     */
    private LinearLayout bottomLinearLayout;
    // 中间添加的布局
    public TextView confirm_center, middle_line, confirm_title;
    private LinearLayout confirm_lin; // 标题栏

    // 是否点击外部取消弹框
    public boolean bOnTouchListener = true;

    /**
     * 点击回调函数
     */
    private OnClickListener onClickListener, onCancelClickListener;

    /**
     * Finds every child view once here; all setters afterwards act on these cached references.
     */
    public MyConfirmCommonPopUp(Context context) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mConfirmView = inflater.inflate(R.layout.confirm_common_pop_layout, null);// 弹框的视图
        tv_left = (TextView) mConfirmView.findViewById(R.id.pop_cancel);
        tv_right = (TextView) mConfirmView.findViewById(R.id.pop_delete);
        linearLayout = (LinearLayout) mConfirmView.findViewById(R.id.popdelete);
        bottomLinearLayout = (LinearLayout) mConfirmView.findViewById(R.id.linearLayout1);
        confirm_center = (TextView) mConfirmView.findViewById(R.id.confirm_center);
        middle_line = (TextView) mConfirmView.findViewById(R.id.middle_line);
        confirm_title = (TextView) mConfirmView.findViewById(R.id.confirm_title);
        confirm_lin = (LinearLayout) mConfirmView.findViewById(R.id.confirm_lin);

        // 取消按钮点击事件
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog is dismissed before the callback runs, so a listener that shows
                // another dialog does so after this one is closed.
                dismiss();
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick(v);
                }
            }
        });

        // 删除按钮点击事件
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        // Android requires window features to be requested before content is set; reversing these
        // two calls would throw.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(mConfirmView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the dialog cannot be cancelled that way; all
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    public void setCenterViewMsg(String msg) {
        confirm_center.setText(msg);
    }

    /**
     * A null or empty title changes nothing, so the title bar keeps whatever visibility the layout
     * gives it.
     */
    public void setTitleTvMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            confirm_title.setText(msg);
            confirm_lin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty or null label hides both the left button and the divider, which leaves the right
     * button alone in the row.
     */
    public void setLeftTvMsg(String msg) {
        //左右边按钮隐藏 中间线也隐藏
        if (TextUtils.isEmpty(msg)) {
            middle_line.setVisibility(View.GONE);
            tv_left.setVisibility(View.GONE);
        } else {
            middle_line.setVisibility(View.VISIBLE);
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setTextColor(0xFF0E83FE);
            tv_left.setText(msg);
        }
    }

    /**
     * Reads the left button's current visibility: if it is shown, both buttons get the same
     * colour; if it is hidden, the single button gets the other colour.
     */
    public void setRightTvMsg(String msg) {
        if (tv_left.getVisibility() == View.VISIBLE) {
            tv_right.setTextColor(0xFF0E83FE);
        } else {
            tv_right.setTextColor(0xFFFF6535);
        }
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(msg);
    }

    // 设置删除按钮回调函数
    public void setRightListener(OnClickListener listener) {
        onClickListener = listener;
    }

    // 设置取消按钮回调函数
    public void setLeftListener(OnClickListener listener) {
        onCancelClickListener = listener;
    }

    public LinearLayout getBottomLinearLayout() {
        return bottomLinearLayout;
    }

}
