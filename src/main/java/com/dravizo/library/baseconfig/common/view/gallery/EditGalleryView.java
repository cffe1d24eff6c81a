/*
 * Adds pictures to a horizontal gallery by picking a photo, uploading it and showing the stored
 * copy. onAddClick checks editability, the count limit and permissions, then opens a
 * PhotoPopupview. Its result arrives in onResult as a file path, which is loaded, PNG-encoded and
 * sent as a JSON request through a TaskManager. onResponse or onFailure closes the loading dialog.
 * A successful reply adds an item carrying the returned path and tells the upload callback;
 * uploadBitmap and uploadName carry the pick from onResult to onResponse.
 */
package com.dravizo.library.baseconfig.common.view.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.permission.PermissionRequest;
import com.common.task.ResponseCallback;
import com.common.task.TaskManager;
import com.common.util.EncodeUtil;
import com.common.util.ImageUtil;
import com.common.util.ScreenUtil;
import com.common.util.ToastUtils;
import com.common.view.PhotoPopupview;
import com.dravizo.library.baseconfig.R;
import com.dravizo.library.baseconfig.bean.UploadFileInfo;
import com.dravizo.library.baseconfig.bean.UploadImgInfoResponse;
import com.dravizo.library.baseconfig.common.view.ImageActionPopup;
import com.dravizo.library.baseconfig.common.view.LoadingDialog2;
import com.dravizo.library.baseconfig.request.ControlFactory;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;

import java.io.ByteArrayOutputStream;

/**
 * Gallery of uploaded pictures, the picture twin of EditVedioGalleryView: the add button picks a
 * photo (camera or album), which is uploaded to the picture host and shown once the host keeps
 * it. A tap shows the picture full size, with a delete button while editable.
 */
