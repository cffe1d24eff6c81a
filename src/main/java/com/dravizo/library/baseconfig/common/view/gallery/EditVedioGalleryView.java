/*
 * Lets the user pick a video, checks it, uploads it, and adds the result as an item in the
 * inherited horizontal gallery. The add button leads to a permission request and then a video-only
 * picker popup. The host forwards activity results to onActivityResult, which hands them to that
 * popup, and the chosen path reaches handlePickedFile through onResult. Once validateFile accepts
 * the file, a loading dialog is shown and a FileUploader reports back through onSuccess, onFailure
 * and onFinish. A successful JSON reply becomes an UploadFileInfo added with addUploadItem, and
 * onFinish closes the dialog.
 */
package com.dravizo.library.baseconfig.common.view.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.permission.PermissionRequest;
import com.common.util.LogUtil;
import com.common.util.ScreenUtil;
import com.common.util.ToastUtils;
import com.common.view.PhotoPopupview;
import com.dravizo.library.baseconfig.R;
import com.dravizo.library.baseconfig.bean.UploadFileInfo;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.common.view.ImageActionPopup;
import com.dravizo.library.baseconfig.common.view.LoadingDialog;
import com.dravizo.library.baseconfig.transfer.FileUploader;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EditVedioGalleryView extends GalleryViewBase implements PhotoPopupview.PhotoCallback, FileUploader.UploadListener, ImageActionPopup.ActionListener {

    /**
     * Created anew on each permitted add click and null until then; while it is null, activity
     * results are ignored.
     */
    private PhotoPopupview photoPopup;
    /**
     * Kept from upload start until onFinish, so repeated picks reuse one visible dialog instead of
     * stacking several.
     */
    private LoadingDialog loadingDialog;
    String TAG = "EditVedioGalleryView";

    public EditVedioGalleryView(Context context) {
        this(context, null);
    }

    public EditVedioGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        // Centres a 232dp item on the screen: the list's left padding and the add button width
        // each get half the leftover width. If 232dp came to 696px on a 1080px screen, each would
        // be (1080 - 696) / 2 = 192px.
        listView.setContentOffSet((ScreenUtil.mScreenWidth - ScreenUtil.dip2px(context, 232.0F)) / 2);
        addButton.getLayoutParams().width = (ScreenUtil.mScreenWidth - ScreenUtil.dip2px(context, 232.0F)) / 2;
    }


    @Override
    public void onAddClick() {
        if (!canEdit) {
            return;
        }
        int count = listView.getHLVChildCount();
        // A maxImgCount of -1 turns the limit off. While the empty tip is showing it is the list's
        // only child, so that count of 1 must not be taken as an item. With the default limit of 5
        // and five real items, the toast is shown and no picker opens.
        if (maxImgCount != -1 && count >= maxImgCount && !showingEmptyTip) {
            ToastUtils.show("最多只能上传" + maxImgCount + "张");
            return;
        }
        String[] permissions = {
                "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        };
        PermissionRequest.request(listView.getContext(), permissions, new PermissionRequest.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    // Stores this view's request type in the static field shared by all galleries,
                    // marking which gallery opened the picker.
                    lastRequestType = getGalleryRequestType();
                    // The context must be an Activity; otherwise the cast throws
                    // ClassCastException.
                    photoPopup = new PhotoPopupview((Activity) context);
                    photoPopup.setCrop(false);
                    photoPopup.setShowCameraButton(false);
                    // The picker shows videos only, with no cropping and no fixed aspect ratio,
                    // and this view becomes its callback.
                    photoPopup.setMimeType(PhotoPopupview.PhotoMimeTypes.videoType);
                    photoPopup.setCircle(false);
                    photoPopup.setAspectY(0);
                    photoPopup.setAspectX(0);
                    photoPopup.setCallback(EditVedioGalleryView.this);
                    photoPopup.showAtBottom();
                }
            }
        });
    }


    @Override
    public void onItemClick(int index, View v, ViewGroup container) {
        // Tapping the tip placeholder acts like the add button, including its edit and count
        // checks.
        if (index == 0 && showingEmptyTip) {
            addButton.performClick();
            return;
        }
        ImageView imgPhoto = (ImageView) v.findViewById(R.id.imgGallery);//URL图片链接
    }

    @Override
    public void onDelete(int index, String url) {
        removeItemAt(index);
    }

    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, Intent data) {
        LogUtil.logDebug(TAG, "onActivityResult");
        if (photoPopup != null) {
            // Results are passed on only after this view has opened a picker, and that popup was
            // given this view as its callback.
            photoPopup.handleResult(requestCode, data);
        }
    }

    @Override
    public void onResult(int requestCode, String fullPathFileName) {
        LogUtil.logInfo(TAG, "sucess->" + fullPathFileName);
        handlePickedFile(fullPathFileName);
    }

    @Override
    public void onResult(int requestCode) {
        LogUtil.logInfo(TAG, "fail");
    }

    /**
     * 处理本地文件
     */
    private void handlePickedFile(String content) {
        // An empty string means the file is accepted; any other text is shown in a dialog and no
        // upload starts.
        String error = validateFile(content);

        if (!TextUtils.isEmpty(error)) {
            DateDialogUtils.showSimpleDialog(context, error, "确定", null, true);
        } else {
            // A dialog that is already showing is reused, so a second pick during an upload does
            // not stack a new one.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = new LoadingDialog(context, R.style.mydialog);
                loadingDialog.setMessage("上传中...");
                loadingDialog.show();
            }
            // The uploader reports back to this view through onSuccess, onFailure and onFinish.
            new FileUploader(context, "https://common.files.example/upload/stream", content, null, this).startUpload();
        }
    }


    private String validateFile(String content) {
        String error = "";
        // An empty path, or one that names no existing file, yields no error and so passes
        // validation.
        if (!TextUtils.isEmpty(content)) {
            File file = new File(content);
            if (file.exists()) {
                // The limit is 30 * 1024 * 1024 = 31,457,280 bytes; a file of exactly that size
                // passes.
                if (file.length() > (30 * 1024 * 1024)) {
                    error = "文件上传过大,请联系客服上传";
                } else if (!(file.getName().toLowerCase(Locale.ROOT).endsWith("mp4") || file.getName().toLowerCase(Locale.ROOT).endsWith("mov") || file.getName().toLowerCase(Locale.ROOT).endsWith("amr"))) {
                    error = "文件格式不正确,仅支持上传mp4,mov,amr类型文件,其他格式请联系客服上传";
                }
            }
        }
        return error;
    }


    @Override
    public View createTipView(String tips) {
        View v = inflater.inflate(R.layout.item_gallery_default, null);
        TextView txtTip = (TextView) v.findViewById(R.id.txtGalleryTip);
        ImageView imageGalleryTip = (ImageView) v.findViewById(R.id.imageGalleryTip);
        // Zero means no DefaultDrawable attribute was given, so the layout's own image stays.
        if (defaultDrawableRes > 0) {
            imageGalleryTip.setImageResource(defaultDrawableRes);
        }
        if (txtTip != null) {
            txtTip.setText(tips);
        }
        return v;
    }

    @Override
    public View createVideoItemView(Bitmap bitmap, UploadFileInfo info, boolean autoScroll) {
        View v = inflater.inflate(R.layout.item_video_gallery, null);
        ImageView imgGallery = (ImageView) v.findViewById(R.id.imgGallery);//URL图片链接
        TextView txtGalleryTip = (TextView) v.findViewById(R.id.txtGalleryTip);
        ImageView deleteVideo = (ImageView) v.findViewById(R.id.uploadVideoDelete);
        deleteVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItemAt(0);
            }
        });
        txtGalleryTip.setText(info.getName());
        // With no thumbnail, a bundled video icon is decoded and shown instead; uploads from
        // onSuccess always arrive here with null.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.upload_video_icon);
        }
        // The full image address is stored as a keyed tag on the ImageView rather than loaded
        // here; only the bitmap is displayed.
        bindImageView(imgGallery, bitmap, "https://img4app.files.example/" + info.getUrl(), autoScroll);
        return v;
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onSuccess(String content) {
        LogUtil.logInfo(TAG, "upSuccess->" + content);
        if (!TextUtils.isEmpty(content)) {
            try {
                // A reply that is not JSON, or lacks a key, throws JSONException, which is only
                // printed. No item is added and no dialog appears.
                JSONObject json = new JSONObject(content);

                boolean success = json.getBoolean("success");
                // A false success flag adds nothing and shows nothing.
                if (success) {
                    String fileUrl = json.getString("fileUrl");
                    String fileType = json.getString("fileType");
                    String fileName = json.getString("fileName");

                    UploadFileInfo info = new UploadFileInfo();
                    info.setUrl(fileUrl);
                    info.setFileType(fileType);
                    info.setName(fileName);

                    LogUtil.logInfo(TAG, "upload url->" + fileUrl);
                    // No thumbnail is passed, and autoScroll is true so the list slides to show
                    // the new item.
                    addUploadItem(null, info, true);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFinish() {
        LogUtil.logInfo(TAG, "upFinish->");
        // Nulling the field lets the next upload create a fresh dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onFailure(String content) {
        LogUtil.logInfo(TAG, "upFailure->" + content);
        // The reply text is only logged; the user sees a fixed message.
        DateDialogUtils.showSimpleDialog(context, "上传文件无法识别,请联系客服上传", "确定", null, true);
    }
}
