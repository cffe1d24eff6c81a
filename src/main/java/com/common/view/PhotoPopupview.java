/*
 * Shows a full-screen popup that offers camera capture, a gallery pick or cancel, and launches the
 * chosen system activity. It then turns that activity's result into a file path for a
 * PhotoCallback. The host activity forwards its request code and data into handleResult. There,
 * the PhotoType values act as the request codes that tie each launched activity back to a branch.
 * With crop enabled, a camera or gallery result starts a crop activity instead of reporting a
 * path, and the crop outcome comes back through handleResult a second time under the CROP code.
 * The camera and crop output paths are fixed when the popup is built and are shared by the click
 * handler and handleResult.
 */
package com.common.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.common.R;
import com.common.util.FileUtil;
import com.common.util.LogUtil;
import com.common.util.ScreenUtil;

import java.io.File;

public class PhotoPopupview extends PopupWindow {
    /**
     * 显示的View
     */
    private View contentView;
    /**
     * Inner panel of the inflated layout; it gets its own enter animation, separate from the one
     * on the whole content view.
     */
    private LinearLayout contentLayout;
    Activity activity;
    /**
     * 拍照
     */
    private Button btn1;
    /**
     * 相册
     */
    private Button btn2;
    /**
     * 取消
     */
    private Button btn4;
    /**
     * Receives the outcome of handleResult; while it is null, results are dropped without notice.
     */
    private PhotoCallback callback;
    private String logTag = "PhotoPopupview";
    /**
     * 拍照后的照片存储路径
     */
    private String carameOutPath;
    /**
     * The same crop output file is used by every instance.
     */
    private String cropOutPath;
    /**
     * 是否需要裁剪 默认false
     */
    private boolean crop;

    /**
     * true裁剪成圆形
     */
    private boolean circle;

    private boolean enabled = false;

    /**
     * 打开选择器的类型，取值见PhotoMimeTypes
     */
    private String mimeType;
    /**
     * 是否显示拍摄按钮
     */
    private boolean showCamera = true;
    /**
     * 宽高比例，默认是1:1
     */
    private int aspectX;
    /**
     * Both aspect values start at 0, and startCrop treats an aspectX of 0 as a square crop.
     */
    private int aspectY;

