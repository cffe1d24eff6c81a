/*
 * A click opens a PhotoPopupview on the hosting activity, asking for a 1:1 crop, and stores this
 * view's imageType in the static lastImageType. onActivityResult forwards results to that popup.
 * The popup's onResult loads a bitmap, shows it and replaces imgPathList with that single path.
 * uploadImages later turns each queued path into a PNG upload request and reports to the listener
 * once every answer has arrived.
 */
package com.brirovan.yicaifuapp.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.task.ResponseCallback;
import com.common.task.TaskManager;
import com.common.util.EncodeUtil;
import com.common.util.ImageUtil;
import com.common.view.PhotoPopupview;
import com.dravizo.library.baseconfig.bean.UploadFileInfo;
import com.dravizo.library.baseconfig.bean.UploadImgInfoResponse;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A picture (the user's portrait) that a tap lets the user replace: camera or album, cropped
 * round. The picked file shows at once and waits in getImgPathList until uploadImages sends it to
 * the image server. The screen hands its activity results to onActivityResult when lastImageType
 * is this view's ImageType attribute (0 by default).
 */
public class PhotoUploadView extends FrameLayout implements View.OnClickListener, PhotoPopupview.PhotoCallback {

    /** The image type of the view that opened the picker last; shared by every instance. */
    public static int lastImageType = -1;

    /**
     * Every picture upload is posted to this endpoint.
     */
    private static final String UPLOAD_URL = "https://images.example/Upload/Index/";

    private final ImageView imageView;
    private final int imageType;
    /**
     * Paths waiting to be uploaded. onResult keeps at most one, and an upload where every path
     * succeeds empties the list.
     */
    private final List<String> imgPathList = new ArrayList<>();
    /**
     * A new popup is created on each click; onActivityResult and release act on the latest one.
     */
    private PhotoPopupview photoPopup;

    public PhotoUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read with no namespace. It falls back to 0 when the attribute or the whole attribute set
        // is absent.
        imageType = attrs != null ? attrs.getAttributeIntValue(null, "ImageType", 0) : 0;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(this);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public List<String> getImgPathList() {
        return imgPathList;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the view is disabled, and when the context is not an Activity,
        // because the popup is built from an Activity.
        if (!isEnabled() || !(getContext() instanceof Activity)) {
            return;
        }
        photoPopup = new PhotoPopupview((Activity) getContext());
        photoPopup.setCrop(true);
        photoPopup.setCircle(true);
        photoPopup.setAspectX(1);
        photoPopup.setAspectY(1);
        photoPopup.setCallback(this);
        // Set just before the popup is shown, so the static value names this view while its picker
        // is open.
        lastImageType = imageType;
        photoPopup.showAtBottom();
    }

    public void onActivityResult(int requestCode, Intent data) {
        // Results that arrive before any click, or after release, are dropped.
        if (photoPopup != null) {
            photoPopup.handleResult(requestCode, data);
        }
    }

    @Override
    public void onResult(int resultCode, String path) {
        // Loads the picked file through ImageUtil with 600 by 600 bounds. A path that yields no
        // bitmap leaves both the shown image and the pending list unchanged.
        Bitmap bitmap = ImageUtil.loadBitmap(path, 600, 600, false);
        if (bitmap != null) {
            imgPathList.clear();
            imgPathList.add(path);
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onResult(int resultCode) {
    }

    /**
     * Queues one upload a picked file on the task manager (the caller starts it). When every
     * answer is in, the listener gets the uploaded files and whether all of them were uploaded.
     */
    public void uploadImages(TaskManager taskManager, final OnUploadCompleteListener listener, final String tag) {
        final List<UploadFileInfo> uploaded = new ArrayList<>();
        final int total = imgPathList.size();
        // The counter lives in a one-element array so the anonymous callback can decrement it. It
        // starts at the number of paths, and each response or failure takes one off.
        final int[] pending = {total};
        // With nothing to send, the listener is told at once, with an empty list and the
        // all-uploaded flag set to true.
        if (total == 0) {
            listener.onPhotosUploaded(uploaded, tag, true);
            return;
        }
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResponse(Object response, String requestTag, Bundle extras) {
                // Only a successful upload response adds a file record, whose url is the response
                // data. Any other answer still counts as answered.
                if (response instanceof UploadImgInfoResponse && ((UploadImgInfoResponse) response).isSuccess()) {
                    UploadFileInfo info = new UploadFileInfo();
                    info.setUrl(((UploadImgInfoResponse) response).getData());
                    uploaded.add(info);
                }
                answered();
            }

            @Override
            public void onFailure(Throwable error, String requestTag, Bundle extras) {
                answered();
            }

            private void answered() {
                // For example, with two paths where one succeeds and one fails, pending reaches 0
                // on the second answer. At that point uploaded holds one file, all is false and
                // both paths stay queued.
                if (--pending[0] == 0) {
                    boolean all = uploaded.size() == total;
                    if (all) {
                        // The list is cleared only on full success, so after any failure the paths
                        // are still there for another call.
                        imgPathList.clear();
                    }
                    listener.onPhotosUploaded(uploaded, tag, all);
                }
            }
        };
        for (String path : imgPathList) {
            // Each file is reloaded at 600 by 600 and re-encoded as PNG at quality 100, then
            // turned into text by EncodeUtil. If the bitmap does not load, the stream stays empty.
            Bitmap bitmap = ImageUtil.loadBitmap(path, 600, 600, false);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            String json = RequestJsonBuilder.buildPictureUpload(getContext(), EncodeUtil.encode(out.toByteArray()),
                    System.currentTimeMillis() + ".png");
            // All requests share the same tag and the single callback, so every answer counts down
            // the same pending value.
            taskManager.addTask(RequestFactory.requestWithoutHeaders(getContext(), UPLOAD_URL, json,
                    UploadImgInfoResponse.class, tag, null, callback));
        }
    }

    /**
     * Dismisses the popup if it is on screen and drops the reference, so activity results that
     * arrive later are ignored.
     */
    public void release() {
        if (photoPopup != null && photoPopup.isShowing()) {
            photoPopup.dismiss();
        }
        photoPopup = null;
    }

    public interface OnUploadCompleteListener {
        /**
         * uploadAdd is true only when every queued path uploaded, or when there was nothing to
         * upload.
         */
        void onPhotosUploaded(List<UploadFileInfo> imgs, String tag, boolean uploadAdd);
    }
}
