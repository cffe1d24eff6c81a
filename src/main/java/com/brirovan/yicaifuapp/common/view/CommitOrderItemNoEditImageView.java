/*
 * Shows a titled, read-only strip of uploaded pictures. The constructor stacks the title, an
 * empty-state label and a horizontal scroller that holds an inner row. setImgPathList rebuilds
 * that row from a list of file records, then shows the empty label only when the row ended up with
 * no pictures.
 */
package com.brirovan.yicaifuapp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.util.ScreenUtil;
import com.dravizo.library.baseconfig.bean.UploadFileInfo;

import java.util.List;

/**
 * A read-only order row of uploaded pictures: its title (attribute NameText), then the pictures
 * side by side, or "暂无" when there are none.
 */
public class CommitOrderItemNoEditImageView extends LinearLayout {

    /** Where uploaded pictures live; a file's url is its path under this host. */
    private static final String IMAGE_HOST = "https://images.example/";

    private final LinearLayout imageLayout;
    private final TextView emptyView;

    public CommitOrderItemNoEditImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = ScreenUtil.dp2px(context, 15);
        setPadding(padding, padding / 2, padding, padding / 2);
        TextView title = new TextView(context);
        title.setTextSize(15);
        title.setTextColor(0xff999999);
        // The title comes from the layout's NameText attribute, read through ViewAttributes.
        title.setText(ViewAttributes.getText(context, attrs, "NameText"));
        addView(title);
        emptyView = new TextView(context);
        emptyView.setTextSize(15);
        emptyView.setTextColor(0xff666666);
        emptyView.setText("暂无");
        addView(emptyView);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        imageLayout = new LinearLayout(context);
        scrollView.addView(imageLayout);
        addView(scrollView);
    }

    public void setImgPathList(List<UploadFileInfo> files) {
        // Old thumbnails are removed first, so each call replaces the row rather than adding to
        // it.
        imageLayout.removeAllViews();
        int width = ScreenUtil.dp2px(getContext(), 106);
        int height = ScreenUtil.dp2px(getContext(), 59);
        if (files != null) {
            for (UploadFileInfo file : files) {
                // Null entries and entries without a url are skipped, so they neither get a
                // thumbnail nor count toward hiding the empty label.
                if (file == null || file.getUrl() == null) {
                    continue;
                }
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(0xffeeeeee);
                LayoutParams params = new LayoutParams(width, height);
                params.rightMargin = ScreenUtil.dp2px(getContext(), 8);
                imageLayout.addView(image, params);
                // A url beginning with http loads unchanged; any other value gets IMAGE_HOST put
                // in front of it.
                String url = file.getUrl().startsWith("http") ? file.getUrl() : IMAGE_HOST + file.getUrl();
                Glide.with(getContext()).load(url).into(image);
            }
        }
        // This counts the row's children rather than the list's size. A list made only of null or
        // url-less entries therefore shows the empty label, just as a null list does.
        emptyView.setVisibility(imageLayout.getChildCount() > 0 ? View.GONE : View.VISIBLE);
    }
}