    public PhotoPopupview(Activity activity) {
        super(activity);
        this.activity = activity;
        mimeType = PhotoMimeTypes.imageType;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.phopo_box_layout, null);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.photo_content_layout_id);
        // The folder is created up front so the file handed to the camera app as EXTRA_OUTPUT has
        // an existing directory.
        String path = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Built once per instance, so every capture through one popup targets the same file, for
        // example DCIM/Camera/<current millis>.png.
        carameOutPath = path + System.currentTimeMillis() + ".png";
        cropOutPath = Environment.getExternalStorageDirectory() + File.separator + "xiaohucrop.png";
        File tempfile = new File(cropOutPath);
        // Any leftover crop file is removed so the non-empty check on the CROP result cannot pick
        // up an earlier crop.
        if (tempfile.exists()) {
            tempfile.delete();
        }

        btn1 = (Button) contentView.findViewById(R.id.button1);
        btn2 = (Button) contentView.findViewById(R.id.button2);
        btn4 = (Button) contentView.findViewById(R.id.button4);
        // 设置按钮监听
        btn1.setOnClickListener(clickListener);
        btn2.setOnClickListener(clickListener);
        btn4.setOnClickListener(clickListener);
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // Focusable plus outside-touchable lets the popup take key input and react to touches
        // beyond its bounds. The MATCH_PARENT sizes below make the content span the whole screen.
        this.setOutsideTouchable(true);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // Fully transparent, so only the inflated layout itself is drawn.
        this.setBackgroundDrawable(dw);
        // Applies the default showCamera value; setShowCameraButton can change it later.
        btn1.setVisibility(showCamera ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示在底部
     */
    public void showAtBottom() {
        // The decor view only serves as the anchor window; the gravity places the popup at the
        // bottom, centered horizontally.
        View parent = activity.getWindow().getDecorView();
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Animations are attached after the window is shown, so they play as the content first
        // appears.
        startEnterAnimation();
    }

    private void startEnterAnimation() {
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.pop_layout_enter);
        contentLayout.setAnimation(anim);
        anim = AnimationUtils.loadAnimation(activity, R.anim.pop_main_layout_enter);
        contentView.setAnimation(anim);
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public void setCallback(PhotoCallback callback) {
        this.callback = callback;
    }

    public void setAspectX(int aspectX) {
        this.aspectX = aspectX;
    }

    public void setAspectY(int aspectY) {
        this.aspectY = aspectY;
    }

    public void setShowCameraButton(boolean showCamera) {
        this.showCamera = showCamera;
        // Updates the button right away, so this can be called any time after construction.
        btn1.setVisibility(showCamera ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * @param mimeType 选择器打开的类型
     */
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * The two-argument form is used when a path was obtained. The one-argument form reports the
     * same request code without a path, including right after a crop activity was started.
     */
    public interface PhotoCallback {
        void onResult(int resultCode, String path);

        void onResult(int resultCode);
    }

    /**
     * 为弹出窗口实现监听类
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                int id = v.getId();
                if (id == R.id.button1) {
                    try {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (carameOutPath != null) {
                            // The camera app is given carameOutPath to write the full image into;
                            // handleResult reads that file back on the CAMERA code.
                            Uri uri = Uri.fromFile(new File(carameOutPath));
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        }
                        activity.startActivityForResult(intent, PhotoType.CAMERA.getValue());
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "不能打开系统摄像头", Toast.LENGTH_SHORT).show();
                    }

                    // Runs whether or not the camera opened. Any exception other than
                    // ActivityNotFoundException skips it and goes to the outer catch, leaving the
                    // popup shown.
                    dismiss();
                } else if (id == R.id.button2) {
                    // 先尝试系统相册，打不开时改用文档选择器
                    try {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType(mimeType);
                        activity.startActivityForResult(intent, PhotoType.PHOTO.getValue());
                    } catch (ActivityNotFoundException e) {
                        try {
                            Intent intent = new Intent();
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType(mimeType);
                            // ACTION_OPEN_DOCUMENT exists from API 19; older devices fall back to
                            // ACTION_GET_CONTENT.
                            if (Build.VERSION.SDK_INT >= 19) {
                                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                            } else {
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                            }
                            activity.startActivityForResult(intent, PhotoType.PHOTO.getValue());
                        } catch (ActivityNotFoundException e1) {
                            Toast.makeText(activity, "不能打开系统相册", Toast.LENGTH_SHORT).show();
                        }
                    }
                    dismiss();
                } else if (id == R.id.button4) {
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * resultCode is matched against the PhotoType request codes rather than RESULT_OK, so the
     * caller passes the request code it received. Exceptions, such as a null data in the gallery
     * branch, are printed, and the callback still fires without a path.
     */
    public void handleResult(int resultCode, Intent data) {
        String path = null;
        try {
            if (resultCode == PhotoType.PHOTO.getValue()) {
                Uri originalUri = data.getData();
                if (originalUri != null) {
                    // With crop on, path stays null, so the callback gets the code-only form now.
                    // The cropped path arrives later under the CROP code.
                    if (crop) {
                        startCrop(activity, originalUri, new File(cropOutPath), aspectX, aspectY, circle);
                    } else {
                        path = FileUtil.getPath(activity, originalUri);
                    }
                } else {
                    LogUtil.log(logTag, "originalUri is ---->" + originalUri);
                }
            } else if (resultCode == PhotoType.CAMERA.getValue()) {
                File file = new File(carameOutPath);
                // A missing or zero-length file means no image was written, so only the code is
                // reported.
                if (file.exists() && file.length() > 0) {
                    if (crop) {
                        startCrop(activity, Uri.fromFile(file), new File(cropOutPath), aspectX, aspectY, circle);
                    } else {
                        path = carameOutPath;
                    }
                } else {
                    LogUtil.log(logTag, "carameOutPath is ---->" + carameOutPath);
                }
            } else if (resultCode == PhotoType.CROP.getValue()) {//这里是裁剪结果
                File file = new File(cropOutPath);
                // Reports the crop path only if the crop activity actually wrote a non-empty file.
                if (file.exists() && file.length() > 0) {
                    path = cropOutPath;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Exactly one callback form fires per handleResult call, chosen by whether a path was
        // found.
        if (callback != null) {
            if (path == null) {
                callback.onResult(resultCode);
            } else {
                callback.onResult(resultCode, path);
            }
        }
    }

    /**
     * @param context     生命周期 上下文
     * @param originalUri 需要裁剪的图片的URI
     * @param cropFile    裁剪后的图片输出路径
     * @param aspectX     X比例 默认按 1:1
     * @param aspectY     Y比例
     * @param circle      true：圆形
     */
    public static void startCrop(Context context, Uri originalUri, File cropFile, int aspectX, int aspectY, boolean circle) {
        Intent intent = new Intent("com.brirovan.common.action.CROP");
        intent.setDataAndType(originalUri, "image/*");
        intent.putExtra("aspectX", ScreenUtil.cropBase);
        // The X extra is always the base, and Y is scaled from it with integer division done
        // first. For example, with a base of 100, aspectX 3 and aspectY 2 give 100/3*2 = 66, while
        // aspectX 0 gives a square with Y equal to the base.
        intent.putExtra("aspectY", aspectX != 0 ? ScreenUtil.cropBase / aspectX * aspectY : ScreenUtil.cropBase);
        intent.putExtra("isCircle", circle);
        // handleResult checks cropOutPath for the output, which is why the instance always passes
        // new File(cropOutPath) here.
        intent.putExtra("output", Uri.fromFile(cropFile));
        ((Activity) context).startActivityForResult(intent, PhotoType.CROP.getValue());
    }

    public static class PhotoMimeTypes {
        /**
         * Mutable static fields; the constructor copies imageType at build time, so a change
         * affects only popups created afterwards.
         */
        public static String imageType = "image/*";
        public static String videoType = "video/*";
    }

    public enum PhotoType {
        /**
         * Distinct request codes passed to startActivityForResult and compared in handleResult.
         */
        CAMERA(100001), PHOTO(100002), CROP(100003);
        private int value;

        PhotoType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