public class EditGalleryView extends GalleryViewBase implements PhotoPopupview.PhotoCallback, ResponseCallback,
        ImageActionPopup.ActionListener {

    /**
     * Prefix for the upload endpoint and for the paths the upload returns when an item is shown.
     */
    private static final String IMAGE_HOST = "https://images.example/";

    private PhotoPopupview photoPopup;
    private final LoadingDialog2 loadingDialog = new LoadingDialog2();
    /**
     * Created on the first upload and reused for later ones.
     */
    private TaskManager uploadClient;
    private Bitmap uploadBitmap;
    private String uploadName;

    public EditGalleryView(Context context) {
        this(context, null);
    }

    public EditGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Half of what is left of the screen width after 232 dp serves as both the list's content
        // offset and the add button's width. If 232 dp is 696 px on a 1080 px screen, that is 192
        // px.
        int offset = (ScreenUtil.mScreenWidth - ScreenUtil.dip2px(context, 232.0F)) / 2;
        listView.setContentOffSet(offset);
        addButton.getLayoutParams().width = offset;
    }

    @Override
    public void onAddClick() {
        if (!canEdit) {
            return;
        }
        // A max of -1 means no limit, and while the empty tip is showing the limit is not checked.
        if (maxImgCount != -1 && listView.getHLVChildCount() >= maxImgCount && !showingEmptyTip) {
            ToastUtils.show("最多只能上传" + maxImgCount + "张");
            return;
        }
        String[] permissions = {
                "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        };
        // The picker opens only when the request reports the permissions granted; a refusal does
        // nothing more. The context is cast to Activity, so this view must sit in an activity.
        PermissionRequest.request(context, permissions, new PermissionRequest.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    lastRequestType = getGalleryRequestType();
                    photoPopup = new PhotoPopupview((Activity) context);
                    photoPopup.setCrop(false);
                    photoPopup.setCircle(false);
                    photoPopup.setAspectX(0);
                    photoPopup.setAspectY(0);
                    photoPopup.setCallback(EditGalleryView.this);
                    photoPopup.showAtBottom();
                }
            }
        });
    }

    /** The screen hands its activity result on here when this gallery opened the picker. */
    public void onActivityResult(int requestCode, Intent data) {
        // Before any popup has been opened there is nothing to hand the result to, so it is
        // dropped.
        if (photoPopup != null) {
            photoPopup.handleResult(requestCode, data);
        }
    }

    @Override
    public void onResult(int requestCode, String path) {
        // Loaded through ImageUtil with 1080 and 1920 passed as sizes; a null bitmap ends here
        // with no dialog and no message.
        final Bitmap bitmap = ImageUtil.loadBitmap(path, 1080, 1920, false);
        if (bitmap == null) {
            return;
        }
        // Kept in fields for onResponse, which adds the item and reports it under this bitmap and
        // name.
        uploadBitmap = bitmap;
        // The name is the current time in milliseconds with a .png ending, matching the PNG
        // encoding below.
        uploadName = System.currentTimeMillis() + ".png";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; the bytes go through EncodeUtil
        // into the JSON request.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        String json = RequestJsonBuilder.buildPictureUpload(context, EncodeUtil.encode(out.toByteArray()), uploadName);
        // The dialog stays up until onResponse or onFailure dismisses it.
        loadingDialog.show(context);
        if (uploadClient == null) {
            uploadClient = ControlFactory.create(context, true);
        }
        uploadClient.addRequest(RequestFactory.requestWithoutHeaders(context, IMAGE_HOST + "Upload/Index/", json,
                UploadImgInfoResponse.class, "upload_img", null, this));
        uploadClient.start();
    }

    @Override
    public void onResult(int requestCode) {
    }

    @Override
    public void onResponse(Object data, String rawData, Bundle bundle) {
        // A reply that is not a successful UploadImgInfoResponse is handled as a failure.
        loadingDialog.dismiss();
        if (data instanceof UploadImgInfoResponse && ((UploadImgInfoResponse) data).isSuccess()) {
            UploadFileInfo info = new UploadFileInfo();
            // The returned data becomes the item's URL, which createVideoItemView later joins to
            // the host prefix.
            info.setUrl(((UploadImgInfoResponse) data).getData());
            info.setName(uploadName);
            // The item's type is the gallery's imgType as text.
            info.setType("" + imgType);
            addUploadItem(uploadBitmap, info, true);
            if (getUploadImgCallback() != null) {
                getUploadImgCallback().onUploaded(uploadBitmap, uploadName, info.getUrl(), imgType);
            }
        } else {
            onFailure(null, rawData, bundle);
        }
    }

    @Override
    public void onFailure(Throwable throwable, String rawData, Bundle bundle) {
        loadingDialog.dismiss();
        ToastUtils.show("图片上传失败");
    }

    @Override
    public void onItemClick(int index, View v, ViewGroup container) {
        // Slot 0 holds the empty tip while it shows, so tapping it acts like the add button.
        if (index == 0 && showingEmptyTip) {
            addButton.performClick();
            return;
        }
        // The full-size popup gets the URL kept as the image's tag under adapter_key, and canEdit
        // decides whether it offers delete.
        ImageView image = (ImageView) v.findViewById(R.id.imgGallery);
        ImageActionPopup popup = new ImageActionPopup(context, this, canEdit);
        popup.setPosition(index);
        popup.showImage((String) image.getTag(R.id.adapter_key), ScreenUtil.screenWidth);
    }

    @Override
    public void onDelete(int position, String url) {
        // Only removes the item from the gallery; nothing here contacts the upload host.
        removeItemAt(position);
    }

    @Override
    public View createTipView(String tip) {
        View v = inflater.inflate(R.layout.item_gallery_default, null);
        // Without a positive resource id, the layout's own tip image stays.
        if (defaultDrawableRes > 0) {
            ((ImageView) v.findViewById(R.id.imageGalleryTip)).setImageResource(defaultDrawableRes);
        }
        ((TextView) v.findViewById(R.id.txtGalleryTip)).setText(tip);
        return v;
    }

    @Override
    public View createVideoItemView(Bitmap bitmap, UploadFileInfo info, boolean autoScroll) {
        View v = inflater.inflate(R.layout.item_image_gallery, null);
        ImageView image = (ImageView) v.findViewById(R.id.imgGallery);
        // The stored path is joined to the host. With a bitmap from this upload Glide is not used;
        // otherwise the picture is fetched from that URL.
        String url = IMAGE_HOST + info.getUrl();
        bindImageView(image, bitmap, url, autoScroll);
        if (bitmap == null) {
            Glide.with(context).load(url).into(image);
        }
        return v;
    }
}
