/*
 * Static factories that build a MyConfirmCommonPopUp, fill it in and optionally show it. They
 * always return the dialog, so a caller that passes isShow false can show it later. Both factories
 * call setLeftTvMsg before setRightTvMsg, which is the order the right button's colour logic
 * needs.
 */
package com.netease.nim.uikit.common.util.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

public class MyDialog {


    // 创建自定义确认框（没有标题栏）
    public static MyConfirmCommonPopUp showCommonAlretOnlyComfig(Context mContext, String middleStr, String right_str, MyConfirmCommonPopUp.OnClickListener rightCli, boolean isShow) {
        // Passing null for the left label hides the left button and divider, so this dialog has a
        // single button, and the right button gets the single-button colour.
        MyConfirmCommonPopUp confirmAlert = new MyConfirmCommonPopUp(mContext);
        confirmAlert.setCenterViewMsg(middleStr);
        confirmAlert.setLeftTvMsg(null);
        confirmAlert.setRightTvMsg(right_str);
        confirmAlert.setRightListener(rightCli);

        if (isShow && ((confirmAlert) != null && !confirmAlert.isShowing())) {
            (confirmAlert).show();
        }
        return confirmAlert;
    }

    // 创建自定义确认框
    public static MyConfirmCommonPopUp showCommonAlret(Context mContext, String middleStr, String left_str, String right_str, String r_title, MyConfirmCommonPopUp.OnClickListener leftCli, MyConfirmCommonPopUp.OnClickListener rightCli, boolean isShow) {
        // The window is sized to the full screen with a transparent background, so the layout's
        // own drawing frames the dialog.
        MyConfirmCommonPopUp confirmAlert = new MyConfirmCommonPopUp(mContext);
        Window dialogWindow = confirmAlert.getWindow();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Fallback pixel size, used only when the context is not an Activity and its display
        // cannot be read.
        int screenWidth = 1080;
        int screenHeight = 1920;
        //宽高设置
        if (mContext instanceof Activity) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        lp.width = screenWidth; // 宽度
        lp.height = screenHeight; // 高度
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setAttributes(lp);
        confirmAlert.setTitleTvMsg(r_title);
        confirmAlert.setCenterViewMsg(middleStr);
        confirmAlert.setLeftTvMsg(left_str);
        confirmAlert.setRightTvMsg(right_str);
        // The left listener is stored only when the label is non-empty, so a hidden left button
        // never gets a callback.
        if (left_str != null && left_str.length() > 0 && leftCli != null) {
            confirmAlert.setLeftListener(leftCli);
        }
        confirmAlert.setRightListener(rightCli);

        if (isShow && ((confirmAlert) != null && !confirmAlert.isShowing())) {
            (confirmAlert).show();
        }
        return confirmAlert;
    }
}
