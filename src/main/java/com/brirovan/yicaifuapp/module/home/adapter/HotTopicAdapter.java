/*
 * Adapter for the home hot-topic gallery. Every position inflates the same item layout, and
 * bindItemView fills it from the HotTopic at that position. Images come through Glide from a
 * relative path joined to the image server base. The hot-topic holder drawable shows while an
 * image loads and when it fails.
 */
package com.brirovan.yicaifuapp.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.commonbase.BaseAdapter2;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.HomeHotTopicResponse;

import java.util.List;

public class HotTopicAdapter extends BaseAdapter2 {
    public HotTopicAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View createItemView(int position) {
        return inflateView(R.layout.item_home_custom_gallery);
    }

    @Override
    public void bindItemView(View view, int position, int viewType) {
        ImageView imageView = (ImageView) view.findViewById(R.id.imgPic);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        HomeHotTopicResponse.HotTopic hotTopic = (HomeHotTopicResponse.HotTopic) getItem(position);
        // Views can be reused, so the placeholder and an empty title are set first; a null item
        // then leaves the row blank rather than showing an earlier row's data.
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.home_hot_topic_holder));
        txtTitle.setText("");
        if (hotTopic != null) {
            txtTitle.setText(hotTopic.getTitle());
            loadImage(imageView, hotTopic.getImage());
        }
    }
    private void loadImage(ImageView imgView, String imgUrl) {
        // A null view or an empty path returns early, so the placeholder set in bindItemView
        // stays.
        if (imgView == null || TextUtils.isEmpty(imgUrl)) {
            return;
        }
        //图片地址为相对路径，拼接图片服务器地址
        imgUrl = "https://img.moneyapp.example/" + imgUrl;
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, and
        // centerCrop fills the view by cropping the overflow.
        Glide.with(context)
                .load(imgUrl)
                .placeholder(R.drawable.home_hot_topic_holder)
                .error(R.drawable.home_hot_topic_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(imgView);
    }
}
