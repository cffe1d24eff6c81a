/*
 * Lists video entries. Each row is inflated from item_video, bound through a fresh ViewHolder, and
 * filled with the title, the start time, state icons chosen from the status code, and a cover
 * image that Glide loads from a fixed image host. The constructor derives a cover size from the
 * screen width.
 */
package com.dravizo.module.lib.transmittedlive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.commonbase.BaseAdapter2;
import com.common.util.ScreenUtil;
import com.dravizo.module.lib.transmittedlive.R;
import com.dravizo.module.lib.transmittedlive.bean.VideoListResponse;

import java.text.SimpleDateFormat;

public class VideoListAdapter extends BaseAdapter2 {
    int coverWidth = 0;
    int coverHeight = 0;

    int listType = -1;

    public VideoListAdapter(Context _context, int listType) {
        super(_context);
        this.listType = listType;

        // Screen width minus 20dp of margin; the height keeps a 71:28 ratio with the division done
        // first in integer math, e.g. a width of 1060 gives 1060/71 = 14, then 14*28 = 392.
        coverWidth = ScreenUtil.screenWidth - ScreenUtil.dp2px(_context, 20.0F);
        coverHeight = (coverWidth / 71) * 28;

    }

    @Override
    public View getItemView(int pos) {
        return inflate(R.layout.item_video);
    }

    @Override
    public void bindItemView(View convertView, int _pos, int _type) {
        // A new holder is built on every bind, so the view lookups run again each time.
        ViewHolder holder = new ViewHolder(convertView);
        VideoListResponse.Data.VideoBean videoBean = (VideoListResponse.Data.VideoBean) getItem(_pos);
        // A null item leaves the row as it was.
        if (videoBean != null) {
            setStateIcons(holder.imgVideoState, holder.imgVideoStart, videoBean.getStatus());

            holder.txtVideoTitle.setText(videoBean.getTitle());
            holder.txtVideoTime.setText("开播时间：" + videoBean.getStartTime());

            loadCover(holder.imgVideoCover, videoBean.getImage());
        }
    }

    private void setStateIcons(ImageView imgVideoState, ImageView imgVideoStart, int status) {
        // Statuses other than 10, 20 and 100 change neither icon, so both keep whatever was set
        // before.
        switch (status) {
            case 10://10 预告
                imgVideoState.setVisibility(View.VISIBLE);
                imgVideoState.setImageResource(R.drawable.icon_video_state_forcast);
                imgVideoStart.setVisibility(View.INVISIBLE);
                break;
            case 20://20 进行中
                imgVideoState.setVisibility(View.VISIBLE);
                imgVideoState.setImageResource(R.drawable.icon_video_state_ongoing);
                imgVideoStart.setVisibility(View.VISIBLE);
                break;
            case 100://100 正常的视频列表
                imgVideoState.setVisibility(View.INVISIBLE);
                imgVideoState.setVisibility(View.INVISIBLE);
                imgVideoStart.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void loadCover(ImageView imgCover, String image) {
        // A missing view or an empty image name skips loading and leaves the ImageView unchanged.
        // Otherwise the name is appended to the fixed host, and the placeholder shows both while
        // loading and on error.
        if (imgCover != null && !TextUtils.isEmpty(image)) {
            String imagePath = "https://img.videoapp.example/" + image;
            Glide.with(context).load(imagePath).placeholder(R.drawable.video_cover_holder)
                    .error(R.drawable.video_cover_holder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imgCover);
        }
    }

    class ViewHolder {
        @BindView(R.id.txtVideoTitle)
        TextView txtVideoTitle;
        @BindView(R.id.txtVideoTime)
        TextView txtVideoTime;
        @BindView(R.id.imgVideoCover)
        ImageView imgVideoCover;
        @BindView(R.id.imgVideoState)
        ImageView imgVideoState;
        @BindView(R.id.imgVideoStart)
        ImageView imgVideoStart;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
}
