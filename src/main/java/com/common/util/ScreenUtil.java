package com.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Screen size, density and dp conversion. The size fields are filled by initScreenSize, which
 * every BaseActivity runs in onCreate and AppUtil.init runs at start.
 */
public class ScreenUtil {

    /**
     * All five hold the same two values and stay 0 until initScreenSize has run.
     */
    public static int screenWidth, screenHeight, mScreenWidth, width, height;
    /** Side of the crop frame in pixels: 300 dp. */
    public static int cropBase;
    public static int statusBarHeight;

    public static void initScreenSize(Context context) {
        // This also sets AppUtil.context, which ToastUtils depends on.
        AppUtil.context = context.getApplicationContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = mScreenWidth = width = dm.widthPixels;
        screenHeight = height = dm.heightPixels;
        // For example, at density 3 this is 900 px.
        cropBase = dp2px(context, 300);
    }

    public static void initStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the window's visible frame, taken as the status bar's height.
        statusBarHeight = frame.top;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** Device pixels per pixel of the 1080-wide (density 3) design. */
    public static float getDensityThird(Context context) {
        // For example, density 2 gives 0.667.
        return getDensity(context) / 3f;
    }

    public static float getScale(Context context) {
        return getDensityThird(context);
    }

    /** The design's dp per pixel, to be multiplied by the density. */
    public static float getScaleFactor(Context context) {
        // Constant; the context is not read.
        return 1f / 3f;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 1 dp at density 1.5 gives 2.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int dip2px(Context context, float dp) { return dp2px(context, dp); }
    public static int dpToPx(Context context, float dp) { return dp2px(context, dp); }
}
