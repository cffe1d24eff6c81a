/*
 * Shows a horizontal gallery of uploaded images with an add button on its left, plus a placeholder
 * image and caption while the gallery is empty. Tapping add or the placeholder opens a photo
 * picker. Its onResult callback loads the chosen file, encodes it as PNG and queues an upload on a
 * worker thread. onResponse stores each returned URL in uploadResults and appends a matching image
 * view, so list index and gallery position stay in step, and onDelete removes both at the same
 * index. Tapping an image opens an action popup for it, and setEditorEnable chooses the
 * placeholder art and caption.
 */
package com.dravizo.library.baseconfig.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.task.TaskManager;
import com.common.task.ResponseCallback;
import com.common.util.ImageUtil;
import com.common.util.EncodeUtil;
import com.common.util.LogUtil;
import com.common.util.ScreenUtil;
import com.common.util.ToastUtils;
import com.common.view.PhotoPopupview;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.R;
import com.dravizo.library.baseconfig.request.ControlFactory;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.bean.UploadFileInfo;
import com.dravizo.library.baseconfig.bean.UploadImgInfoResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommitOrderItemGalleryImageView extends RelativeLayout implements View.OnClickListener, ResponseCallback,
        PhotoPopupview.PhotoCallback, CustomGallery.OnItemClickListener, ImageActionPopup.ActionListener {
    /**
     * View ids given to the add button and the placeholder so that onClick can tell them apart.
     */
    private static final int ADD_ID = 1;
    private static final int NULL_ID = 3;
    public ImageActionPopup imageActionPopup;
    private LoadingDialog2 loadingDialog = new LoadingDialog2();
    private Context context;
    private String logTag = CommitOrderItemGalleryImageView.class.getSimpleName();
    private TaskManager uploadClient;
    private int[] drawableIds = new int[]{};
    private CustomGallery gallery;
    private View galleryLayout;
    private ImageView addButton;
    private ImageView placeholderImage;
    private TextView placeholderText;
    private PhotoPopupview photoPopup;
    /**
     * Written by the upload thread and read in onResponse, which pairs each successful result with
     * the most recently loaded bitmap.
     */
    private Bitmap uploadBitmap;
    private List<UploadFileInfo> uploadResults = new ArrayList<UploadFileInfo>();
    private int maxImageCount = Integer.MAX_VALUE;//上传图片的最大张数
    private int imageType;
    /**
     * Static, so every instance shares it, and it holds the imageType of whichever view opened the
     * picker last.
     */
    public static int pendingImageType = -1;
    private int screenWidth;
    private int itemWidth;
    private int itemHeight;

    private String imageHint = "";
    private String imageName = "";

    private boolean editable;

    public CommitOrderItemGalleryImageView(Context context) {
        super(context);
        this.context = context;
        initView(context, null);
    }

    public CommitOrderItemGalleryImageView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initView(context, attr);
    }

    public void initView(Context context, AttributeSet attr) {
        // Items are 213 by 118 density-scaled units, e.g. 426 by 236 px at density 2.
        itemWidth = (int) (ScreenUtil.getDensity(context) * 213);
        itemHeight = (int) (ScreenUtil.getDensity(context) * 118);

        uploadClient = ControlFactory.create(context, true);
        if (attr != null) {
            // A null namespace reads plain, unprefixed attributes; a missing text attribute yields
            // null.
            imageType = attr.getAttributeIntValue(null, "ImageType", 0);
            maxImageCount = attr.getAttributeIntValue(null, "ImageConut", Integer.MAX_VALUE);
            imageHint = attr.getAttributeValue(null, "ImageText");
            imageName = attr.getAttributeValue(null, "NameText");
        }

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        galleryLayout = inflater.inflate(R.layout.commit_order_gallery_layout, null);
        gallery = (CustomGallery) galleryLayout.findViewById(R.id.commit_order_gallery);
        gallery.setItemSize(itemWidth, itemHeight);
        screenWidth = ScreenUtil.screenWidth;
        // This is the gap left of a centred item, e.g. 1080 / 2 - 426 / 2 = 327. The add button
        // fills it and the placeholder is shifted right by it.
        int addWidth = screenWidth / 2 - itemWidth / 2;
        gallery.setGarellyWidth(screenWidth);
        gallery.setLeftOffset(addWidth - gallery.getHorizontalPadding());
        gallery.getLayoutParams().width = screenWidth;
        gallery.getLayoutParams().height = itemHeight;
        gallery.setOnItemClick(this);

        addButton = (ImageView) galleryLayout.findViewById(R.id.commit_order_add_btn);
        addButton.setScaleType(ImageView.ScaleType.CENTER);
        addButton.setId(ADD_ID);
        addButton.getLayoutParams().width = addWidth;
        addButton.setOnClickListener(this);

        addView(galleryLayout);

        placeholderImage = new ImageView(this.context);
        placeholderImage.setScaleType(ImageView.ScaleType.FIT_XY);
        placeholderImage.setOnClickListener(this);
        placeholderImage.setId(NULL_ID);
        RelativeLayout.LayoutParams nullParams = new LayoutParams(itemWidth, itemHeight);
        nullParams.leftMargin = addWidth;
        addView(placeholderImage, nullParams);

        placeholderText = new TextView(this.context);
        // The caption shares the placeholder's params and is padded down by three fifths of the
        // item height, e.g. 141 of 236 px, so its text sits in the lower part of the placeholder.
        placeholderText.setPadding(0, itemHeight * 3 / 5, 0, 0);
        placeholderText.setWidth(itemWidth);
        placeholderText.setTextSize(16);
        placeholderText.setTextColor(Color.parseColor("#999999"));
        placeholderText.setGravity(Gravity.CENTER);
        addView(placeholderText, nullParams);
        updatePlaceholderVisibility();
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case ADD_ID:
            case NULL_ID:
                // Reaching the limit shows a toast instead of the picker, e.g. with a limit of 3
                // and three images already shown.
                if (gallery.getChildCount() == maxImageCount) {
                    ToastUtils.show("最多只能上传" + maxImageCount + "张");
                    break;
                }
                photoPopup = new PhotoPopupview((Activity) context);
                photoPopup.setCrop(false);
                photoPopup.setCircle(false);
                photoPopup.setAspectY(0);
                photoPopup.setAspectX(0);
                photoPopup.setCallback(this);
                pendingImageType = imageType;
                photoPopup.showAtBottom();
                break;
            default:
                break;
        }
    }

    private void updatePlaceholderVisibility() {
        if (gallery.getChildCount() == 0) {
            placeholderImage.setVisibility(View.VISIBLE);
            placeholderText.setVisibility(View.VISIBLE);
        } else {
            placeholderImage.setVisibility(View.GONE);
            placeholderText.setVisibility(View.GONE);
        }
    }

    private void uploadImage(String filePath) {
        // The bitmap is requested within 1080 by 1920 bounds; a null result means no dialog and no
        // upload.
        final Bitmap bitmap = ImageUtil.loadBitmap(filePath, 1080, 1920, false);
        if (bitmap != null) {
            loadingDialog.show(context);
            // Compression, encoding and queueing run off the UI thread; the loading dialog stays
            // up until onResponse or onFailure dismisses it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.debug(logTag, "upload img pix is ----->"
                            + bitmap.getWidth() + "*" + bitmap.getHeight());
                    uploadBitmap = bitmap;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    String fileName = System.currentTimeMillis() + ".png";
                    String json = RequestJsonBuilder.buildPictureUpload(context,
                            EncodeUtil.encode(baos.toByteArray()), fileName);
                    try {
                        // The request tag is the count of stored results plus "_img", e.g. "2_img"
                        // after two successes, and this view receives the callbacks.
                        uploadClient.addRequest(RequestFactory.requestWithoutHeaders(context,
                                "https://images.example/Upload/Index/", json,
                                UploadImgInfoResponse.class, uploadResults.size() + "_img",
                                null, CommitOrderItemGalleryImageView.this));
                        uploadClient.start();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }).start();
        }
    }

    public void setEditorEnable(boolean enable) {
        editable = enable;
        addButton.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
        placeholderImage.setEnabled(editable);

        if (editable) {
            placeholderText.setText(imageName);
            // drawableIds starts empty and is only filled here, just before index 0 is read.
            drawableIds = new int[]{R.drawable.upload_slip};
        } else {
            drawableIds = new int[]{R.drawable.no_slip};
            placeholderText.setText(imageHint);
        }
        // Two fixed captions choose identity card placeholder images and hide the add button;
        // calling equals on the literal lets a null imageName fall through to the else branch.
        if ("上传身份证正面".equals(imageName)) {
            placeholderImage.setImageResource(R.drawable.idcard_default_01);
            addButton.setVisibility(View.INVISIBLE);
        } else if ("上传身份证反面".equals(imageName)) {
            placeholderImage.setImageResource(R.drawable.idcard_default_02);
            addButton.setVisibility(View.INVISIBLE);
        } else {
            placeholderImage.setImageResource(drawableIds[0]);
        }
    }

    private ImageView addImageView(Bitmap bitmap, String path) {
        ImageView imageView = new ImageView(context);
        // onItemClick reads this path tag back and opens only images that carry a non-empty one.
        imageView.setTag(R.id.adapter_key, path);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
        gallery.addViewAndScroll(imageView);
        updatePlaceholderVisibility();
        return imageView;
    }

    private void scanMediaFile(Context context, String filePath) {
        // Broadcasts a media scan request for the file so that it appears in media listings.
        Intent scanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(filePath));
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
    }

    @Override
    public void onItemClick(View parent, View view, int position) {
        if (view != null) {
            String path = (String) ((ImageView) view).getTag(R.id.adapter_key);
            if (!TextUtils.isEmpty(path)) {
                imageActionPopup = new ImageActionPopup(context, this, editable);
                imageActionPopup.setPosition(position);
                imageActionPopup.showImage(path, ScreenUtil.screenWidth);
            }
        }
    }

    /**
     * Returns the list field itself, so changes made by callers also shift its index pairing with
     * the gallery items.
     */
    public List<UploadFileInfo> getUploadResultList() {
        return uploadResults;
    }

    @Override
    public void onResult(int type, String filePath) {
        // Every picked file is uploaded, and only camera shots are also sent to the media scanner.
        uploadImage(filePath);
        if (type == PhotoPopupview.PhotoType.CAMERA.getValue()) {
            scanMediaFile(context, filePath);
        }
    }

    @Override
    public void onResult(int type) {

    }

    @Override
    public void onResponse(Object data, String rawData, Bundle bundle) {
        if (data != null && data instanceof UploadImgInfoResponse) {
            // Locking on this serialises changes to uploadResults and the gallery across response
            // callbacks.
            synchronized (this) {
                UploadImgInfoResponse response = (UploadImgInfoResponse) data;
                if (response.isSuccess()) {
                    String url = response.getData();
                    UploadFileInfo info = new UploadFileInfo();
                    info.setUrl(url);
                    // Adding the result before the view keeps index i of uploadResults matched to
                    // gallery item i; the view is tagged with the returned URL behind a fixed host
                    // prefix.
                    uploadResults.add(info);
                    addImageView(uploadBitmap, "https://images.example/" + url);
                }
            }
        }
        // The dialog is dismissed for every response, including failed or non-image ones.
        loadingDialog.dismiss();
    }

    @Override
    public void onFailure(Throwable throwable, String rawData, Bundle bundle) {
        loadingDialog.dismiss();
    }

    /**
     * 删除相片列表
     *
     * @param position
     * @param path
     */
    @Override
    public void onDelete(int position, String path) {
        // The same position is removed from the gallery and from the result list so they stay
        // aligned, and the placeholder comes back if nothing is left.
        gallery.removeItemAt(position);
        uploadResults.remove(position);
        updatePlaceholderVisibility();
    }
}
