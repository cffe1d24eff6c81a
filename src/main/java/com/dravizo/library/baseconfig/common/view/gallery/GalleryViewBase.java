/*
 * Base for the horizontal upload galleries: it inflates a list with an add button and keeps
 * uploadResultList in step with the list's children. When there are no entries it shows a tip item
 * instead. Subclasses supply the add and item click handling and build the item and tip views,
 * which this class places through addUploadItem, setData and removeItemAt. Unless showingEmptyTip
 * is true, child i of the list is the view for entry i of uploadResultList. Each change in the
 * number of entries is reported to the count listener.
 */
package com.dravizo.library.baseconfig.common.view.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravizo.library.baseconfig.R;
import com.dravizo.library.baseconfig.bean.UploadFileInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class GalleryViewBase extends LinearLayout {
    Context context;

    protected HorizontalListview listView;
    protected ImageView addButton;

    protected LayoutInflater inflater;

    protected int defaultDrawableRes;

    /**
     * Fixed per instance at construction and copied into lastRequestType when a picker opens; that
     * static field is shared by every gallery in the process.
     */
    protected long requestType = System.currentTimeMillis();
    public static long lastRequestType;//最近一次打开选择器的请求类型

    protected String defaultTips = "";
    protected int maxImgCount = 5;//传 -1:无限制,
    protected boolean canEdit = true;
    protected int imgType = -1;

    /**
     * True while the list's only child is the tip view; the list then has one child more than
     * uploadResultList has entries.
     */
    protected boolean showingEmptyTip = false;
    protected List<UploadFileInfo> uploadResultList = new ArrayList<>();// 上传文件列表,文件信息
    private HorizontalListview.OnItemClickListener itemClickListener;

    private UploadImgCallback uploadImgCallback;
    private OnChildCountChangedListener childCountListener;//数量变动

    public GalleryViewBase(Context context) {
        this(context, null);
    }

    public GalleryViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        inflater = LayoutInflater.from(this.context);
        if (attrs != null) {
            // Attributes are read with a null namespace, so layouts must write them unprefixed;
            // the field defaults apply when attrs is null.
            maxImgCount = attrs.getAttributeIntValue(null, "MaxImgCount", 5);
            defaultTips = attrs.getAttributeValue(null, "DefaultTips");
            canEdit = attrs.getAttributeBooleanValue(null, "CanEdit", true);
            defaultDrawableRes = attrs.getAttributeResourceValue(null, "DefaultDrawable", 0);
            imgType = attrs.getAttributeIntValue(null, "ImageType", -1);
        }

        View v = inflater.inflate(R.layout.include_gallery, null);
        listView = (HorizontalListview) v.findViewById(R.id.gallery);
        addButton = (ImageView) v.findViewById(R.id.btnAddPic);

        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A range of 2 makes the list snap to the nearer item edge, with the threshold at half an
        // item width.
        listView.setRange(2);
        itemClickListener = new HorizontalListview.OnItemClickListener() {

            @Override
            public void onItemClick(int index, View view, ViewGroup container) {
                GalleryViewBase.this.onItemClick(index, view, container);
            }

        };
        listView.setOnItemClickListener(itemClickListener);
        addButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                GalleryViewBase.this.onAddClick();
            }
        });
        setVisibilityOfAddBtn(canEdit);
        // This calls the subclass's createTipView from inside the constructor, before subclass
        // fields are initialised, so implementations may rely only on base-class state such as
        // inflater and defaultDrawableRes.
        refreshEmptyTip();
    }

    public abstract void onAddClick();

    public abstract void onItemClick(int index, View v, ViewGroup container);

    // 创建一个上传文件的条目视图
    public abstract View createVideoItemView(Bitmap imgThumbnail, UploadFileInfo info, boolean autoScroll);
    public abstract View createTipView(String tip);

    public void setData(List<UploadFileInfo> list) {
        if (listView != null) {
            // A null or empty list leaves the current items as they are and only rechecks the tip.
            if (list != null && list.size() > 0) {
                uploadResultList.clear();
                listView.removeAllViews();
                for (UploadFileInfo data : list) {
                    // Entries with no URL are dropped, and autoScroll false keeps the list still
                    // while restoring.
                    if (!TextUtils.isEmpty(data.getUrl())) {
                        addUploadItem(null, data, false);
                    }
                }
            }
            refreshEmptyTip();
        }
    }

    // 列表为空时显示提示视图
    private void refreshEmptyTip() {
        // Adding the tip does not touch uploadResultList, so the count listener is not called for
        // it.
        if (uploadResultList.size() <= 0) {
            showingEmptyTip = true;
            listView.removeAllViews();
            View v = createTipView(defaultTips);
            listView.addItem(v);
        } else {
            showingEmptyTip = false;
        }
    }

    public void addUploadItem(Bitmap bitmap, UploadFileInfo info, boolean autoScroll) {
        // The tip must be cleared before the first real item; otherwise it would sit at index 0
        // and shift every item off by one.
        if (showingEmptyTip) {
            listView.removeAllViews();
            showingEmptyTip = false;
        }
        addItemView(bitmap, info, autoScroll);
    }

    public void removeItemAt(int index) {
        // The index must be valid for uploadResultList. While the tip shows, or for an
        // out-of-range index, List.remove throws IndexOutOfBoundsException, whereas the list view
        // ignores a missing position.
        listView.removeItemAt(index);
        uploadResultList.remove(index);
        // Puts the tip back once the last item is gone, before listeners hear the new count.
        refreshEmptyTip();
        notifyCountChanged();
    }

    private void addItemView(Bitmap imgThumbnail, UploadFileInfo info, boolean autoScroll) {
        // A null info adds nothing and fires no count change.
        if (info != null) {
            // The view is added before the entry, so both end up at the same index.
            View v = createVideoItemView(imgThumbnail, info, autoScroll);
            listView.addItem(v);
            uploadResultList.add(info);
            notifyCountChanged();
        }
    }

    protected void bindImageView(ImageView img, Bitmap preview, String image, boolean autoScroll) {
        if (img != null) {
            // Stored under a key so the view's plain tag stays free; the list keeps its ItemTag in
            // each item root's plain tag.
            img.setTag(R.id.adapter_key, image);
            img.setImageBitmap(preview);
            if (autoScroll) {
                // Waits 10 ms before measuring; the scroll is skipped while the item width is
                // still unknown.
                listView.autoScrollToEnd(10L);
            }
        }
    }

    public void setVisibilityOfAddBtn(boolean visible) {
        if (visible) addButton.setVisibility(View.VISIBLE);
        else {
            // INVISIBLE rather than GONE, so the button keeps its space and the list does not
            // shift.
            addButton.setVisibility(View.INVISIBLE);
        }
    }

    private void notifyCountChanged() {
        if (childCountListener != null) {
            childCountListener.onChildCountChanged(uploadResultList.size());
        }
    }

    public long getGalleryRequestType() {
        return requestType;
    }

    /**
     * When empty, a new list holding one placeholder with empty name and URL; the kept list stays
     * empty, in step with the shown items.
     */
    public List<UploadFileInfo> getUploadListOrPlaceholder(int vLevel) {
        if (uploadResultList == null) {
            uploadResultList = new ArrayList<>();
        }
        if (uploadResultList.size() <= 0) {
            UploadFileInfo imgInfo = new UploadFileInfo();
            // The type is the configured imgType as text, for example "-1" when none was set;
            // vLevel becomes the placeholder's id.
            imgInfo.setType("" + imgType);
            imgInfo.setName("");
            imgInfo.setUrl("");
            imgInfo.setId(vLevel);
            List<UploadFileInfo> placeholderList = new ArrayList<>();
            placeholderList.add(imgInfo);
            return placeholderList;
        }
        return uploadResultList;
    }

    public List<UploadFileInfo> getUploadResultList() {
        // The live list is returned, so changes made by callers alter this view's bookkeeping
        // without updating the shown items.
        return uploadResultList;
    }


    public UploadImgCallback getUploadImgCallback() {
        return uploadImgCallback;
    }

    public void setUploadImgCallback(UploadImgCallback uploadImgCallback) {
        this.uploadImgCallback = uploadImgCallback;
    }

    public void setOnChildCountChangedListener(OnChildCountChangedListener listener) {
        this.childCountListener = listener;
    }

    public OnChildCountChangedListener getOnChildCountChangedListener() {
        return childCountListener;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public void setCanEdit(boolean canEdit) {
        // Only the flag changes; the add button keeps the visibility set at construction unless
        // setVisibilityOfAddBtn is called.
        this.canEdit = canEdit;
    }

}
