/*
 * Holds the crop screen. configure computes the paddings that centre the crop window in this
 * layout. setupViews then replaces any children with a ClipZoomImageView and a border overlay
 * stacked at full size, and gives both the same paddings. setBitmap and getClippedBitmap go to the
 * zoom view, and the border's cropBitmap is applied to the clipped result. configure must run
 * before the other two, and after layout because it reads getWidth and getHeight, which are 0
 * before that.
 */
package com.common.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.common.util.ScreenUtil;

public class ClipImageLayout extends RelativeLayout {

    private ClipZoomImageView zoomImageView;
    private ClipBorder borderView;

    /**
     * 圆形的模式
     */
    private boolean circleMode;
    /**
     * 水平方向与View的边距
     */
    private int horizontalPadding = 100;
    /**
     * 垂直方向与View的边距
     */
    private int verticalPadding = 50;

    private Context context;

    public ClipImageLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;

    }

    private void setupViews(Context context){
        // Clearing first lets configure be called again without stacking duplicate views.
        removeAllViews();
        zoomImageView = new ClipZoomImageView(context);

        if(circleMode) {
            borderView = new ClipCircleImageBorderView(context);
        }else{
            borderView = new ClipImageBorderView(context);
        }
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(zoomImageView, lp);
        // Added after the image view, so the border draws on top of it.
        addView(borderView.getView(), lp);

        //为两个view都设置水平和垂直方向的padding
        zoomImageView.setHorizontalPadding(horizontalPadding);
        borderView.setHorizontalPadding(horizontalPadding);
        zoomImageView.setVerticalPadding(verticalPadding);
        borderView.setVerticalPadding(verticalPadding);

        //重新设置为圆形
        zoomImageView.setCircle(circleMode);
    }

    /**
     * 配置裁切图片的参数
     *
     *
     * @param horizontalPadding
     *            水平方向与View的边距
     * @param verticalPadding
     *            垂直方向与View的边距
     * @param circleMode
     *          是否设置圆模式的边框图
     */
    public void configure(int horizontalPadding, int verticalPadding,boolean circleMode)
    {

        this.circleMode = circleMode;
        if(circleMode) {
            // Circle mode ignores the arguments and uses a square window 482 times ScreenUtil's
            // factor; for example, a factor of 1.0 on a 1080×1920 layout gives paddings 299 and
            // 719.
            float densityThird = ScreenUtil.getDensityThird(getContext());
            int cropperWidth = (int) (densityThird * 482);
            this.horizontalPadding = (getWidth() - cropperWidth) / 2;
            this.verticalPadding = (getHeight() - cropperWidth) / 2;
        }else{
            // Here the arguments are the window width and height, not paddings: 1080×1920 with 600
            // and 400 gives paddings 240 and 760.
            this.horizontalPadding = (getWidth()-horizontalPadding)/2;
            this.verticalPadding = (getHeight()-verticalPadding)/2;
        }
        setupViews(context);
    }

    /**
     * 裁切图片
     *
     * @return
     */
    public Bitmap getClippedBitmap()
    {
        // Throws a NullPointerException if configure has not yet created the views.
        return borderView.cropBitmap(zoomImageView.clip());
    }
    /**
     * 设置要裁切的图片
     *
     * @param bitmap
     */
    public void setBitmap(Bitmap bitmap)
    {
        zoomImageView.setImageBitmap(bitmap);
    }
}
